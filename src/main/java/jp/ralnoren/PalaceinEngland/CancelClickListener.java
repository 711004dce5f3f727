/*
 * Cancel button handler for a dialog: it sets the owner's dialogClosed flag and logs, changing no
 * other game state.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  CancelClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    //Cancel
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
  }
}
