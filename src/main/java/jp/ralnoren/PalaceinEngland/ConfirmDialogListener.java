/*
 * On any button of its dialog, turns on continuous drawing in the engine, so GameView keeps
 * invalidating itself to request new frames.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final PalaceinEngland engine;

	ConfirmDialogListener(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		engine.continuousDraw = true;
		PalaceinEngland.logDebug();
	}
}
