/*
 * Feedback button handler: it builds a feedback page URL carrying the owner's gameName and adds an
 * English language parameter when isEnglish is set. It opens the URL through openUrl and then
 * marks the dialog closed.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.DialogInterface;

final class SponsorLinkClickListener implements DialogInterface.OnClickListener 
{
  final PalaceinEngland owner;
  SponsorLinkClickListener(PalaceinEngland game)
  {
    owner = game;
  }
  

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String lang = "";

    if (owner.isEnglish) {
      lang = "&lang=eng";
    }

    String url = "https://feedback.example/GoikenSousin.php?gname=" + owner.gameName + lang;
    PalaceinEngland.openUrl(owner, url);
        
    owner.dialogClosed = true;
    PalaceinEngland.logDebug();
  }
}
