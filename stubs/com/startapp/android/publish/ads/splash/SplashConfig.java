// Stand-in for the ad SDK, which is not rebuilt here: what the splash screen shows. The theme
// names are this stand-in's own.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme {
        BLUE, GREEN, GRAY
    }

    public enum Orientation {
        AUTO, PORTRAIT, LANDSCAPE
    }

    private Theme theme = Theme.BLUE;
    private String appName = "";
    private Orientation orientation = Orientation.AUTO;

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "theme=" + theme + ", appName=" + appName + ", orientation=" + orientation;
    }
}
