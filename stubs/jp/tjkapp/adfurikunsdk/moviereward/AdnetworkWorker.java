package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for adfurikun's base of one ad network's worker: the activity and settings that the
 * mediator hands it, and the hooks by which its events reach the mediator's listener.
 */
abstract class AdnetworkWorker {
    /** The activity that shows the ads. */
    Activity a;
    /** The network's settings. */
    Bundle c;
    MovieMediater mediater;

    public abstract boolean isEnable();

    public abstract boolean isProvideTestMode();

    public abstract MovieData getMovieData();

    public abstract String getAdnetworkKey();

    public abstract void initWorker();

    public abstract void preload();

    public abstract boolean isPrepared();

    public abstract void play(MovieMediater mediater);

    public abstract void resume(Activity activity);

    public abstract void pause();

    public abstract void destroy();

    /** Play started. */
    final void a(MovieData data) {
        mediater.listener.onStartPlaying(data);
    }

    /** Play failed. */
    final void b(MovieData data) {
        mediater.listener.onFailedPlaying(data);
    }

    /** Play finished. */
    final void c(MovieData data) {
        mediater.listener.onFinishedPlaying(data);
    }

    /** Ad closed. */
    final void d(MovieData data) {
        mediater.listener.onAdClose(data);
    }

    /** The worker is free for the next ad. */
    final void a(AdnetworkWorker worker, MovieData data) {
        worker.mediater.load();
    }

    /** A play was seen to its end. */
    final void a() {
        j.debug("adfurikun", getAdnetworkKey() + " : play completed");
    }

    /** A play was shown. */
    final void b() {
        j.debug("adfurikun", getAdnetworkKey() + " : impression");
    }
}
