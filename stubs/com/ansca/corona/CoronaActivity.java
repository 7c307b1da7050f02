// Stand-in for the Corona engine's CoronaActivity, the app: it creates the runtime with its Lua
// state, runs the app's main.lua (the file named by the intent's "main.lua" extra) between telling
// the runtime listeners onLoaded and onStarted, and gives them the rest of the lifecycle. Plug-in
// views go in the overlay, a FrameLayout over the whole screen.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

public class CoronaActivity extends Activity {
    public static final String MAIN_LUA = "main.lua";

    private FrameLayout overlayView;
    private CoronaRuntime runtime;
    private CoronaRuntimeTaskDispatcher runtimeTaskDispatcher;
    private boolean suspended = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayView = new FrameLayout(this);
        setContentView(overlayView);
        CoronaEnvironment.setCoronaActivity(this);

        LuaState luaState = new LuaState();
        runtime = new CoronaRuntime(luaState);
        runtimeTaskDispatcher = new CoronaRuntimeTaskDispatcher(runtime);
        tellRuntimeListeners(listener -> listener.onLoaded(runtime));
        // Here the script path comes from this intent extra and is read from the file system; the
        // engine runs the main.lua packed in the app.
        String mainLua = getIntent().getStringExtra(MAIN_LUA);
        if (mainLua != null) {
            try (InputStream script = new FileInputStream(mainLua)) {
                luaState.load(script, "@" + mainLua, "t");
            } catch (IOException e) {
                throw new RuntimeException("cannot read " + mainLua, e);
            }
            luaState.call(0, 0);
        }
        tellRuntimeListeners(listener -> listener.onStarted(runtime));
    }

    @Override
    protected void onPause() {
        super.onPause();
        suspended = true;
        tellRuntimeListeners(listener -> listener.onSuspended(runtime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (suspended) {
            suspended = false;
            tellRuntimeListeners(listener -> listener.onResumed(runtime));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tellRuntimeListeners(listener -> listener.onExiting(runtime));
        // The runtime is gone: its plug-ins are loaded anew by the next one.
        CoronaEnvironment.runtimeListeners.clear();
        CoronaEnvironment.setCoronaActivity(null);
    }

    private void tellRuntimeListeners(Consumer<CoronaRuntimeListener> event) {
        for (CoronaRuntimeListener listener : CoronaEnvironment.runtimeListeners) {
            event.accept(listener);
        }
    }

    public FrameLayout getOverlayView() {
        return overlayView;
    }

    public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
        return runtimeTaskDispatcher;
    }
}
