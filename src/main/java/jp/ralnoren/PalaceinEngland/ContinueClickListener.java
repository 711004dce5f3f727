/*
 * Continue button handler: it marks the dialog closed, sets continueChosen to true, calls
 * applyContinueChoice, and only then clears choicePending, so the pending flag stays set until the
 * choice has been applied.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class ContinueClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  ContinueClickListener(PalaceinEngland game) {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    //Continue
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    owner.continueChosen = true;
    owner.applyContinueChoice();
    owner.choicePending = false;
  }
}
