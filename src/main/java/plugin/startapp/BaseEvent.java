/*
 * Immutable data for one Lua event: a phase, the ad type's Lua name, an error flag and an error
 * text. Every public constructor ends in the private one. isError is true only on the
 * three-argument path, and a null ad type becomes a null type.
 */
package plugin.startapp;

/**
 * An event for the Lua listener, sent by Util.dispatchEvent.
 */
public class BaseEvent {
    private final String phase;
    /**
     * Holds the Lua name rather than the enum constant, for example "rewardedVideo" for
     * REWARDEDVIDEO, or null when the event was built without an ad type.
     */
    private final String type;
    private final boolean isError;
    private final String response;

    public BaseEvent(String phase) {
        this(phase, null);
    }

    public BaseEvent(String phase, CoronaAdType adType) {
        this(phase, adType, false, null);
    }

    /**
     * An error event, with the text that tells what went wrong.
     */
    public BaseEvent(String phase, CoronaAdType adType, String response) {
        // Even a null response makes this an error event, because the flag comes from which
        // constructor was used.
        this(phase, adType, true, response);
    }

    private BaseEvent(String phase, CoronaAdType adType, boolean isError, String response) {
        this.phase = phase;
        this.type = adType == null ? null : adType.getName();
        this.isError = isError;
        this.response = response;
    }

    public String getPhase() {
        return phase;
    }

    public String getType() {
        return type;
    }

    public boolean isError() {
        return isError;
    }

    public String getResponse() {
        return response;
    }
}
