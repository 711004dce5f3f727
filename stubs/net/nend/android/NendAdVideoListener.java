package net.nend.android;

/**
 * Stand-in for the nend video ad listener.
 */
public interface NendAdVideoListener {
    void onLoaded(NendAdVideo video);

    void onFailedToLoad(NendAdVideo video, int code);

    void onFailedToPlay(NendAdVideo video);

    void onShown(NendAdVideo video);

    void onClosed(NendAdVideo video);

    void onStarted(NendAdVideo video);

    void onStopped(NendAdVideo video);

    void onCompleted(NendAdVideo video);

    void onAdClicked(NendAdVideo video);

    void onInformationClicked(NendAdVideo video);
}
