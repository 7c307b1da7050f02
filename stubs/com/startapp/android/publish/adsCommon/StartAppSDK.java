// Stand-in for the ad SDK, which is not rebuilt here: it keeps the app id that init was given, and
// with no ad server, the ads and banners load when there is one and fail when there is none.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private static String appId;

    public static void addWrapper(Context context, String wrapperName, String wrapperVersion) {
    }

    /**
     * returnAdsEnabled is ignored here, while the SDK would show ads when the user returns.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /**
     * The app id given to init, or null.
     */
    public static String getAppId() {
        return appId;
    }
}
