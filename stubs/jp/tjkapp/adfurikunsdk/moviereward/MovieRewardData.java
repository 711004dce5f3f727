package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for adfurikun's rewarded movie ad data.
 */
public class MovieRewardData extends MovieData {
    public MovieRewardData(String adnetworkKey, String adnetworkName) {
        super(adnetworkKey, adnetworkName);
    }
}
