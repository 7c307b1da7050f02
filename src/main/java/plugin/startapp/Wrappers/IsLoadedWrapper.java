/*
 * Answers Lua's isLoaded by looking at AdManager's queues without taking anything out, so a later
 * show still finds the ad. It always returns exactly one boolean to Lua.
 */
package plugin.startapp.Wrappers;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.startapp.AdManager;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * Lua "isLoaded" function: true when a loaded ad of the type in arg 1 is waiting to be shown.
 */
public class IsLoadedWrapper implements NamedJavaFunction {

    @Override
    public String getName() {
        return Constants.API.IS_LOADED;
    }

    @Override
    public int invoke(LuaState luaState) {
        // A missing or unknown type gives null, which is never loaded.
        CoronaAdType coronaAdType = Util.getAdType(luaState, 1);
        luaState.pushBoolean(coronaAdType != null && AdManager.getInstance().isLoaded(coronaAdType));
        // One result: the boolean pushed just above.
        return 1;
    }
}
