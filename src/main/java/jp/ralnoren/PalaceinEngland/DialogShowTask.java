/*
 * Runnable that creates and shows a dialog from a prepared AlertDialog builder. Any exception
 * raised while showing is caught and followed by a debug-log call, so run never throws.
 */
package jp.ralnoren.PalaceinEngland;

import android.app.AlertDialog;

final class DialogShowTask implements Runnable
{
  final AlertDialog.Builder builder;
  final PalaceinEngland outer;
  DialogShowTask(PalaceinEngland game, AlertDialog.Builder alertDialog) 
  {
    outer = game;
    builder = alertDialog;
  }

  @Override
  public final void run()
  {
    try
    {
      builder.create();
      builder.show();
    }
    catch (Exception e)
    {
      new StringBuilder("showdialogERR handler内").append(e);
      PalaceinEngland.logDebug();
    }
  }
}
