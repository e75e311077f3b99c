/*
 * Simulates the end of a call and follows the after-call screen. After two contacts are seeded and
 * synced and the after-call SDK is started, a new incoming call row is added and an idle
 * phone-state broadcast is sent. The test expects the after-call activity to start, its list to
 * show one row, and a tap on that row to call 5550101. The new-call button opens MainActivity with
 * isNewCall set. The screen is then recreated to check that a tap places exactly one more call,
 * and that after destroy a cleared contact table no longer reaches the old adapter.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.Injector;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import com.calldorado.AfterCallActivity;
import com.calldorado.CalldoradoApplication;

import hostproviders.HostProviders;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @Test
    public void whenACallEndsTheCallLogIsSyncedAndTheAfterCallViewListsTheContactToCallOrOpensTheDialer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All the permissions that the sync and calling need are granted first, so nothing stops
        // to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addContact("Bob", "5550102");
        Injector.get().syncContacts.execute(Unit.INSTANCE);
        // The contact sync runs in the background, so the test waits until both contacts are
        // stored before the SDK starts.
        HostProviders.waitFor(() -> Injector.get().contactDao.getAll().size() == 2);
        CalldoradoApplication.d(app); // the SDK starts with the app
        // The call is added after the contact sync, so only the work set off by the broadcast can
        // bring it into the app's call log.
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());

        // The idle state marks the call as over, which is the change the receiver is expected to
        // react to.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // Idling delivers the broadcast and runs whatever the receiver posts, so the after-call
        // start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent afterCall = shadowOf(app).getNextStartedActivity();
        assertEquals(AfterCallActivity.class.getName(), afterCall.getComponent().getClassName());
        // The recorded intent is used to build the activity, since Robolectric only records starts
        // and does not launch them.
        ActivityController<AfterCallActivity> shown = Robolectric.buildActivity(AfterCallActivity.class, afterCall).setup();
        AfterCallActivity screen = shown.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the synced call log makes Alice the one contact with a latest call
        HostProviders.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView makes it create its child rows; without this,
        // getChildAt(0) would have no row to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.viewClicks).performClick(); // a tap on the row
        ShadowLooper.idleMainLooper();
        // At this point exactly one outgoing call is expected, the one the row tap placed.
        assertEquals(Uri.parse("tel:5550101"), shadowOf(app.getSystemService(TelecomManager.class)).getOnlyOutgoingCall().address);

        screen.findViewById(R.id.newCall).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isNewCall", false));

        // the screen built again (turned): a tap still places one call; once closed, its view is let go
        shown.recreate();
        // recreate replaces the activity instance, so the list is looked up again on the new
        // screen.
        RecyclerView again = shown.get().findViewById(R.id.recyclerView);
        HostProviders.waitFor(() -> again.getAdapter().getItemCount() == 1);
        again.measure(0, 0);
        again.layout(0, 0, 1000, 1000);
        again.getChildAt(0).findViewById(R.id.viewClicks).performClick();
        ShadowLooper.idleMainLooper();
        // The count covers every call placed so far, one from each screen instance, so the
        // recreated screen added one call, not two.
        assertEquals(2, shadowOf(app.getSystemService(TelecomManager.class)).getAllOutgoingCalls().size());
        shown.destroy();
        Injector.get().contactDao.clearAll();
        ShadowLooper.idleMainLooper();
        // After destroy, clearing the contact table and idling leaves the old adapter at one item,
        // so the destroyed screen no longer follows the database.
        assertEquals(1, again.getAdapter().getItemCount());
    }

}
