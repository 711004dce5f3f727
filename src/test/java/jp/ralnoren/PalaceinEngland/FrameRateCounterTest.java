package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Frames per second, worked out once each second has passed. */
public class FrameRateCounterTest {
	@Test
	public void fpsIsTheFramesOfTheLastSecond() throws Exception {
		FrameRateCounter counter = new FrameRateCounter();
		for (int i = 0; i < 9; i++) {
			counter.onFrame();
		}
		assertEquals(0f, counter.getFps(), 0f);
		// Waits past a full second so that the next frame closes it and sets the rate.
		Thread.sleep(1100);
		counter.onFrame();
		float fps = counter.getFps();
		assertTrue("fps " + fps, fps > 5f && fps <= 10f);
		// the next second starts from no frames
		counter.onFrame();
		// The rate holds until another full second has passed.
		assertEquals(fps, counter.getFps(), 0f);
	}
}
