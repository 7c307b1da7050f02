/*
 * A single shared store of StartAppAd objects that finished loading, with one first-in, first-out
 * queue for each ad type. AdLoadListener adds an ad when the SDK reports it loaded,
 * IsLoadedWrapper asks whether one is waiting, and poll hands out the oldest one. All three
 * methods are synchronized on the one instance, so the map and its queues only change under that
 * lock.
 */
package plugin.startapp;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.Map;
import java.util.Queue;

/**
 * Keeps the ads that loaded, by type, until they are shown.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * A queue is created on the first add for its type and is never removed. A type with no entry
     * and a type whose queue has run dry both count as not loaded.
     */
    private final Map<CoronaAdType, Queue<StartAppAd>> loadedAds = new EnumMap<>(CoronaAdType.class);

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(CoronaAdType adType, StartAppAd startAppAd) {
        Queue<StartAppAd> ads = loadedAds.get(adType);
        if (ads == null) {
            ads = new ArrayDeque<>();
            loadedAds.put(adType, ads);
        }
        // Two loads of the same type before a show queue two ads, and poll returns the earlier one
        // first.
        ads.add(startAppAd);
    }

    /**
     * Takes the oldest loaded ad of this type out, or gives null when none is waiting.
     */
    public synchronized StartAppAd poll(CoronaAdType adType) {
        Queue<StartAppAd> ads = loadedAds.get(adType);
        return ads == null ? null : ads.poll();
    }

    public synchronized boolean isLoaded(CoronaAdType adType) {
        Queue<StartAppAd> ads = loadedAds.get(adType);
        return ads != null && !ads.isEmpty();
    }
}
