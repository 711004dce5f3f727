/*
 * Receives movie-reward ad events from the Adfurikun SDK and turns them into flags and calls on
 * the game. onPrepareSuccess marks an ad as ready, and onStartPlaying clears that mark. For the ad
 * network key "6007", the game is paused when playback starts and resumed when the ad closes. The
 * reward flag is set only when playback finishes, so a failed or interrupted play grants nothing.
 */
package jp.ralnoren.PalaceinEngland;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieData;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

final class MovieRewardHandler implements AdfurikunMovieRewardListener {
  final PalaceinEngland owner;

  MovieRewardHandler(PalaceinEngland game) {
    owner = game;
  }

  @Override
  public final void onAdClose(MovieData movieData) {
    MovieRewardData item = (MovieRewardData) movieData;

    //  広告の終了
    new StringBuilder("動画広告を閉じました。(").append(item.adnetworkKey).append(":").append(item.adnetworkName).append(")");
    PalaceinEngland.logDebug();

    // Resumes only for the same network key whose start paused the game.
    if ("6007".equals(item.adnetworkKey)) {
      owner.resumeAfterAd();
    }
  }

  @Override
  public final void onFailedPlaying(MovieData movieData) {
    MovieRewardData item = (MovieRewardData) movieData;

    //  再生失敗
    new StringBuilder("動画広告の再生が中断しました。(").append(item.adnetworkKey).append(":").append(item.adnetworkName).append(")");
    PalaceinEngland.logDebug();
  }

  @Override
  public final void onFinishedPlaying(MovieData movieData) {
    MovieRewardData item = (MovieRewardData) movieData;

    //  再生完了
    new StringBuilder("動画広告の再生が完了しました。(").append(item.adnetworkKey).append(":").append(item.adnetworkName).append(")");
    PalaceinEngland.logDebug();
    owner.rewardEarned = true;
  }

  @Override
  public final void onStartPlaying(MovieData movieData) {
    MovieRewardData item = (MovieRewardData) movieData;

    //  再生開始
    new StringBuilder("動画広告の再生を開始しました。(").append(item.adnetworkKey).append(":").append(item.adnetworkName).append(")");
    PalaceinEngland.logDebug();

    owner.movieRewardReady = false;

    if ("6007".equals(item.adnetworkKey)) {
      // The value from before pauseForAd is written back afterwards, so the pause leaves
      // preservedState as it was.
      int savedState = owner.preservedState;
      owner.pauseForAd();
      owner.preservedState = savedState;
    }
  }

  @Override
  public final void onPrepareSuccess() {
    PalaceinEngland.logDebug();
    owner.movieRewardReady = true;
  }
}
