/*
 * Quit button handler: it marks the dialog closed, sets continueChosen to false, calls
 * applyContinueChoice with that choice in place, and then clears choicePending.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  QuitClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    //Quit
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    owner.continueChosen = false;
    owner.applyContinueChoice();
    owner.choicePending = false;
  }
}
