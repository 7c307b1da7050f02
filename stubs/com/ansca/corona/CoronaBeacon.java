// Stand-in for the Corona engine's analytics beacon: there is no beacon server here, so the
// request is only logged.
package com.ansca.corona;

import android.util.Log;

import com.naef.jnlua.JavaFunction;

public class CoronaBeacon {
    public static void sendDeviceDataToBeacon(CoronaRuntimeTaskDispatcher dispatcher, String pluginName,
                                              String pluginVersion, String eventType, String placementId,
                                              JavaFunction listener) {
        // The dispatcher and the listener go unused here, whereas the engine's beacon passes its
        // reply to that listener.
        Log.i("CoronaBeacon", pluginName + " " + pluginVersion + ": " + eventType + " " + placementId);
    }
}
