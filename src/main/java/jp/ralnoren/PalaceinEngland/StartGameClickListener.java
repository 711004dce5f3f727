/*
 * Start button handler: it marks the dialog closed and calls startGame(true). Only after startGame
 * returns does it set gameStarted and running and clear paused and choicePending.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class StartGameClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  StartGameClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    owner.startGame(true);
    owner.gameStarted = true;
    owner.running = true;

    owner.paused = false;
    owner.choicePending = false;
  }
}
