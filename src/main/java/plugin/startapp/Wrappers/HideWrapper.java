/*
 * Removes every banner view the show function added to the Corona overlay and, if it removed any,
 * reports one hidden event to Lua. The work is posted to the UI thread because the overlay's view
 * tree may only be changed there. It looks up views by the top banner ID and then by the bottom
 * banner ID, which are the IDs ShowWrapper gives its banners. If there is no Corona activity or no
 * overlay, nothing happens.
 */
package plugin.startapp.Wrappers;

import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.banner.BannerInterface;

import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdShownListener;
import plugin.startapp.Utils.Constants;

/**
 * Lua "hide" function. It removes every banner placed by show, whether it sits at the top or the
 * bottom of the overlay.
 */
public class HideWrapper implements NamedJavaFunction {

    @Override
    public String getName() {
        return Constants.API.HIDE;
    }

    @Override
    public int invoke(LuaState luaState) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity != null) {
            // The lookup and removal are posted rather than run inline, so invoke returns to Lua
            // before any banner is actually gone.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    boolean bannerRemoved = false;

                    FrameLayout mainLayout = activity.getOverlayView();

                    if (mainLayout != null) {
                        View bannerView = mainLayout.findViewById(Constants.BANNER.BANNER_TOP_ID);

                        // findViewById returns only the first match, so the search repeats after
                        // each removal until every banner with this ID is gone. A view with the
                        // same ID that is not a BannerInterface ends the loop and stays in place.
                        while (bannerView != null && (bannerView instanceof BannerInterface)) {
                            mainLayout.removeView(bannerView);
                            bannerRemoved = true;
                            bannerView = mainLayout.findViewById(Constants.BANNER.BANNER_TOP_ID);
                        }

                        bannerView = mainLayout.findViewById(Constants.BANNER.BANNER_BOTTOM_ID);
                        while (bannerView != null && (bannerView instanceof BannerInterface)) {
                            mainLayout.removeView(bannerView);
                            bannerRemoved = true;
                            bannerView = mainLayout.findViewById(Constants.BANNER.BANNER_BOTTOM_ID);
                        }

                        // Only one hidden event is sent, however many banners were removed.
                        if (bannerRemoved) {
                            //there was a legit banner here
                            new AdShownListener(CoronaAdType.BANNER).adHidden(null);

                        }
                    }
                }
            });
        }
        // Returning 0 leaves no values on the Lua stack.
        return 0;
    }
}
