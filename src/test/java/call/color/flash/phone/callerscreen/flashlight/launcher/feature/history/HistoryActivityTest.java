/*
 * Tests HistoryActivity under Robolectric over two call log entries inserted directly into
 * callLogDao: an incoming call from 5550101 and a missed call from 5550199. The test checks the
 * missed and all filters by item count. It then taps the missed number's call button twice: with
 * CALL_PHONE denied, no call is placed and the permission is requested; once the permission is
 * granted, TelecomManager records a call to that number.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.TelecomManager;

import androidx.recyclerview.widget.RecyclerView;

import app.calllog.model.CallLogEntry;
import app.injection.Injector;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import hostproviders.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelecomManager;

import photo.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsTheCallsTheMissedFilterKeepsTheMissedOnesAndARowCallsOnceThePermissionIsGranted() {
        // A ContactInfo built from two nulls is shared by both entries.
        ContactInfo noPhoto = new ContactInfo(null, null);
        Injector.get().callLogDao.insert(new CallLogEntry(1, null, null, noPhoto, "5550101", 2, null,
                CallLog.Calls.INCOMING_TYPE, null, 2000, 30, false, false));
        Injector.get().callLogDao.insert(new CallLogEntry(2, null, null, noPhoto, "5550199", 2, null,
                CallLog.Calls.MISSED_TYPE, null, 1000, 0, false, false));
        try (ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup()) {
            HistoryActivity activity = controller.get();
            // Idling lets the list receive the inserted entries before it is counted.
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(2, list.getAdapter().getItemCount());

            // The missed filter leaves one row, the missed call from 5550199.
            activity.findViewById(R.id.viewMissed).performClick();
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("5550199", activity.callLogAdapter.getItem(0).number);

            activity.findViewById(R.id.viewAll).performClick();
            assertEquals(2, list.getAdapter().getItemCount());

            Application app = RuntimeEnvironment.getApplication();
            ShadowTelecomManager telecom = shadowOf(app.getSystemService(TelecomManager.class));
            // The permission is denied explicitly, so the first tap must ask for it instead of
            // calling.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            // HostProviders.row finds the list row showing the given number.
            HostProviders.row(list, "5550199").findViewById(R.id.viewCall).performClick();
            assertTrue(telecom.getAllOutgoingCalls().isEmpty());
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            // The row is looked up again after the grant, and the same tap now places the call.
            HostProviders.row(list, "5550199").findViewById(R.id.viewCall).performClick();
            assertEquals(Uri.parse("tel:5550199"), telecom.getLastOutgoingCall().address);
        }
    }
}
