// Stand-in for the ad SDK, which is not rebuilt here: an ad, with why it failed.
package com.startapp.android.publish.adsCommon;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
