/*
 * Each constant's name is its Lua name in upper case, so upper-casing the Lua string finds it.
 * Both 'rewardedVideo' and 'REWARDEDVIDEO' give REWARDEDVIDEO, whose name for Lua stays
 * "rewardedVideo".
 */
package plugin.startapp;

/**
 * Ad types offered to Lua. Util.getAdType upper-cases the Lua string to find the constant.
 */
public enum CoronaAdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    OFFERWALL("offerwall"),
    REWARDEDVIDEO("rewardedVideo");

    private final String name;

    CoronaAdType(String name) {
        this.name = name;
    }

    /**
     * The name Lua uses, sent as the event's type and as the beacon's placement.
     */
    public String getName() {
        return name;
    }
}
