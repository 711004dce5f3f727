/*
 * Runnable that hides, detaches and then destroys the engine's ad view, in that order. Any
 * exception is caught and followed only by a debug log call.
 */
package jp.ralnoren.PalaceinEngland;

import android.view.View;

final class AdStopTask implements Runnable {
	final PalaceinEngland engine;
	
	AdStopTask(PalaceinEngland engine){
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		try {
			engine.adView.setVisibility(View.GONE);
			// Adを除去
			engine.adContainer.removeView(engine.adView);
			engine.adView.destroy();
		} catch (Exception e) {
			new StringBuilder("KoukokuStop()ERR handler内").append(e);
			PalaceinEngland.logDebug();
		}
	}
	
}
