/*
 * Turns the SDK's display, video and banner callbacks into BaseEvent phases for Lua, one listener
 * per ad type. Ad-based callbacks carry an Ad, while banner callbacks carry a View. The banner
 * callbacks reuse adDisplayed and adClicked with a null Ad, so a banner that receives its ad is
 * reported as displayed. Error text comes either from the Ad's own message or, for a failed
 * banner, from the fixed FAILED_TO_SHOW text.
 */
package plugin.startapp.Listeners;

import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Sends what a shown ad or banner does to Lua, tagged with its ad type.
 */
public class AdShownListener implements AdDisplayListener, VideoListener, BannerListener {
    private final CoronaAdType coronaAdType;

    public AdShownListener(CoronaAdType coronaAdType) {
        this.coronaAdType = coronaAdType;
    }

    @Override
    public void adDisplayed(Ad ad) {
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_DISPLAYED, coronaAdType));
    }

    /**
     * The ad may be null, as when hide removes a banner.
     */
    @Override
    public void adHidden(Ad ad) {
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_HIDDEN, coronaAdType));
    }

    @Override
    public void adClicked(Ad ad) {
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_CLICKED, coronaAdType));
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // This path reads the message from the Ad, so it needs a non-null Ad; code that has only a
        // reason calls the String overload below.
        adNotDisplayed(ad.getErrorMessage());
    }

    /**
     * The reason becomes the event's response and marks the event as an error.
     */
    public void adNotDisplayed(String reason) {
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_NOT_DISPLAYED, coronaAdType, reason));
    }

    @Override
    public void onVideoCompleted() {
        // A finished video is reported as the reward phase; PluginTest expects
        // reward:rewardedVideo between displayed and hidden.
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_REWARDED, coronaAdType));
    }

    @Override
    public void onReceiveAd(View banner) {
        // A banner that received its ad is already on screen, so it counts as displayed; in
        // PluginTest each banner shown yields one displayed:banner.
        adDisplayed(null);
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        // A banner View has no error message to read, so the fixed text is sent; PluginTest
        // expects it as "failed to display ad".
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_FAILED, coronaAdType, Constants.ERRORS.FAILED_TO_SHOW));
    }

    @Override
    public void onClick(View banner) {
        adClicked(null);
    }
}
