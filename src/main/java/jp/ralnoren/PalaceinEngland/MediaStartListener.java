/*
 * MediaPlayer calls this once asynchronous preparation ends; it then starts playback on the
 * owner's mediaPlayer field.
 */
package jp.ralnoren.PalaceinEngland;

import android.media.MediaPlayer;

final class MediaStartListener implements MediaPlayer.OnPreparedListener 
{
  final PalaceinEngland owner;
  MediaStartListener(PalaceinEngland game)
  {
    owner = game;
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) 
  {
    PalaceinEngland.logDebug();
    owner.mediaPlayer.start();
  }
}
