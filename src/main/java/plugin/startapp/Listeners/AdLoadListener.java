/*
 * Passes the SDK's load result for one ad object on to Lua; each listener holds one CoronaAdType
 * and the StartAppAd it was made for. On success the ad is queued in AdManager before the loaded
 * event goes out, so a Lua listener that calls isLoaded or show while handling that event already
 * finds it. On failure nothing is queued, and only an error event carrying that ad's error message
 * is sent.
 */
package plugin.startapp.Listeners;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import plugin.startapp.AdManager;
import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Told by the SDK whether an ad loaded. A loaded ad is kept in AdManager until show takes it.
 */
public class AdLoadListener implements AdEventListener {
    private final CoronaAdType coronaAdType;
    private final StartAppAd startAppAd;

    public AdLoadListener(CoronaAdType coronaAdType, StartAppAd startAppAd) {
        this.coronaAdType = coronaAdType;
        this.startAppAd = startAppAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ad kept is the StartAppAd passed to the constructor, not the Ad argument from the
        // callback.
        AdManager.getInstance().add(coronaAdType, startAppAd);
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_LOADED, coronaAdType));
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // The failure text is read from the held StartAppAd, so it becomes the event's response.
        Util.dispatchEvent(new BaseEvent(Constants.EVENT_PHASES.AD_FAILED, coronaAdType, startAppAd.getErrorMessage()));
    }
}
