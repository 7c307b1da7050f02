// Stand-in for the ad SDK, which is not rebuilt here: the 3D banner (see Banner).
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;

import com.startapp.android.publish.ads.banner.Banner;

public class Banner3D extends Banner {
    public Banner3D(Context context) {
        super(context);
    }
}
