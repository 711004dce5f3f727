/*
 * Dismiss button handler that only sets the owner's dialogClosed flag and logs; no game state
 * changes.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  DismissClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
  }
}
