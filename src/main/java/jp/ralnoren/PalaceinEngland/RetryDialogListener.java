/*
 * Ignores which button was pressed and passes control to the engine's onDialogClick, the same
 * route ExitDialogListener takes.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final PalaceinEngland engine;

	RetryDialogListener(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		engine.onDialogClick();
	}
}
