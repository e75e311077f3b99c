package call.color.flash.phone.callerscreen.flashlight.launcher.feature.history;

import static org.junit.Assert.assertEquals;

import android.provider.CallLog;

import androidx.recyclerview.widget.RecyclerView;

import app.calllog.model.CallLogEntry;
import app.injection.Injector;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import photo.ContactInfo;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsTheCallsAndTheMissedFilterKeepsTheMissedOnes() {
        ContactInfo noPhoto = new ContactInfo(null, null);
        Injector.get().callLogDao.insert(new CallLogEntry(1, null, null, noPhoto, "5550101", 2, null,
                CallLog.Calls.INCOMING_TYPE, null, 2000, 30, false, false));
        Injector.get().callLogDao.insert(new CallLogEntry(2, null, null, noPhoto, "5550199", 2, null,
                CallLog.Calls.MISSED_TYPE, null, 1000, 0, false, false));
        try (ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup()) {
            HistoryActivity activity = controller.get();
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(2, list.getAdapter().getItemCount());

            activity.findViewById(R.id.viewMissed).performClick();
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("5550199", activity.callLogAdapter.getItem(0).number);

            activity.findViewById(R.id.viewAll).performClick();
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
