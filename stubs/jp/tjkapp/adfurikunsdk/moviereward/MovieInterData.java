package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for adfurikun's interstitial movie ad data.
 */
public class MovieInterData extends MovieData {
    public MovieInterData(String adnetworkKey, String adnetworkName) {
        super(adnetworkKey, adnetworkName);
    }
}
