package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for adfurikun's movie ad data: the network that an event comes from.
 */
public class MovieData {
    public final String adnetworkKey;
    public final String adnetworkName;

    public MovieData(String adnetworkKey, String adnetworkName) {
        this.adnetworkKey = adnetworkKey;
        this.adnetworkName = adnetworkName;
    }
}
