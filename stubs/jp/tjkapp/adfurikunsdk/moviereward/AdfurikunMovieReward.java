package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for adfurikun's rewarded movie ad: nend (MovieReward_6009) is the one network it plays
 * through, with the app's id as its api key and a spot of the stand-in's own, in place of the
 * settings that the real SDK fetches.
 */
public class AdfurikunMovieReward extends MovieMediater {
    private static final String ADSPOT_ID = "1";

    public AdfurikunMovieReward(String appId, Activity activity) {
        super(new MovieReward_6009(), activity, settings(appId));
    }

    private static Bundle settings(String appId) {
        Bundle settings = new Bundle();
        settings.putString("api_key", appId);
        settings.putString("adspot_id", ADSPOT_ID);
        return settings;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }
}
