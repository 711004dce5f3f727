/*
 * Runs ImageLoadTask on the test thread against a started game, so its slots are filled by the
 * time run returns. load sets gameState and muki, raises loading and lowers loop, as is done
 * before a load. Each test then checks which parts and images are filled. Even for a scene out of
 * range or a failing load, the task must leave loading false and loop true.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ImageLoadTask puts each scene's files in their slots, through getPtime, loadImage and loadParts. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
	@Test
	public void sceneLoadsItsWholeRoomAndTheItems() {
		PalaceinEngland game = Game.start();
		// gameState 1 with muki 3 asks for scene 3, which lies in room 1 with scenes 2 to 5.
		load(game, 1, 3);
		// room 1 holds scenes 2 to 5: scene 5's parts come with scene 3
		assertNotNull(game.parts[4][6]);
		assertNotNull(game.parts[8][10]);
		assertNotNull(game.parts[13][7]);
		assertNotNull(game.parts[15][5]);
		// parts[2][0] stays null because the load fills only the room's own slots.
		assertNull(game.parts[2][0]);
		assertNotNull(game.images[game.saveImageIndex]);
		assertNotNull(game.images[game.itemIconImageIndex]);
		assertTrue(game.loop);
		assertFalse(game.loading);
	}

	@Test
	public void getPtimeGivesEachScenesRoom() {
		PalaceinEngland game = Game.start();
		// Each pair is {scene, room}: 2–5 give room 1, 6–9 room 2, on up to 22–25 room 6, then
		// 27–28 room 7 and 31–32 room 8; 1, 26, 29, 30, 33, 133 and 0 give 0.
		int[][] rooms = {{1, 0}, {2, 1}, {5, 1}, {6, 2}, {9, 2}, {10, 3}, {13, 3}, {14, 4}, {17, 4}, {18, 5},
				{21, 5}, {22, 6}, {25, 6}, {26, 0}, {27, 7}, {28, 7}, {29, 0}, {30, 0}, {31, 8}, {32, 8}, {33, 0},
				{133, 0}, {0, 0}};
		for (int[] room : rooms) {
			assertEquals("scene " + room[0], room[1], game.getPtime(room[0]));
		}
	}

	@Test
	public void titleLoadsOnlyTheTitleImage() {
		PalaceinEngland game = Game.start();
		// Slot 1 is cleared first, so a non-null slot afterwards proves the title load wrote it.
		game.images[1] = null;
		load(game, -1, 3);
		assertNotNull(game.images[1]);
		assertEquals(0, loadedParts(game));
	}

	@Test
	public void sceneOutOfRangeLoadsNoParts() {
		PalaceinEngland game = Game.start();
		// Scene 2000 is beyond every scene in the table above, so no part slot gets filled.
		load(game, 1, 2000);
		assertEquals(0, loadedParts(game));
		assertTrue(game.loop);
		assertFalse(game.loading);
	}

	@Test
	public void failedLoadStillEndsLoading() {
		PalaceinEngland game = Game.start();
		game.images[1] = null;
		// Pointing saveImageIndex one past the end of images makes the load fail partway, and slot
		// 1 is left as it was.
		game.saveImageIndex = game.images.length;
		load(game, -1, 0);
		assertNull(game.images[1]);
		assertTrue(game.loop);
		assertFalse(game.loading);
	}

	private static void load(PalaceinEngland game, int gameState, int muki) {
		game.gameState = gameState;
		game.muki = muki;
		game.loading = true;
		game.loop = false;
		new ImageLoadTask(game).run();
	}

	private static int loadedParts(PalaceinEngland game) {
		int count = 0;
		for (Bitmap[] group : game.parts) {
			for (Bitmap part : group) {
				count += part == null ? 0 : 1;
			}
		}
		return count;
	}
}
