/*
 * Button handler that marks the dialog closed and then opens the store page for the owner's
 * marketAppId. It builds a market: URI from that id and starts an ACTION_VIEW intent from the
 * owner activity.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  MarketLinkClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    //MarketLink
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
    Uri uri = Uri.parse("market://details?id=" + owner.marketAppId);
    
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    owner.startActivity(it);
  }
}
