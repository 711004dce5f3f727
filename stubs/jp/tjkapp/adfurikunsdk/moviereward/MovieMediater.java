package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for adfurikun's mediator, with one network worker: it sets the worker up, loads an ad,
 * tells the listener once the worker is prepared, and plays through it.
 */
public class MovieMediater {
    final AdnetworkWorker worker;
    AdfurikunMovieRewardListener listener;

    MovieMediater(AdnetworkWorker worker, Activity activity, Bundle settings) {
        this.worker = worker;
        worker.a = activity;
        worker.c = settings;
        worker.mediater = this;
        worker.initWorker();
        load();
    }

    final void load() {
        worker.preload();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && worker.isPrepared()) {
                    listener.onPrepareSuccess();
                }
            }
        });
    }

    public void play() {
        worker.play(this);
    }
}
