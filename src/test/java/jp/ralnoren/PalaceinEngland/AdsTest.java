/*
 * Robolectric tests for ads: the hint button's movie reward, the full-board ad behind the home
 * button, the banner's removal on destroy, and pausing the game for movie ads from one network.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;
import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader.FullBoardAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hint's movie reward, the home button's full board, the banner, movie ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void hintPlaysMovieRewardAndTellsTheReward() {
		PalaceinEngland game = Game.inScene();
		assertTrue(game.movieRewardReady);
		// Logical 750,45 falls inside the hint button, which spans 710–790 by 10–80.
		Game.tap(game, 750, 45);
		assertTrue(game.rewardEarned);
		// drawFrame clears rewardEarned and posts the message, and idle lets the posted dialog
		// appear.
		Game.frame(game);
		Game.idle();
		assertFalse(game.rewardEarned);
		assertEquals(game.getString(R.string.reward_earned), Game.message());
		// the next movie is loaded and ready again
		assertTrue(game.movieRewardReady);
	}

	@Test
	public void hintWithoutReadyMovieSaysSo() {
		PalaceinEngland game = Game.inScene();
		game.movieRewardReady = false;
		Game.tap(game, 750, 45);
		assertEquals(game.getString(R.string.hint_not_ready), Game.message());
		assertFalse(game.rewardEarned);
	}

	@Test
	public void homeShowsLoadedFullBoardAndReturnsToTitle() {
		PalaceinEngland game = Game.inScene();
		assertTrue(game.fullBoardLoaded);
		final Activity[] shownOn = {null};
		// This stub records the activity it is shown on, in place of a real ad.
		game.fullBoardAd = new NendAdFullBoard() {
			@Override
			public void show(Activity activity) {
				shownOn[0] = activity;
			}
		};
		// Logical 660,45 falls inside the home button, which spans 620–700.
		Game.tap(game, 660, 45);
		// The title image comes from the background loader thread, so the test waits for it before
		// checking.
		Game.waitForImages(game);
		assertEquals(game, shownOn[0]);
		assertEquals(-1, game.gameState);
		assertNotNull(game.images[1]);
		assertEquals("bgm_title", game.currentMedia);
	}

	@Test
	public void bannerIsTakenOutAndDestroyedWithTheGame() {
		PalaceinEngland game = Game.start();
		assertEquals(game.adView, game.adContainer.getChildAt(0));
		// idle runs the task that onDestroy posted, and that task detaches and hides the banner.
		Game.controller.pause().stop().destroy();
		Game.idle();
		assertEquals(0, game.adContainer.getChildCount());
		assertEquals(View.GONE, game.adView.getVisibility());
	}

	@Test
	public void fullBoardFailureOfEachKindLeavesNone() {
		PalaceinEngland game = Game.start();
		assertNotNull(game.fullBoardAd);
		FullBoardLoadCallback callback = new FullBoardLoadCallback(game);
		// Every error kind is tried, each starting from a loaded state.
		for (FullBoardAdError error : FullBoardAdError.values()) {
			game.fullBoardLoaded = true;
			callback.onFailure(error);
			assertFalse(game.fullBoardLoaded);
		}
	}

	@Test
	public void movieAdsOfNetwork6007PauseTheGameUntilClosed() {
		PalaceinEngland game = Game.inScene();
		MovieRewardHandler handler = new MovieRewardHandler(game);
		// A marker value that has to survive the pause and resume unchanged.
		game.preservedState = 5;
		handler.onStartPlaying(new MovieRewardData("6007", "network"));
		assertTrue(game.paused);
		assertFalse(game.running);
		assertEquals(SoundManager.STATE_STOPPED, game.soundManager.playerStates[0]);
		assertEquals(5, game.preservedState);
		handler.onAdClose(new MovieRewardData("6007", "network"));
		assertTrue(game.running);
		assertFalse(game.paused);
		assertEquals(SoundManager.STATE_PLAYING, game.soundManager.playerStates[0]);

		// A movie from another network leaves the game running, and its close does not clear a
		// pause set elsewhere.
		handler.onStartPlaying(new MovieRewardData("6009", "Nend"));
		assertTrue(game.running);
		game.paused = true;
		handler.onAdClose(new MovieRewardData("6009", "Nend"));
		assertTrue(game.paused);
	}
}
