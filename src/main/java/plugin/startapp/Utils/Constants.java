/*
 * Holds the constants the plugin shares: the log tag and provider name, field names and phase
 * values of the ad events sent to Lua, error messages, the names of the Lua API functions, and
 * banner settings. Each group is a nested static class, so callers write, for instance,
 * Constants.EVENT_PHASES.AD_LOADED.
 */
package plugin.startapp.Utils;

public class Constants {
    /**
     * Plugin specific constants
     */
    public static final String PLUGIN_TAG = "STARTAPP_PLUGIN";
    /**
     * Sent as the provider field of every Lua event built in Util and as the provider name given
     * to the beacon.
     */
    public static final String CORONA_AD_PROVIDER_NAME = "startapp";
    public static final String CORONA_WRAPPER_NAME = "Corona";


    /**
     * NAME_KEY is the event name given to CoronaLua.newEvent; the other keys name fields set on
     * that event table.
     */
    public static class EVENT_KEYS {
        public static final String NAME_KEY = "adsRequest";
        public static final String PROVIDER_KEY = "provider";
        public static final String PHASE_KEY = "phase";
        public static final String ERROR_KEY = "isError";
        public static final String RESPONSE_KEY = "response";
        public static final String TYPE_KEY = "type";
        public static final String DATA_KEY = "data";
    }

    /**
     * Values placed in the phase field; Util also uses the phase to label dispatch errors in the
     * log.
     */
    public static class EVENT_PHASES {
        public static final String INIT = "init";
        public static final String AD_LOADED = "loaded";
        public static final String AD_NOT_DISPLAYED = "notDisplayed";
        public static final String AD_DISPLAYED = "displayed";
        public static final String AD_FAILED = "failed";
        public static final String AD_HIDDEN = "hidden";
        public static final String AD_CLICKED = "clicked";
        public static final String AD_REWARDED = "reward";
    }

    /**
     * Util logs INVALID_AD_TYPE followed by the rejected name, and MISSING_AD_TYPE when no usable
     * name was given.
     */
    public static class ERRORS {
        public static final String MISSING_APP_ID = "missing appId";
        public static final String MISSING_AD_LISTENER = "missing ad event listener";
        public static final String MISSING_AD_TYPE = "ad type is missing";
        public static final String INVALID_AD_TYPE = "invalid ad type";
        public static final String INVALID_SPLASH_PARAMS = "invalid splash configuration";
        public static final String INVALID_AD_PARAMS = "invalid ad parameters";
        public static final String AD_NOT_READY = "ad not ready";
        public static final String FAILED_TO_SHOW = "failed to display ad";
    }

    /**
     * Names under which the functions are exposed to Lua.
     */
    public static class API {
        public static final String INIT = "init";
        public static final String SHOW_AD = "show";
        public static final String SHOW_SPLASH = "showSplash";
        public static final String IS_LOADED = "isLoaded";
        public static final String LOAD_AD = "load";
        public static final String HIDE = "hide";
    }

    public static class BANNER {
        /**
         * Both ids come from the hash of the same string, so they differ by exactly one and stay
         * the same across runs, since String.hashCode is fixed by the language.
         */
        public static final int BANNER_TOP_ID = "STARTAPP_BANNER".hashCode() + 1;
        public static final int BANNER_BOTTOM_ID = "STARTAPP_BANNER".hashCode() + 2;
        public static final String POSITION_TOP = "top";
        public static final String POSITION_BOTTOM = "bottom";
        public static final String TYPE_2D = "standard";
        public static final String TYPE_3D = "threed";
        public static final String TYPE_AUTO = "automatic";
    }
}
