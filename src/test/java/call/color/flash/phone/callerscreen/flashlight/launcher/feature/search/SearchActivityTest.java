/*
 * Seeds two contacts and two calls into the content providers and syncs both into the app's local
 * database. It then opens the search screen with the query 555 and checks the results and the
 * action buttons. Digits match phone numbers, and letters match names regardless of case, as ALI
 * finds Alice. A call from a contact's number is folded into that contact, so only the unknown
 * 5550199 appears as a call row. The message, video-call and add buttons act on the typed text,
 * while a result row's call button dials that contact's number through TelecomManager.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.Injector;
import app.rx.CallLogTimerLoader;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import hostproviders.HostProviders;

import kotlin.Unit;

import model.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void digitsMatchNumbersAndLettersNamesOfContactsAndOfCallsFromUnknownNumbersAndTheActionsActOnThem() throws Exception {
        // Every permission that calling and the contacts and call-log sync need is granted up
        // front, so neither the sync nor the screen stops to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addContact("Bob", "5550102");
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());
        // The unknown number's missed call is dated one minute earlier, so the two call-log rows
        // have distinct times.
        HostProviders.addCall("5550199", CallLog.Calls.MISSED_TYPE, 0, System.currentTimeMillis() - 60_000);
        Injector graph = Injector.get();
        // The call-log sync starts from syncContacts' completion callback, so it runs after the
        // contacts are stored and can match calls against them.
        graph.syncContacts.execute(Unit.INSTANCE, () -> {
            graph.syncCallLogs.execute(new CallLogTimerLoader.TimerParams(100, 0L, true));
            return Unit.INSTANCE;
        });
        // Both syncs run in the background; waitFor idles the main looper until the call-log table
        // holds both rows, or fails after 10 s.
        HostProviders.waitFor(() -> graph.callLogDao.getAll().size() == 2);

        // The query extra fills in the search, so the results are in place as soon as setup
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", "555");
        try (ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup()) {
            SearchActivity screen = controller.get();
            // both contacts by number, and the unknown number's call; Alice's call is hers
            assertEquals(3, screen.searchAdapter.getItemCount());
            // The unknown number's call row comes first in the adapter's items, ahead of the two
            // contact matches.
            assertEquals("5550199", ((SearchItem.CallLogItem) screen.searchAdapter.items.get(0)).data.number);
            // The add button shows for this digit query and is hidden for the letter query further
            // down.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.viewAdd).getVisibility());
            // the typed number is messaged, video called or added
            screen.findCachedView(R.id.viewMessage).performClick();
            // The SMS address is the typed 555 itself, not any matched contact's number.
            assertEquals(Uri.parse("smsto:555"), shadowOf(screen).getNextStartedActivity().getData());
            screen.findCachedView(R.id.viewVideoCall).performClick();
            Intent video = shadowOf(screen).getNextStartedActivity();
            assertEquals(Uri.parse("tel:555"), video.getData());
            // The telecom extra asks for two-way video; -1 is only the fallback if the extra were
            // missing.
            assertEquals(VideoProfile.STATE_BIDIRECTIONAL, video.getIntExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, -1));
            screen.findCachedView(R.id.viewAdd).performClick();
            Intent add = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
            // The insert-or-edit action lets the user put the number, carried in Insert.PHONE,
            // into a new contact or an existing one.
            assertEquals("555", add.getCharSequenceExtra(ContactsContract.Intents.Insert.PHONE).toString());

            EditText search = screen.findViewById(R.id.editSearch);
            // setText fires the screen's text watcher, and the checks that follow at once expect
            // the filtering to finish synchronously.
            search.setText("ALI");
            assertEquals(1, screen.searchAdapter.getItemCount());
            assertEquals("Alice", ((SearchItem.SuggestedItem) screen.searchAdapter.items.get(0)).data.displayName());
            assertEquals(View.GONE, screen.findViewById(R.id.viewAdd).getVisibility());
            // a matched contact's call button calls her
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // row lays the list out at 720 by 2400 and returns the child row that shows Alice, so
            // its own call button is the one clicked.
            HostProviders.row(list, "Alice").findViewById(R.id.viewContactCall).performClick();
            assertEquals(Uri.parse("tel:5550101"), shadowOf(RuntimeEnvironment.getApplication()
                    .getSystemService(TelecomManager.class)).getLastOutgoingCall().address);

            search.setText("");
            // An empty query leaves two items in the adapter, fewer than the three matches for
            // 555.
            assertEquals(2, screen.searchAdapter.getItemCount());
        }
    }
}
