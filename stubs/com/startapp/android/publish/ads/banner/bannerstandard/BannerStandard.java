// Stand-in for the ad SDK, which is not rebuilt here: the standard banner (see Banner).
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;

import com.startapp.android.publish.ads.banner.Banner;

public class BannerStandard extends Banner {
    public BannerStandard(Context context) {
        super(context);
    }
}
