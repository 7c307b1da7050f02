/*
 * Shows an ad of the type Lua names, either as a banner added to the Corona overlay or as a
 * full-screen ad taken from AdManager. getAdConfigFromLua reads the type from argument 1 and an
 * options table from argument 2 into an AdConfig, which starts with a bottom position, an auto
 * banner type and an empty tag. Banners are built on the UI thread and given the top or bottom ID,
 * which the hide function later searches for. Other types use an ad polled from AdManager. If none
 * is available, an interstitial gets one direct show attempt, and every other type reports not
 * displayed through AdShownListener.
 */
package plugin.startapp.Wrappers;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Map;

import plugin.startapp.AdManager;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdShownListener;
import plugin.startapp.Utils.BeaconListener;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Handles ad showing
 */
public class ShowWrapper implements NamedJavaFunction {

    /**
     * These are the keys read from the Lua options table. Only tag applies to every ad type; the
     * other two are read only for banners.
     */
    private final String BANNER_POSITION_KEY = "yAlign";
    private final String BANNER_TYPE_KEY = "bannerType";
    private final String AD_TAG_KEY = "tag";


    @Override
    public String getName() {
        return Constants.API.SHOW_AD;
    }

    @Override
    public int invoke(LuaState L) {
        AdConfig adConfig = getAdConfigFromLua(L);

        if (adConfig != null && adConfig.coronaAdType != null) {
            if (adConfig.coronaAdType.equals(CoronaAdType.BANNER)) {
                showBanner(adConfig);
            } else {
                // Polling takes the ad out of AdManager, so each loaded ad is shown only once and
                // a second call needs a new load.
                StartAppAd startAppAd = AdManager.getInstance().poll(adConfig.coronaAdType);
                showStartAppAd(startAppAd, adConfig);
            }
        }
        return 0;

    }

    private void showStartAppAd(StartAppAd startAppAd, AdConfig adConfig) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        final AdShownListener shownListener = new AdShownListener(adConfig.coronaAdType);
        //show if ready
        if (startAppAd != null) {
            // The same listener is set as the video listener and passed to showAd, so reward
            // callbacks and show callbacks both reach it.
            startAppAd.setVideoListener(shownListener);
            startAppAd.showAd(adConfig.adTag, shownListener);
        } else {
            //for interstitials just load and show
            if (!showInterstitialFallback(adConfig, activity, shownListener)) {
                // A new listener reports the failure, not the one passed to the fallback.
                new AdShownListener(adConfig.coronaAdType).adNotDisplayed(Constants.ERRORS.AD_NOT_READY);
            }
        }
    }

    /**
     * In the case we need to show an interstitial and no loaded ad is available
     * this fallback kicks in and gives the ad a last chance
     */
    private boolean showInterstitialFallback(AdConfig adConfig, CoronaActivity activity, AdShownListener adShownListener) {
        boolean isShown = false;

        if (adConfig.coronaAdType.equals(CoronaAdType.INTERSTITIAL)) {
            StartAppAd startAppAd = new StartAppAd(activity);
            // A newly created StartAppAd is shown without loading first; the SDK's boolean result
            // decides whether the caller reports not displayed.
            isShown = startAppAd.showAd(adShownListener);
        }
        return isShown;
    }


    /**
     * Constructs the ad configuration object from Lua input
     *
     * @param L - Input from Lua
     * @return AdConfig object
     */
    private AdConfig getAdConfigFromLua(LuaState L) {
        CoronaAdType coronaAdType = Util.getAdType(L, 1);
        AdConfig adConfig = null;

        if (coronaAdType != null) {
            adConfig = new AdConfig(coronaAdType);
            Map<String, Object> adConfigMap = Util.getArgument(L, 2, Map.class);
            if (adConfigMap != null) {
                try {
                    Object adTag = adConfigMap.get(AD_TAG_KEY);

                    if (adTag != null) {
                        adConfig.adTag = adTag.toString();
                    }

                    if (adConfig.coronaAdType.equals(CoronaAdType.BANNER)) {
                        Object bannerPosition = adConfigMap.get(BANNER_POSITION_KEY);
                        // Only the text "top" in any letter case, compared with
                        // Constants.BANNER.POSITION_TOP, moves the banner up; any other value
                        // keeps the default bottom position.
                        if (bannerPosition != null && bannerPosition.toString().toLowerCase().equals(Constants.BANNER.POSITION_TOP)) {
                            adConfig.gravity = Gravity.TOP;
                        }

                        Object bannerType = adConfigMap.get(BANNER_TYPE_KEY);
                        if (bannerType != null) {
                            // The banner type is lower-cased so that showBanner's switch can match
                            // it against the 2D and 3D constants.
                            adConfig.bannerType = bannerType.toString().toLowerCase();
                        }
                    }
                } catch (Exception invalidAdParamsException) {
                    // If an option throws, the options already read are kept and the rest keep
                    // their defaults.
                    Util.writeToLog(Log.ERROR, Constants.ERRORS.INVALID_AD_PARAMS);
                }
            }
        }
        return adConfig;
    }

    /**
     * Handles banner showing
     */
    private void showBanner(final AdConfig adConfig) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout mainLayout = activity.getOverlayView();
                // The vertical gravity from the config is combined with horizontal centering, so
                // the banner sits at the top or bottom middle of the overlay.
                FrameLayout.LayoutParams bannerParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, adConfig.gravity | Gravity.CENTER_HORIZONTAL);
                // Any gravity other than TOP gets the bottom ID, and HideWrapper uses these two
                // IDs to find banners to remove. Repeated shows add more views with the same ID
                // instead of replacing the old ones.
                int id = adConfig.gravity == Gravity.TOP ? Constants.BANNER.BANNER_TOP_ID : Constants.BANNER.BANNER_BOTTOM_ID;
                AdShownListener bannerListener = new AdShownListener(CoronaAdType.BANNER);

                // A String switch calls equals on its value, so bannerType must not be null. It is
                // never null here because only a non-null value replaces the default.
                switch (adConfig.bannerType) {
                    case Constants.BANNER.TYPE_2D:
                        BannerStandard bannerStandard = new BannerStandard(activity);
                        bannerStandard.setAdTag(adConfig.adTag);
                        bannerStandard.setId(id);
                        bannerStandard.setBannerListener(bannerListener);
                        mainLayout.addView(bannerStandard, bannerParameters);
                        break;

                    case Constants.BANNER.TYPE_3D:
                        Banner3D banner3D = new Banner3D(activity);
                        banner3D.setAdTag(adConfig.adTag);
                        banner3D.setId(id);
                        banner3D.setBannerListener(bannerListener);
                        mainLayout.addView(banner3D, bannerParameters);
                        break;

                    // Any value that is neither the 2D nor the 3D constant, including the auto
                    // default, creates a plain Banner.
                    default:
                        Banner banner = new Banner(activity);
                        banner.setAdTag(adConfig.adTag);
                        banner.setId(id);
                        banner.setBannerListener(bannerListener);
                        mainLayout.addView(banner, bannerParameters);
                        break;
                }
                // The request beacon is sent once the view has been added, before the banner has
                // loaded anything.
                BeaconListener.sendToBeacon("request", CoronaAdType.BANNER.getName());
            }
        });
    }

    /**
     * Container for ad configuration
     */
    private class AdConfig {
        //defaults
        CoronaAdType coronaAdType = null;
        /**
         * An empty tag is the default, so setAdTag and showAd receive a non-null string even when
         * no tag is given.
         */
        String adTag = "";
        int gravity = Gravity.BOTTOM;
        String bannerType = Constants.BANNER.TYPE_AUTO;


        AdConfig(CoronaAdType coronaAdType) {
            this.coronaAdType = coronaAdType;
        }
    }

}
