/*
 * Shows the SDK splash ad at most once for each instance of this function, using theme, app name
 * and orientation taken from an optional Lua table. invoke always builds the SplashConfig, but the
 * instance flag lets only the first call show the splash. Later calls do nothing, even if their
 * options differ.
 */
package plugin.startapp.Wrappers;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Map;

import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Handles splash ad showing
 */
public class ShowSplashWrapper implements NamedJavaFunction {

    private static final String THEME_KEY = "theme";
    private static final String APP_NAME_KEY = "appName";
    private static final String ORIENTATION_KEY = "orientation";
    //to keep track of multiple splash loading calls
    private boolean wasSplashShown = false;

    @Override
    public String getName() {
        return Constants.API.SHOW_SPLASH;
    }

    @Override
    public int invoke(LuaState luaState) {
        // The table is parsed, and any parsing error logged, before the once-only check, so repeat
        // calls still log bad options.
        SplashConfig splashConfig = getSplashConfig(luaState);
        //don't allow multiple showing of splashads
        if (!wasSplashShown) {
            // The flag is set before showSplash runs and is never cleared, so a failed splash is
            // not retried.
            wasSplashShown = true;
            StartAppAd.showSplash(CoronaEnvironment.getCoronaActivity(), null, splashConfig);
        }
        return 0;
    }

    private SplashConfig getSplashConfig(LuaState luaState) {
        SplashConfig splashConfig = new SplashConfig();
        Map<String, Object> splashConfigMap = Util.getArgument(luaState, 1, Map.class);

        if (splashConfigMap != null) {
            try {
                Object theme = splashConfigMap.get(THEME_KEY);
                Object appName = splashConfigMap.get(APP_NAME_KEY);
                Object orientation = splashConfigMap.get(ORIENTATION_KEY);

                if (theme != null) {
                    // The value is upper-cased to match the enum constant names, so "blue" becomes
                    // BLUE. An unknown name throws, the error is logged, and any settings after
                    // the failing one in this block are not applied.
                    splashConfig.setTheme(SplashConfig.Theme.valueOf(theme.toString().toUpperCase()));
                }
                if (appName != null) {
                    splashConfig.setAppName(appName.toString());
                }
                if (orientation != null) {
                    splashConfig.setOrientation(SplashConfig.Orientation.valueOf(orientation.toString().toUpperCase()));
                }
            } catch (Exception invalidArgumentException) {
                Util.writeToLog(Log.ERROR, Constants.ERRORS.INVALID_SPLASH_PARAMS);
            }
        }
        return splashConfig;
    }
}
