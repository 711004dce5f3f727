/*
 * Retry button handler: it marks the dialog closed, calls retry on the owner, and clears
 * choicePending only after retry returns.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  RetryClickListener(PalaceinEngland game) {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    owner.retry();
    owner.choicePending = false;
  }
}
