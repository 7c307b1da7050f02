/*
 * Starts the ad SDK from Lua arguments, then dispatches an INIT event to the Lua listener. invoke
 * first parses the arguments, which stores the listener reference in LuaLoader and reads the app
 * ID and the return-ads flag. Next it registers the wrapper name and version, initializes the SDK
 * and turns off the SDK's automatic splash. The parsed values live in instance fields, so a later
 * call that is missing them keeps the values from an earlier call.
 */
package plugin.startapp.Wrappers;

import android.content.Context;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

import plugin.startapp.BaseEvent;
import plugin.startapp.LuaLoader;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Handles plugin initialization
 */
public class InitWrapper implements NamedJavaFunction {

    private static final String APP_ID_KEY = "appId";
    private static final String RETURN_AD_KEY = "enableReturnAds";
    /**
     * The arguments are read by stack position: the listener comes first and the options table
     * second.
     */
    private static final int AD_LISTENER_INDEX = 1;
    private static final int PARAMS_INDEX = 2;

    private String appId;
    /**
     * Return ads stay enabled unless the table sets enableReturnAds.
     */
    private boolean enableReturnAd = true;

    @Override
    public String getName() {
        return Constants.API.INIT;
    }

    @Override
    public int invoke(LuaState luaState) {
        Context context = CoronaEnvironment.getApplicationContext();
        initArguments(luaState);
        // The wrapper is registered before init, and init runs even if parsing logged an error, in
        // which case appId may still be null.
        StartAppSDK.addWrapper(context, Constants.CORONA_WRAPPER_NAME, "1.1.0");
        StartAppSDK.init(context, appId, enableReturnAd);
        //disable splash made easy
        StartAppAd.disableSplash();

        //Report results to Corona, sdk has been enabled
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.INIT));
        return 0;
    }

    private void initArguments(LuaState luaState) {
        if (CoronaLua.isListener(luaState, AD_LISTENER_INDEX, Constants.EVENT_KEYS.NAME_KEY)) {
            // A registry reference to the listener is kept, so that events dispatched later can
            // reach the Lua function after this call returns.
            LuaLoader.getInstance().setAdListener(CoronaLua.newRef(luaState, AD_LISTENER_INDEX));
            Map<String, Object> adConfig = Util.getArgument(luaState, PARAMS_INDEX, Map.class);

            if (adConfig != null && adConfig.get(APP_ID_KEY) != null) {
                appId = adConfig.get(APP_ID_KEY).toString();
                Object returnAdsValue = adConfig.get(RETURN_AD_KEY);
                if (returnAdsValue != null) {
                    try {
                        // Boolean.valueOf gives true only for the text "true" in any letter case,
                        // so a value of 1 or "yes" turns return ads off.
                        enableReturnAd = Boolean.valueOf(returnAdsValue.toString());
                    } catch (Exception ignored) {

                    }
                }
            } else {
                Util.writeToLog(Log.ERROR, Constants.ERRORS.MISSING_APP_ID);
            }
        } else {
            Util.writeToLog(Log.ERROR, Constants.ERRORS.MISSING_AD_LISTENER);
        }
    }
}
