// Stand-in for the ad SDK, which is not rebuilt here: what every kind of banner view is.
package com.startapp.android.publish.ads.banner;

public interface BannerInterface {
}
