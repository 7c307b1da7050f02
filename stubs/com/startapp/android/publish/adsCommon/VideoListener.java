// Stand-in for the ad SDK, which is not rebuilt here: told when a rewarded video has been watched.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
