/*
 * Resume button handler: it marks the dialog closed and restarts play by setting running and
 * clearing paused, both directly on the owner with no other call.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class ResumeClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  ResumeClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    //ResumeGame
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    owner.running = true;
    owner.paused = false;
  }
}
