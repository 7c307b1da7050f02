// Stand-in for the ad SDK, which is not rebuilt here. With no ad server, an ad loads when init was
// given an app id and fails without one; a loaded ad shows once (displayed, a rewarded video then
// completes, then it closes); the splash screen is only logged.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        FULLPAGE, VIDEO, OFFERWALL, REWARDED_VIDEO
    }

    private AdMode adMode;
    private boolean ready = false;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
        Log.i("AdSDK", "splash shown: " + splashConfig);
    }

    /**
     * Calls the listener before returning, where the SDK answers only after its server replies, so
     * anything the caller sets up after loadAd is not yet in place when the callback runs here.
     */
    public void loadAd(AdMode adMode, AdEventListener listener) {
        this.adMode = adMode;
        ready = StartAppSDK.getAppId() != null;
        if (ready) {
            listener.onReceiveAd(this);
        } else {
            errorMessage = "no app id: the SDK was not initialised with one";
            listener.onFailedToReceiveAd(this);
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd(AdDisplayListener listener) {
        return showAd(null, listener);
    }

    public boolean showAd(String adTag, AdDisplayListener listener) {
        if (!ready) {
            return false;
        }
        ready = false;
        listener.adDisplayed(this);
        if (adMode == AdMode.REWARDED_VIDEO && videoListener != null) {
            videoListener.onVideoCompleted();
        }
        listener.adHidden(this);
        return true;
    }
}
