/*
 * Robolectric tests that drive the plug-in through Lua. Each test starts a fresh CoronaActivity,
 * runs Lua chunks in the runtime's LuaState, and checks Lua globals such as events and last, the
 * views in the overlay, and the Android log. CoronaRuntimeTaskDispatcher posts to the main looper,
 * so every chunk is followed by idling that looper; work the plug-in queued therefore runs before
 * the assertions. Teardown destroys the activity if the test did not, and empties AdManager, which
 * is static and would otherwise carry ads into the next test.
 */
package plugin.startapp;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import plugin.startapp.Utils.Constants;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs src/test/resources/app.lua in the stand-in engine, as a Corona app, and then Lua
 * that calls the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Built anew by startApp for every test; exitApp checks whether a test such as
     * onExitTheListenerIsReleased has already destroyed it.
     */
    private ActivityController<CoronaActivity> app;

    @Before
    public void startApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
                .putExtra(CoronaActivity.MAIN_LUA, "src/test/resources/app.lua");
        // setup() takes the activity through create, start and resume, so app.lua has run and the
        // runtime listeners have received onLoaded and onStarted.
        app = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
    }

    @After
    public void exitApp() {
        // A test that called exit itself has already destroyed the activity, so destroy is not
        // repeated here.
        if (!app.get().isDestroyed()) {
            exit();
        }
        // Ads that a test loaded and left stay in AdManager, which outlives the app.
        for (CoronaAdType adType : CoronaAdType.values()) {
            // The empty loop body is intended: poll removes ads until null shows that this type's
            // queue is empty.
            while (AdManager.getInstance().poll(adType) != null) {
            }
        }
    }

    private void exit() {
        app.pause().stop().destroy();
    }

    /**
     * Runs the Lua chunk, lets the main looper run what it queued, and returns the chunk's result.
     */
    private String lua(String chunk) throws IOException {
        // The chunk runs in the state that LuaLoader's runtime holds, so it sees app.lua's globals
        // such as startapp, listener and events.
        LuaState L = LuaLoader.getInstance().getRuntime().getLuaState();
        // Mode "t" accepts only text chunks, and the leading "=" makes Lua use "test" as the chunk
        // name in error messages.
        L.load(new ByteArrayInputStream(chunk.getBytes()), "=test", "t");
        // No arguments, and one result kept. A chunk without a return leaves nil, which toString
        // turns into null.
        L.call(0, 1);
        String result = L.toString(-1);
        L.pop(1);
        // Idling after the call runs what the plug-in posted to the main looper, for example tasks
        // sent through CoronaRuntimeTaskDispatcher, before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return result;
    }

    private String events() throws IOException {
        // Each entry is one event as app.lua records it, such as "loaded:interstitial". With no
        // events, table.concat gives the empty string.
        return lua("return table.concat(events, ' ')");
    }

    /**
     * Collects Robolectric's captured Log messages for one tag; for example, CoronaBeacon writes
     * to the "CoronaBeacon" tag.
     */
    private List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Finds a banner by its view id in the overlay, and gives null once hide has removed it.
     */
    private View banner(int id) {
        return app.get().getOverlayView().findViewById(id);
    }

    @Test
    public void requireRegistersTheFunctions() throws IOException {
        // Only function-valued fields are listed, in sorted order, so adding or renaming a module
        // function changes this expected string.
        assertEquals("hide init isLoaded load show showSplash", lua(
                "local names = {} for name, f in pairs(startapp) do if type(f) == 'function' then names[#names + 1] = name end end"
                        + " table.sort(names) return table.concat(names, ' ')"));
    }

    @Test
    public void initSendsInit() throws IOException {
        lua("startapp.init(listener, { appId = 'app' })");
        assertEquals("init", events());
        // Besides the init phase, init is expected to send an event named adsRequest with provider
        // startapp and isError false, which app.lua keeps as last.
        assertEquals("adsRequest startapp false", lua("return last.name .. ' ' .. last.provider .. ' ' .. tostring(last.isError)"));
    }

    @Test
    public void loadSendsLoadedAndReportsToTheBeacon() throws IOException {
        lua("startapp.init(listener, { appId = 'app' }) startapp.load('INTERSTITIAL') startapp.load('banner')");
        // The upper-case 'INTERSTITIAL' is accepted and reported under its Lua name, while the
        // banner load is expected to send no event at all.
        assertEquals("init loaded:interstitial", events());
        // CoronaBeacon logs "<plugin> <version>: <eventType> <placement>", so this single line
        // shows that only the interstitial request reached the beacon.
        assertEquals(List.of("startapp 1.1.0: request interstitial"), log("CoronaBeacon"));
    }

    @Test
    public void isLoadedWhileALoadedAdOfThatTypeWaits() throws IOException {
        lua("startapp.init(listener, { appId = 'app' })");
        // Traces four values: false before load, true after it, false for offerwall, which was
        // never loaded, and false again once show has taken the only queued video.
        assertEquals("false true false false", lua("local before = startapp.isLoaded('video') startapp.load('video')"
                + " local after = startapp.isLoaded('video') local other = startapp.isLoaded('offerwall')"
                + " startapp.show('video') return tostring(before) .. ' ' .. tostring(after) .. ' ' .. tostring(other)"
                + " .. ' ' .. tostring(startapp.isLoaded('video'))"));
    }

    @Test
    public void showOfALoadedAdSendsItsEvents() throws IOException {
        lua("startapp.init(listener, { appId = 'app' }) startapp.load('rewardedVideo') startapp.show('rewardedVideo', { tag = 'level' })");
        // The expected order puts the reward between displayed and hidden, and all of it arrives
        // within the one idle after this chunk.
        assertEquals("init loaded:rewardedVideo displayed:rewardedVideo reward:rewardedVideo hidden:rewardedVideo", events());
    }

    @Test
    public void showOfABannerPutsThatKindAtTheTopOrBottom() throws IOException {
        // The test expects yAlign to default to bottom and bannerType to match regardless of case,
        // as with 'standard' and 'THREED'.
        lua("startapp.init(listener, { appId = 'app' }) startapp.show('banner', { yAlign = 'top', bannerType = 'standard' })"
                + " startapp.show('banner', { bannerType = 'THREED' })");
        View top = banner(Constants.BANNER.BANNER_TOP_ID);
        View bottom = banner(Constants.BANNER.BANNER_BOTTOM_ID);
        assertTrue(top instanceof BannerStandard);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertTrue(bottom instanceof Banner3D);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        // The click on the top banner's view must come back to Lua as clicked:banner, after the
        // two displayed events.
        top.performClick();
        assertEquals("init displayed:banner displayed:banner clicked:banner", events());
    }

    @Test
    public void hideRemovesTheBannersOnceAndWithNoneSendsNothing() throws IOException {
        lua("startapp.init(listener, { appId = 'app' }) startapp.show('banner', { yAlign = 'top' }) startapp.show('banner')");
        // hidden:banner is expected only once, although two banners were removed, and the second
        // hide, finding no banners, must send nothing.
        lua("startapp.hide() startapp.hide()");
        assertNull(banner(Constants.BANNER.BANNER_TOP_ID));
        assertNull(banner(Constants.BANNER.BANNER_BOTTOM_ID));
        assertEquals("init displayed:banner displayed:banner hidden:banner", events());
    }

    @Test
    public void showSplashShowsItsConfig() throws IOException {
        lua("startapp.showSplash({ theme = 'green', appName = 'Demo', orientation = 'landscape' })");
        // The Lua values are expected in upper case in the log: green as GREEN and landscape as
        // LANDSCAPE.
        assertEquals(List.of("splash shown: theme=GREEN, appName=Demo, orientation=LANDSCAPE"), log("AdSDK"));
    }

    @Test
    public void splashShowsOnceAndABadValueLeavesTheDefaults() throws IOException {
        // Only the first showSplash counts. Its theme purple is invalid, so that splash shows with
        // the defaults BLUE, an empty appName and AUTO, dropping Demo as well. The later green
        // call shows nothing.
        lua("startapp.showSplash({ theme = 'purple', appName = 'Demo' }) startapp.showSplash({ theme = 'green' })");
        assertEquals(List.of("invalid splash configuration"), log(Constants.PLUGIN_TAG));
        assertEquals(List.of("splash shown: theme=BLUE, appName=, orientation=AUTO"), log("AdSDK"));
    }

    @Test
    public void withoutAListenerNoEventsAreSent() throws IOException {
        // A nil listener is logged once, and every later event is dropped, so events stays empty.
        lua("startapp.init(nil, { appId = 'app' }) startapp.load('interstitial') startapp.show('interstitial')");
        assertEquals("", events());
        assertEquals(List.of("missing ad event listener"), log(Constants.PLUGIN_TAG));
    }

    @Test
    public void withoutAnAppIdAdsAndBannersFail() throws IOException {
        lua("startapp.init(listener, {}) startapp.load('offerwall') startapp.show('banner')");
        // Without an appId, the load fails with the SDK's message and the banner fails with the
        // fixed FAILED_TO_SHOW text.
        assertEquals("init failed:offerwall:no app id: the SDK was not initialised with one failed:banner:failed to display ad", events());
        assertEquals(List.of("missing appId"), log(Constants.PLUGIN_TAG));
    }

    @Test
    public void anUnknownOrMissingAdTypeDoesNothing() throws IOException {
        lua("startapp.init(listener, { appId = 'app' }) startapp.load('popup') startapp.show('popup') startapp.load()");
        assertEquals("init", events());
        // Each bad call is logged once and sends nothing: 'popup' is logged twice, once for load
        // and once for show, and the missing argument gets its own message.
        assertEquals(List.of("invalid ad type popup", "invalid ad type popup", "ad type is missing"), log(Constants.PLUGIN_TAG));
    }

    @Test
    public void showWithNothingLoadedIsNotDisplayed() throws IOException {
        lua("startapp.init(listener, { appId = 'app' }) startapp.show('video') startapp.show('interstitial')");
        // With an empty queue, show sends notDisplayed carrying the reason "ad not ready" for each
        // type.
        assertEquals("init notDisplayed:video:ad not ready notDisplayed:interstitial:ad not ready", events());
    }

    @Test
    public void onExitTheListenerIsReleased() throws IOException {
        lua("startapp.init(listener, { appId = 'app' })");
        // Destroying runs onExiting and clears the runtime listeners, so the show below must not
        // reach any Lua listener.
        exit();
        lua("startapp.show('video')");
        assertEquals("init", events());
    }
}
