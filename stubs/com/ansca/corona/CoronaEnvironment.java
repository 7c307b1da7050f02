// Stand-in for the Corona engine's CoronaEnvironment: the running CoronaActivity, the app's
// context and the runtime listeners that CoronaActivity tells of the lifecycle.
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CoronaEnvironment {
    private static CoronaActivity coronaActivity;
    private static Context applicationContext;
    static final List<CoronaRuntimeListener> runtimeListeners = new ArrayList<>();

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        runtimeListeners.add(listener);
    }

    public static CoronaActivity getCoronaActivity() {
        return coronaActivity;
    }

    static void setCoronaActivity(CoronaActivity activity) {
        coronaActivity = activity;
        if (activity != null) {
            applicationContext = activity.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
