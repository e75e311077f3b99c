/*
 * Walks through the onboarding in PermissionActivity under Robolectric. The screen asks in turn
 * for the default dialer role, overlays, runtime permissions and the recording accessibility
 * service, and then offers the paywall. Each step is answered by first changing the shadowed
 * system state and then delivering the result the screen waits for, after which two seconds of
 * main-looper time let delayed work run. allow and refuse answer a runtime permission request the
 * platform's way, as an activity result that carries the permission names and their grant codes.
 * The other tests cover a refused permission and the overlay poller after the screen is destroyed.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.MyRecordAccessibilityService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.RequestAccessibilityServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The user allows every permission the screen asks for; the answer comes back the platform's way. */
    private fun PermissionActivity.allow(): Array<String> {
        // Reads the permissions from the last request, so allow answers whatever the screen asked
        // for rather than a fixed list.
        val asked = shadowOf(this).lastRequestedPermission.requestedPermissions
        // Grants them in the shadow first, so any check made after the result sees them granted.
        shadowOf(app).grantPermissions(*asked)
        // The permission request shows up as a started-for-result intent; answering it with the
        // names and results extras delivers the outcome to the screen. IntArray(asked.size) is all
        // zeros, which is PERMISSION_GRANTED for each.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size)))
        // Two seconds of looper time let steps the screen posts with a delay run before the next
        // check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return asked
    }

    /** The user refuses what the screen asks for. */
    private fun PermissionActivity.refuse() {
        val asked = shadowOf(this).lastRequestedPermission.requestedPermissions
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { -1 }))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun asksInTurnForEachItemThenGoesOn() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val shadow = shadowOf(screen)

        var asked = shadow.nextStartedActivityForResult
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, asked.intent.action)
        // The app becomes the default dialer before the result arrives, as if the user had
        // accepted.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        asked = shadow.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        // Overlays become allowed while the overlay settings request is still open.
        ShadowSettings.setCanDrawOverlays(true)
        // The overlay step's poller sees it and restarts the onboarding, on a phone while the user
        // is still in Settings; then this screen gets its answer.
        HostProviders.waitFor { shadow.peekNextStartedActivityForResult() != null }
        // The poller's restart is a started-for-result launch of PermissionActivity itself;
        // popping it here keeps allow below from taking it in place of the permission request.
        assertEquals(PermissionActivity::class.java.name, shadow.nextStartedActivityForResult.intent.component!!.className)
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // Runtime permissions come as two separate requests, one including storage and then one
        // including CALL_PHONE.
        assertTrue(screen.allow().contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        assertTrue(screen.allow().contains(Manifest.permission.CALL_PHONE))

        asked = shadow.nextStartedActivityForResult
        assertEquals(RequestAccessibilityServiceActivity::class.java.name, asked.intent.component!!.className)
        // Turns accessibility on and lists the recording service in the package/class form before
        // answering the request.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/" + MyRecordAccessibilityService::class.java.canonicalName)
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // All four ticks show and "continue" opens the paywall.
        val yay = screen.findViewById<View>(R.id.relativeLayoutYay)
        // With all four steps done, the continue row is enabled.
        assertTrue(yay.isEnabled)
        yay.performClick()
        assertEquals(InAppActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // With everything granted the onboarding is skipped.
        // (The list also holds the overlay poller's restart of the onboarding.)
        val again = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // Pops every launch of the new screen until the sequence meets null, because the
        // MainActivity launch need not come first.
        val started = generateSequence { shadowOf(again).nextStartedActivity }.map { it.component!!.className }
        assertTrue(started.contains(MainActivity::class.java.name))
    }

    @Test
    fun aRefusedPermissionKeepsItsRowAndIsNotAskedAgainAtOnce() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        // The dialer role and overlays are granted up front, so the first request the screen makes
        // is for runtime permissions.
        ShadowSettings.setCanDrawOverlays(true)
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val shadow = shadowOf(screen)
        screen.refuse()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.textViewSetStorage).visibility)
        // After a refusal the storage row stays visible and no new request follows at once.
        assertNull(shadow.nextStartedActivityForResult)

        // Storage allowed from its row; the other permissions are refused for good.
        screen.findViewById<View>(R.id.textViewSetStorage).performClick()
        screen.allow()
        // Tapping the storage row asks again; once storage is allowed, the next request includes
        // CALL_PHONE.
        assertTrue(shadow.lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CALL_PHONE))
        screen.refuse()
        // Refusing that request must not start another one.
        assertNull(shadow.nextStartedActivityForResult)
    }

    @Test
    fun theOverlayPollerStopsWithTheScreen() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        // Keeps the controller so the screen can be driven through pause, stop and destroy.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        // Two more taps on the overlay row, then the user leaves and allows the overlay elsewhere.
        controller.get().findViewById<View>(R.id.textViewSetDraw).performClick()
        controller.get().findViewById<View>(R.id.textViewSetDraw).performClick()
        controller.pause().stop().destroy()
        ShadowSettings.setCanDrawOverlays(true)
        // Gives any poller thread 1.5 s of real time to notice the overlay permission.
        Thread.sleep(1500)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }
        // Launches recorded on the application are counted; none of them may be
        // PermissionActivity.
        assertEquals(0, started.count { it == PermissionActivity::class.java.name })
    }
}
