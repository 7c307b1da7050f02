// Stand-in for the Corona engine's CoronaRuntimeTaskDispatcher: runs a sent task against the
// runtime later, on the main looper.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

public class CoronaRuntimeTaskDispatcher {
    private final CoronaRuntime runtime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    CoronaRuntimeTaskDispatcher(CoronaRuntime runtime) {
        this.runtime = runtime;
    }

    public void send(final CoronaRuntimeTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs tasks on the main looper rather than on the engine's runtime thread.
                task.executeUsing(runtime);
            }
        });
    }
}
