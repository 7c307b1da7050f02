// Stand-in for JNLua's JavaFunction, the Lua binding embedded in the Corona engine, which no
// registry serves. A Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {
    /**
     * Called with the Lua arguments at stack indices 1..n; returns how many values it left on top
     * of the stack as its results.
     */
    int invoke(LuaState luaState);
}
