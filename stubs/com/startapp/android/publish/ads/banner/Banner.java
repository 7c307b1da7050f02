// Stand-in for the ad SDK, which is not rebuilt here: a banner, a plain placeholder that names its
// kind. Once on screen it asks for its ad, which comes on the next turn of the main looper when init
// was given an app id; a click on it is reported.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView implements BannerInterface {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        setText(getClass().getSimpleName());
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 90, 160));
        setOnClickListener(view -> bannerListener.onClick(this));
    }

    /**
     * The tag only labels reports to the ad server, and there is none here.
     */
    public void setAdTag(String adTag) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (StartAppSDK.getAppId() != null) {
                bannerListener.onReceiveAd(this);
            } else {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }
}
