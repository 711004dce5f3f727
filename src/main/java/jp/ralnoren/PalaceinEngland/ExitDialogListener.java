/*
 * Sends every button press of its dialog to the engine's onDialogClick, whichever button it was.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final PalaceinEngland engine;

	ExitDialogListener(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		engine.onDialogClick();
	}
}
