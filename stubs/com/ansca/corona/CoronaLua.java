// Stand-in for the Corona engine's CoronaLua helpers, over the LuaState stand-in: Lua listeners
// kept by reference, and events dispatched to them.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaLua {
    /**
     * True when the value at index is a function, or a table with a method named eventName.
     */
    public static boolean isListener(LuaState L, int index, String eventName) {
        if (L.isTable(index)) {
            L.getField(index, eventName);
            boolean hasMethod = L.isFunction(-1);
            L.pop(1);
            return hasMethod;
        }
        return L.isFunction(index);
    }

    public static int newRef(LuaState L, int index) {
        L.pushValue(index);
        return L.ref(LuaState.REGISTRYINDEX);
    }

    public static void deleteRef(LuaState L, int ref) {
        L.unref(LuaState.REGISTRYINDEX, ref);
    }

    /**
     * Pushes a new event table with its name field set.
     */
    public static void newEvent(LuaState L, String eventName) {
        L.newTable();
        L.pushString(eventName);
        L.setField(-2, "name");
    }

    /**
     * Takes the event on top of the stack off it and calls the listener kept under ref with it: a
     * function directly, a table through its method named after the event. The listener's results
     * are not kept.
     */
    public static void dispatchEvent(LuaState L, int ref, int nresults) {
        // nresults is ignored here; Corona's dispatch leaves that many of the listener's results
        // on the stack.
        L.rawGet(LuaState.REGISTRYINDEX, ref);
        if (L.isFunction(-1)) {
            L.pushValue(-2);
            L.call(1, 0);
            L.pop(1);
        } else if (L.isTable(-1)) {
            L.getField(-2, "name");
            String eventName = L.toString(-1);
            L.pop(1);
            L.getField(-1, eventName);
            L.pushValue(-2);
            L.pushValue(-4);
            L.call(2, 0);
            L.pop(2);
        } else {
            L.pop(2);
        }
    }
}
