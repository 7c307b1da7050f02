/*
 * Reports an ad event to the Corona beacon with the provider name, a fixed version string, the
 * event type and a placement, posting the work to the UI thread only when a Corona activity
 * exists. The class is also passed to the beacon as its callback, and its invoke returns 0, so
 * nothing is pushed back to Lua.
 */
package plugin.startapp.Utils;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaBeacon;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

@SuppressWarnings({"unused", "rawtypes"})
public class BeaconListener implements JavaFunction {
    @Override
    public int invoke(LuaState luaState) {
        return 0;
    }

    /**
     * Sends an event to the Corona Events Beacon
     *
     * @param eventType type of the reported event
     * @param placementID placement the event refers to
     */
    public static void sendToBeacon(final String eventType, final String placementID) {
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        if (coronaActivity != null) {
            Runnable beaconTask = new Runnable() {
                public void run() {
                    try {
                        // The activity is looked up again inside the task; if it is gone by then,
                        // the resulting exception is swallowed by the catch below.
                        CoronaRuntimeTaskDispatcher dispatcher = CoronaEnvironment.getCoronaActivity().getRuntimeTaskDispatcher();
                        CoronaBeacon.sendDeviceDataToBeacon(dispatcher, Constants.CORONA_AD_PROVIDER_NAME, "1.1.0", eventType, placementID, new BeaconListener());
                    } catch (Exception ex) {
                        // beacon failures are ignored
                    }
                }
            };

            coronaActivity.runOnUiThread(beaconTask);
        }
    }
}
