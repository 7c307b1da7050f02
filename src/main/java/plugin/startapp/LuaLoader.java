/*
 * Registers the plugin's Lua library and keeps the Corona runtime and the Lua ad listener
 * reference, which other classes reach through a static shared instance. Constructing it adds it
 * as a runtime listener and sets that instance, so getInstance returns null until one has been
 * constructed. invoke builds the six wrapper functions and registers them under the library name
 * Lua passes in. Every lifecycle callback stores the runtime it is given, and onExiting also
 * releases the listener reference and resets it to -1.
 */
package plugin.startapp;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.startapp.Wrappers.HideWrapper;
import plugin.startapp.Wrappers.InitWrapper;
import plugin.startapp.Wrappers.IsLoadedWrapper;
import plugin.startapp.Wrappers.LoadWrapper;
import plugin.startapp.Wrappers.ShowSplashWrapper;
import plugin.startapp.Wrappers.ShowWrapper;

@SuppressWarnings({"unused", "rawtypes"})
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
    private CoronaRuntime runtime;
    //Listener for sending events to Corona
    private int adListener = -1;

    //Shared instance used by the wrappers and utilities
    private static LuaLoader INSTANCE = null;

    public static LuaLoader getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unused")
    public LuaLoader() {
        //Add this class to the global Corona runtime listeners
        CoronaEnvironment.addRuntimeListener(this);

        // A later construction replaces any earlier instance as the shared one.
        INSTANCE = this;
    }

    @Override
    public int invoke(LuaState L) {
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
                new InitWrapper(),
                new ShowWrapper(),
                new ShowSplashWrapper(),
                new LoadWrapper(),
                new IsLoadedWrapper(),
                new HideWrapper()
        };

        // Argument 1 is the library name from the require call, and the functions become fields of
        // a table with that name.
        String libName = L.toString(1);
        L.register(libName, luaFunctions);
        // Returns 1 so the library table that register leaves on the stack goes back to Lua.
        return 1;
    }

    public CoronaRuntime getRuntime() {
        return runtime;
    }

    public int getAdListener() {
        return adListener;
    }

    public void setAdListener(int adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onLoaded(CoronaRuntime coronaRuntime) {
        this.runtime = coronaRuntime;
    }

    @Override
    public void onStarted(CoronaRuntime coronaRuntime) {
        this.runtime = coronaRuntime;
    }

    @Override
    public void onSuspended(CoronaRuntime coronaRuntime) {
        this.runtime = coronaRuntime;
    }

    @Override
    public void onResumed(CoronaRuntime coronaRuntime) {
        this.runtime = coronaRuntime;
    }

    @Override
    public void onExiting(CoronaRuntime coronaRuntime){
        this.runtime = coronaRuntime;


        //Remove the Lua listener reference.
        CoronaLua.deleteRef(runtime.getLuaState(), adListener);
        // Resetting to -1 after deleting the reference makes later dispatches skip sending.
        adListener = -1;
    }
}
