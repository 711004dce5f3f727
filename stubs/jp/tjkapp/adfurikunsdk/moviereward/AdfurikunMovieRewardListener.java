package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for adfurikun's movie ad listener.
 */
public interface AdfurikunMovieRewardListener {
    void onPrepareSuccess();

    void onStartPlaying(MovieData movieData);

    void onFinishedPlaying(MovieData movieData);

    void onFailedPlaying(MovieData movieData);

    void onAdClose(MovieData movieData);
}
