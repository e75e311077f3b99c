/*
 * Checks that the splash screen waits about one second and then, with no permissions granted,
 * opens the permission screen and finishes. Routing RxJava's computation scheduler to the main
 * thread puts the timer on the main looper's paused clock. Idling 900 ms therefore shows nothing
 * started yet, and 200 ms more crosses the one-second mark.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetRx() {
        // Runs after each test, so the scheduler handler set in the test does not carry over into
        // other tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void afterOneSecondWithoutPermissionsItOpensThePermissionScreen() {
        // the timer's clock is the main looper's, so idleFor moves it
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Only the main looper moves the clock here, so the amounts idled are exactly the time the
        // timer sees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
