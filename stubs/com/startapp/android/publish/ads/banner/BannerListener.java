// Stand-in for the ad SDK, which is not rebuilt here: told whether a banner got its ad, and of
// clicks on it.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
