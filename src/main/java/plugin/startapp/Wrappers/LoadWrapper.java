/*
 * Starts loading a full-screen ad of the type Lua names, so that a later show call can display it.
 * The first Lua argument is turned into a CoronaAdType. For each type other than banner, that type
 * is mapped to an SDK AdMode and a new StartAppAd is created on the Corona activity.
 * AdLoadListener receives the load result together with the ad instance, and a request beacon is
 * sent.
 */
package plugin.startapp.Wrappers;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.adsCommon.StartAppAd;

import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdLoadListener;
import plugin.startapp.Utils.BeaconListener;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Handles ad loading
 */
public class LoadWrapper implements NamedJavaFunction {

    @Override
    public String getName() {
        return Constants.API.LOAD_AD;
    }

    @Override
    public int invoke(LuaState luaState) {
        CoronaAdType coronaAdType = Util.getAdType(luaState, 1);

        // Banners are not loaded in advance because ShowWrapper creates them directly, so a banner
        // type or an unknown type does nothing here.
        if (coronaAdType != null && !coronaAdType.equals(CoronaAdType.BANNER)) {
            loadAd(coronaAdType, parseCoronaAdType(coronaAdType));
        }
        //nothing to do for banner
        return 0;
    }

    private void loadAd(CoronaAdType coronaAdType, StartAppAd.AdMode adMode) {
        if (adMode != null) {
            StartAppAd startAppAd = new StartAppAd(CoronaEnvironment.getCoronaActivity());
            startAppAd.loadAd(adMode, new AdLoadListener(coronaAdType, startAppAd));
            // The beacon is sent right after the load request starts, before the load result is
            // known.
            BeaconListener.sendToBeacon("request", coronaAdType.getName());
        }

    }

    /**
     * Maps each plugin ad type to the matching SDK mode, for example VIDEO to AdMode.VIDEO. BANNER
     * maps to null, and loadAd skips a null mode.
     */
    private StartAppAd.AdMode parseCoronaAdType(CoronaAdType adType) {
        StartAppAd.AdMode adMode = null;

        switch (adType) {
            case INTERSTITIAL:
                adMode = StartAppAd.AdMode.FULLPAGE;
                break;
            case VIDEO:
                adMode = StartAppAd.AdMode.VIDEO;
                break;
            case OFFERWALL:
                adMode = StartAppAd.AdMode.OFFERWALL;
                break;
            case REWARDEDVIDEO:
                adMode = StartAppAd.AdMode.REWARDED_VIDEO;
                break;
            case BANNER:
                adMode = null;
                break;
        }
        return adMode;
    }

}
