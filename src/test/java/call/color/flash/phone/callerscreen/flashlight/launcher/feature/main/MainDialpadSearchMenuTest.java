/*
 * Tests under Robolectric the main screen's dialpad, search panel, slide-out menu, and contact and
 * call log sync. Most tests start from open(), which makes the app the default dialer with every
 * permission, adds Alice, Bob, Carol with two numbers, and two calls. open() then waits until
 * contactDao holds 3 rows and callLogDao holds 2. inSearch looks up ids only inside the search
 * panel, because the tab rows reuse some of them. press taps each key's viewClicks child, laidOut
 * lays out a list so its rows get view holders, and tapMenuItem waits until a screen start is
 * recorded. The two sync tests build the screen without contacts and call log permissions and
 * grant them afterwards.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.Injector;
import app.rx.CallLogTimerLoader;
import app.state.ContactsResult;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.block.BlockManagerActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

import hostproviders.HostProviders;
import io.reactivex.observers.TestObserver;
import model.SearchItem;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's dialpad, search, menu and sync. */
@RunWith(RobolectricTestRunner.class)
public class MainDialpadSearchMenuTest {

    @Test
    public void dialpadTypesDeletesClearsAndCallsMessagesVideoCallsOrAddsTheNumber() throws Exception {
        try (ActivityController<MainActivity> controller = open()) {
            MainActivity activity = controller.get();
            TextView address = activity.findViewById(R.id.editAddress);
            // Opening the keypad must also show the search panel, where the typed number and its
            // actions live.
            activity.findViewById(R.id.viewKeypad).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.viewSearch).getVisibility());
            // The keys typed are 5, 5, 5, 0, 1, so the field reads 55501.
            press(activity, R.id.key5, R.id.key5, R.id.key5, R.id.key0, R.id.key1);
            assertEquals("55501", address.getText().toString());
            // A click removes the last digit, leaving 5550; a long click then clears the field.
            activity.findViewById(R.id.backspace).performClick();
            assertEquals("5550", address.getText().toString());
            activity.findViewById(R.id.backspace).performLongClick();
            assertEquals("", address.getText().toString());

            // The typed number is now 5550123, used by every action below.
            press(activity, R.id.key5, R.id.key5, R.id.key5, R.id.key0, R.id.key1, R.id.key2, R.id.key3);
            ShadowActivity shadow = shadowOf(activity);
            // The call button starts an ACTION_CALL activity for the typed number.
            inSearch(activity, R.id.viewCall).performClick();
            Intent call = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(Uri.parse("tel:5550123"), call.getData());
            inSearch(activity, R.id.viewMessage).performClick();
            assertEquals(Uri.parse("smsto:5550123"), shadow.getNextStartedActivity().getData());
            inSearch(activity, R.id.viewVideoCall).performClick();
            Intent video = shadow.getNextStartedActivity();
            assertEquals(Uri.parse("tel:5550123"), video.getData());
            // The default of -1 makes a missing video state extra fail the comparison.
            assertEquals(VideoProfile.STATE_BIDIRECTIONAL, video.getIntExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, -1));
            inSearch(activity, R.id.viewAdd).performClick();
            Intent add = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
            // The number is read as a CharSequence extra and compared as text.
            assertEquals("5550123", add.getCharSequenceExtra(ContactsContract.Intents.Insert.PHONE).toString());
        }
    }

    @Test
    public void searchFindsContactsAndUnknownCallsByNameAndNumberAndATapCallsOrOpensThem() throws Exception {
        try (ActivityController<MainActivity> controller = open()) {
            MainActivity activity = controller.get();
            TextView address = activity.findViewById(R.id.editAddress);
            // Tapping textSearch opens the search panel with the field empty.
            activity.findViewById(R.id.textSearch).performClick();

            // by name: contacts only, and the number actions hide
            address.setText("ALI");
            // The upper-case query still matches Alice, so name matching ignores case here.
            assertEquals(1, activity.searchAdapter.getItemCount());
            assertEquals("Alice", ((SearchItem.SuggestedItem) activity.searchAdapter.getItem(0)).data.displayName());
            // The number actions hide while the query holds letters.
            assertEquals(View.GONE, inSearch(activity, R.id.viewAdd).getVisibility());
            // by number: Alice's call stays under her contact, the unknown number's call is listed
            address.setText("55501");
            // Three results: 5550199, 5550101 and 5550102 begin with 55501, but 5550301 and
            // 5550302 do not. The unknown call comes first, followed by Alice and Bob.
            assertEquals(3, activity.searchAdapter.getItemCount());
            assertEquals("5550199", ((SearchItem.CallLogItem) activity.searchAdapter.getItem(0)).data.number);
            assertEquals(View.VISIBLE, inSearch(activity, R.id.viewAdd).getVisibility());

            // taps: the call log row calls its number, a contact's call button calls her, the row opens her
            RecyclerView list = laidOut(inSearch(activity, R.id.recyclerView));
            // The call log row's call button places the call through TelecomManager, where the
            // last outgoing call is recorded.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewCallLogCall).performClick();
            assertEquals(Uri.parse("tel:5550199"), telecom().getLastOutgoingCall().address);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewContactCall).performClick();
            assertEquals(Uri.parse("tel:5550101"), telecom().getLastOutgoingCall().address);
            // The row itself opens the contact with ACTION_VIEW; the intent is read from the
            // application's record.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewContactClicks).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertTrue(open.getData().toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString()));

            // a contact with two numbers: the picked number is called
            address.setText("carol");
            // A new query changes the rows, so the list is laid out again before holders are
            // fetched.
            list = laidOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewContactCall).performClick();
            // Carol has two numbers, so her call button opens a dialog listing them.
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView numbers = laidOut(dialog.findViewById(R.id.recyclerView));
            // Row 1 of the dialog is Carol's second number, 5550302.
            numbers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewCall).performClick();
            assertEquals(Uri.parse("tel:5550302"), telecom().getLastOutgoingCall().address);
        }
    }

    @Test
    public void theMenuOpensAndItsItemsOpenTheBlockManagerCallHistoryLanguageAndPrivacyScreens() throws Exception {
        try (ActivityController<MainActivity> controller = open()) {
            MainActivity activity = controller.get();
            View menu = activity.findViewById(R.id.cardMenu);
            // The 300 ms idle lets the menu finish opening; an opened menu has a width above zero.
            activity.findViewById(R.id.moreMenu).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertTrue(menu.getLayoutParams().width > 0);

            tapMenuItem(activity, R.id.viewBlockManager);
            assertEquals(BlockManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            tapMenuItem(activity, R.id.viewCallHistory);
            assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            tapMenuItem(activity, R.id.viewPrivacySettings);
            assertEquals(activity.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());
            tapMenuItem(activity, R.id.viewLanguage);
            ShadowActivity.IntentForResult language = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(LanguageActivity.class.getName(), language.intent.getComponent().getClassName());
            // The language screen is started for a result with request code 10101.
            assertEquals(10101, language.requestCode);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // After an item is tapped, the menu closes back to zero width.
            assertEquals(0, menu.getLayoutParams().width);
        }
    }

    @Test
    public void contactsAndCallsAreSyncedOnceThePermissionsAreGrantedAndAgainWhenATableIsEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only CALL_PHONE and the dialer role are given before setup; the contacts and call log
        // permissions come after the screen exists.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
            // Pausing and resuming lets the screen see the new permissions and sync both tables.
            controller.pause().resume();
            HostProviders.waitFor(() -> activity.contactDao.getAll().size() == 1 && activity.callLogDao.getAll().size() == 1);

            // Emptying only the call log table must make the next resume sync calls again.
            activity.callLogDao.clearAll();
            controller.pause().resume();
            HostProviders.waitFor(() -> activity.callLogDao.getAll().size() == 1);
        }
    }

    @Test
    public void openingAnotherSearchRowsOptionsClosesTheRowOpenedBefore() throws Exception {
        try (ActivityController<MainActivity> controller = open()) {
            MainActivity activity = controller.get();
            // The new missed call is two minutes old and is added after open() has synced.
            HostProviders.addCall("5550188", CallLog.Calls.MISSED_TYPE, 0, System.currentTimeMillis() - 120_000);
            // syncCallLogs is run directly so the third call reaches callLogDao.
            Injector.get().syncCallLogs.execute(new CallLogTimerLoader.TimerParams(100, 0L, true));
            HostProviders.waitFor(() -> activity.callLogDao.getAll().size() == 3);
            activity.findViewById(R.id.textSearch).performClick();
            ((TextView) activity.findViewById(R.id.editAddress)).setText("555");
            assertTrue(activity.searchAdapter.getItem(0) instanceof SearchItem.CallLogItem
                    && activity.searchAdapter.getItem(1) instanceof SearchItem.CallLogItem);
            RecyclerView list = laidOut(inSearch(activity, R.id.recyclerView));
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            View second = list.findViewHolderForAdapterPosition(1).itemView;

            // Tapping a call log row opens its option strip; after a 300 ms idle, its height is
            // above zero.
            first.findViewById(R.id.viewCallLogClicks).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertTrue(first.findViewById(R.id.viewOption).getLayoutParams().height > 0);
            // Opening the second row must collapse the first row's strip to zero height.
            second.findViewById(R.id.viewCallLogClicks).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(0, first.findViewById(R.id.viewOption).getLayoutParams().height);
            assertTrue(second.findViewById(R.id.viewOption).getLayoutParams().height > 0);
        }
    }

    @Test
    public void onFirstLaunchTheContactsThenTheCallLogAreAskedForAndBothSyncsSucceed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());
        // The observers subscribe before the screen is built, so every state emitted during launch
        // is recorded.
        TestObserver<Object> contactStates = Injector.get().contactRepository.getState().test();
        TestObserver<Object> callLogStates = Injector.get().callLogRepository.getLoadingState().test();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Contacts are asked for first and the call log second; each grantAsked call checks
            // the latest request, so this order matters.
            grantAsked(activity, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
            grantAsked(activity, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
            // Each observer must record four states before the results are read.
            HostProviders.waitFor(() -> contactStates.valueCount() == 4 && callLogStates.valueCount() == 4);
            assertEquals(1, activity.callLogDao.getAll().size());
            // idle, loading, success, idle
            assertEquals(ContactsResult.SuccessState.INSTANCE, contactStates.values().get(2));
            assertEquals(ContactsResult.SuccessState.INSTANCE, callLogStates.values().get(2));
        }
    }

    /** Checks that the screen asks for these permissions, and grants them in the system's dialog. */
    private static void grantAsked(MainActivity activity, String... permissions) {
        // Order matters: the requested names must match the given array element by element.
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // The system dialog's result is delivered with the names and a results array of two
        // PERMISSION_GRANTED entries, which fits the two-permission calls above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }

    /** The main screen, default dialer with every permission, on Alice, Bob and Carol (two numbers), synced. */
    private static ActivityController<MainActivity> open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The grants and the dialer role come from MainActivityTest.grantDialer, in the same
        // package.
        MainActivityTest.grantDialer(app);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addContact("Bob", "5550102");
        HostProviders.addContact("Carol", "5550301", "5550302");
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());
        HostProviders.addCall("5550199", CallLog.Calls.MISSED_TYPE, 0, System.currentTimeMillis() - 60_000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waiting for 3 contacts and 2 calls ensures the tests start from a fully synced screen.
        HostProviders.waitFor(() -> activity.contactDao.getAll().size() == 3 && activity.callLogDao.getAll().size() == 2);
        return controller;
    }

    /** A view of the search panel: the tabs' rows reuse some of its ids. */
    private static <T extends View> T inSearch(MainActivity activity, int id) {
        return activity.findViewById(R.id.viewSearch).findViewById(id);
    }

    private static void press(MainActivity activity, int... keys) {
        for (int key : keys) {
            // Each key is tapped through its viewClicks child.
            activity.findViewById(key).findViewById(R.id.viewClicks).performClick();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) and a 720 by 1280 px layout create view holders for the visible rows;
        // callers run this again after the data changes.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static org.robolectric.shadows.ShadowTelecomManager telecom() {
        // The shadow records calls placed through TelecomManager, read as outgoing calls.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class));
    }

    /** Taps a menu item and waits out the menu's close, until its screen is started. */
    private static void tapMenuItem(MainActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Peeking leaves the recorded start in place for the caller's getNextStartedActivity.
        HostProviders.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }
}
