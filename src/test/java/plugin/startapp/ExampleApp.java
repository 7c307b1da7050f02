/*
 * Runs a whole app lifecycle under Robolectric against the engine classes in stubs. setup() covers
 * create, start and resume, so the script runs inside onCreate; the activity is then paused,
 * stopped and destroyed. The last idle drains whatever is still queued on the main looper, such as
 * tasks sent through CoronaRuntimeTaskDispatcher.
 */
package plugin.startapp;

import android.content.Intent;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for a Corona app's main.lua (example/main.lua, or the file given
 * by -Dmain.lua=PATH), taking CoronaActivity through its lifecycle. Run by
 * mvn -q test -Dtest=ExampleApp; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    @Test
    public void run() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoronaActivity.class)
                .putExtra(CoronaActivity.MAIN_LUA, System.getProperty("main.lua", "example/main.lua"));
        Robolectric.buildActivity(CoronaActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
    }
}
