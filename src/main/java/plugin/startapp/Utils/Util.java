/*
 * Reads Lua arguments and sends ad events to the Lua listener held by LuaLoader. getArgument and
 * getAdType return null for bad input, so callers must check for null. The public dispatchEvent
 * does nothing when no listener is set; with a known runtime it builds and dispatches the event at
 * once, otherwise it queues a task on the activity's runtime dispatcher that builds it later.
 * Failures are written to the log under the plugin tag rather than thrown.
 */
package plugin.startapp.Utils;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;

import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.LuaLoader;

@SuppressWarnings("unused")
public class Util {
    /**
     * Any failure of checkJavaObject, such as a wrong type or an absent argument, gives null
     * instead of raising a Lua error.
     */
    public static <T> T getArgument(LuaState luaState, int argIndex, Class<T> type) {
        try {
            return luaState.checkJavaObject(argIndex, type);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static CoronaAdType getAdType(LuaState luaState, int argIndex) {
        String adTypeName = getArgument(luaState, argIndex, String.class);
        CoronaAdType adType = null;
        try {
            // Matching ignores case through toUpperCase; a name with no matching constant throws
            // IllegalArgumentException, while a null name throws NullPointerException and falls to
            // the general catch.
            adType = CoronaAdType.valueOf(adTypeName.toUpperCase());
        } catch (IllegalArgumentException badType) {
            writeToLog(Log.ERROR, Constants.ERRORS.INVALID_AD_TYPE + " " + adTypeName);
        } catch (Exception e) {
            writeToLog(Log.ERROR, Constants.ERRORS.MISSING_AD_TYPE);
        }
        return adType;
    }

    public static void writeToLog(int priority, String message) {
        Log.println(priority, Constants.PLUGIN_TAG, message);
    }

    public static void dispatchEvent(final BaseEvent baseEvent) {
        // Requires that LuaLoader has been constructed, since getInstance returns null before
        // that.
        final int adListener = LuaLoader.getInstance().getAdListener();

        if (adListener != -1) {
            CoronaRuntime runtime = LuaLoader.getInstance().getRuntime();
            if (runtime != null) {
                dispatchEvent(baseEvent, runtime);
            } else {
                // we couldn't find runtime so send event via coronaActivity
                try {
                    // The task runs later with the runtime, so this catch covers only getting the
                    // dispatcher and sending; errors while building the event are handled in the
                    // private overload.
                    CoronaEnvironment.getCoronaActivity().getRuntimeTaskDispatcher()
                            .send(new CoronaRuntimeTask() {
                                @Override
                                public void executeUsing(CoronaRuntime runtime) {
                                    dispatchEvent(baseEvent, runtime);
                                }
                            });
                } catch (Exception e) {
                    handleDispatchError(baseEvent.getPhase(), e.getMessage());
                }
            }
        }
    }

    private static void dispatchEvent(BaseEvent baseEvent, CoronaRuntime runtime) {
        try {
            LuaState luaState = runtime.getLuaState();
            // newEvent pushes a table named adsRequest; each setField(-2, key) pops the value just
            // pushed into that table, keeping the table on top.
            CoronaLua.newEvent(luaState, Constants.EVENT_KEYS.NAME_KEY);

            luaState.pushString(Constants.CORONA_AD_PROVIDER_NAME);
            luaState.setField(-2, Constants.EVENT_KEYS.PROVIDER_KEY);

            luaState.pushString(baseEvent.getPhase());
            luaState.setField(-2, Constants.EVENT_KEYS.PHASE_KEY);

            luaState.pushBoolean(baseEvent.isError());
            luaState.setField(-2, Constants.EVENT_KEYS.ERROR_KEY);

            // A response is attached only for errors, so a successful event carries none even when
            // one is set.
            if (baseEvent.isError() && baseEvent.getResponse() != null) {
                luaState.pushString(baseEvent.getResponse());
                luaState.setField(-2, Constants.EVENT_KEYS.RESPONSE_KEY);
            }

            if (baseEvent.getType() != null) {
                luaState.pushString(baseEvent.getType());
                luaState.setField(-2, Constants.EVENT_KEYS.TYPE_KEY);
            }

            // The reference is read again here, so a queued task uses the value current when it
            // runs; the 0 asks for no results back.
            CoronaLua.dispatchEvent(luaState, LuaLoader.getInstance().getAdListener(), 0);

        } catch (Exception e) {
            handleDispatchError(baseEvent.getPhase(), e.getMessage());
        }
    }

    private static void handleDispatchError(String eventType, String error) {
        writeToLog(Log.ERROR, "couldn't dispatch event " + eventType + " , " + error);
    }
}
