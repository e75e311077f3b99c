/*
 * Drives MainActivity under Robolectric with two contacts and three calls written through
 * HostProviders: Alice with one number, Bob with two, and a missed call from a number that matches
 * nobody. It then checks the Favorites, Recent and Contacts tabs. Rows are reached by ViewPager
 * page (0 Favorites, 1 Recent, 2 Contacts), through each list's adapter and the binding of its
 * laid-out view holder, after the main looper has idled. Placed calls are read back from the
 * shadow TelecomManager, started activities from the shadow application, and starred flags
 * straight from the contacts provider. The setup waits until all three tabs have loaded, so every
 * test can rely on those row counts.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.calllog.RecentFragment;
import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.model.CallLogEntry;
import app.contacts.ContactsFragment;
import app.favorites.FavoritesFragment;
import app.injection.Injector;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;
import binding.ItemAddressBinding;
import binding.ItemCallLogHistoryBinding;
import binding.ItemContactBinding;
import binding.ItemContactFavoriteBinding;
import binding.ItemContactFrequentBinding;
import binding.ItemViewFavoriteBinding;
import binding.RecyclerBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.contact.ContactActivity;
import contacts.Contact;
import hostproviders.HostProviders;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the dialer's Favorites, Recent and Contacts tabs, on contacts and calls put in through the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Provider id of Alice's contact, kept so tests can build her contact URI and read or change
     * her STARRED column.
     */
    private long aliceId;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivityTest.grantDialer(app);
        // Registered before any contact or call is added, so those rows land in the registered
        // providers.
        HostProviders.register();
        aliceId = HostProviders.addContact("Alice", "5550101");
        HostProviders.addContact("Bob", "5550102", "5550103");
        long now = System.currentTimeMillis();
        // 5550101 is Alice's number and 5550102 is Bob's first number, while 5550199 matches no
        // contact. Each call is one minute older than the one before, so the newest comes first.
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, now);
        HostProviders.addCall("5550102", CallLog.Calls.OUTGOING_TYPE, 10, now - 60_000);
        HostProviders.addCall("5550199", CallLog.Calls.MISSED_TYPE, 0, now - 120_000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Polls until the frequent list holds Alice and Bob, Recent holds all 3 calls and Contacts
        // holds both contacts; the tests read rows at fixed positions and counts that assume this
        // state.
        HostProviders.waitFor(() -> frequent().getItemCount() == 2 && recent().getItemCount() == 3
                && ((ContactsFragment) page(2)).getContactAdapter().getItemCount() == 2);
    }

    @After
    public void stop() {
        // Destroys the activity so the next test builds a new one.
        controller.close();
    }

    // Favorites tab

    @Test
    public void addFavouriteOpensThePickerStarsWhatComesBackAndATapCallsIt() throws Exception {
        // Position 1 of the Favorites list is the strip with the add button and the nested list of
        // starred contacts. The add button reacts to touches, so it gets a tap rather than a
        // click.
        ItemViewFavoriteBinding strip = row(list(0), 1);
        tap(strip.textAddFavorite2);
        // The picker is started for a result, so the test builds ContactActivity from that same
        // intent and hands its result back to MainActivity by hand with receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactActivity.class.getName(), request.getComponent().getClassName());

        try (ActivityController<ContactActivity> picker = Robolectric.buildActivity(ContactActivity.class, request).setup()) {
            RecyclerView names = picker.get().findViewById(R.id.recyclerView);
            settle();
            // Picker rows are CheckedTextViews; only the one reading Alice is checked before Done
            // is pressed.
            for (int i = 0; i < names.getChildCount(); i++) {
                CheckedTextView name = (CheckedTextView) names.getChildAt(i);
                if (name.getText().toString().equals("Alice")) name.performClick();
            }
            picker.get().findViewById(R.id.textDone).performClick();
            shadowOf(activity).receiveResult(request, shadowOf(picker.get()).getResultCode(),
                    shadowOf(picker.get()).getResultIntent());
        }
        HostProviders.waitFor(() -> favorites().getFavoriteItemAdapter().contactsAdapter.getItemCount() == 1);
        // Picking a favourite must reach the provider, not only the adapter.
        assertTrue(starredInProvider(aliceId));

        strip = row(list(0), 1);
        // The starred contact is row 0 of the strip's own nested list.
        tap(this.<ItemContactFavoriteBinding>row(strip.recyclerView, 0).rootLayout);
        assertEquals(Uri.parse("tel:5550101"), lastCall());
    }

    @Test
    public void frequentRowCallsAndStarsAndTheRecentRowUnstars() throws Exception {
        ItemContactFrequentBinding alice = frequentRow("Alice");
        alice.viewCall.performClick();
        assertEquals(Uri.parse("tel:5550101"), lastCall());

        alice.options.viewFavorite.performClick();
        // Starring moves Alice out of the frequent list, so it drops from 2 to 1 as the favourites
        // list grows to 1.
        HostProviders.waitFor(() -> favorites().getFavoriteItemAdapter().contactsAdapter.getItemCount() == 1
                && frequent().getItemCount() == 1);
        assertTrue(starredInProvider(aliceId));

        // Unstarring from the Recent tab must restore both lists: 0 favourites and 2 frequent
        // contacts.
        recentRow("5550101").options.viewFavorite.performClick();
        HostProviders.waitFor(() -> favorites().getFavoriteItemAdapter().contactsAdapter.getItemCount() == 0
                && frequent().getItemCount() == 2);
        assertFalse(starredInProvider(aliceId));
    }

    @Test
    public void aContactWithSeveralNumbersIsCalledThroughTheAddressDialog() {
        // Bob has two numbers, so the call button opens a dialog listing them instead of calling.
        // Row 1 is his second number, 5550103.
        frequentRow("Bob").viewCall.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView numbers = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, numbers.getAdapter().getItemCount());
        this.<ItemAddressBinding>row(numbers, 1).viewCall.performClick();
        assertEquals(Uri.parse("tel:5550103"), lastCall());
    }

    // Recent tab

    @Test
    public void recentRowTapCallsOnlyOnceThePermissionIsGranted() {
        // With CALL_PHONE denied, the first press places no call and asks for that permission.
        // After the grant, the same row binding is pressed again and the call goes out.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        ItemCallLogHistoryBinding missed = recentRow("5550199");
        missed.viewCall.performClick();
        assertTrue(telecom().getAllOutgoingCalls().isEmpty());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        missed.viewCall.performClick();
        assertEquals(Uri.parse("tel:5550199"), lastCall());
    }

    @Test
    public void recentRowsShowNameAndLetterAndTheirOptionsMessageVideoCallAndAddToContacts() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ItemCallLogHistoryBinding alice = recentRow("5550101");
        assertEquals("A", alice.textLetter.getText().toString());
        assertEquals("Alice", alice.textDisplay.getText().toString());
        ItemCallLogHistoryBinding missed = recentRow("5550199");
        // A number without a contact shows the number itself where a name would be.
        assertEquals("5550199", missed.textDisplay.getText().toString());
        assertEquals(View.GONE, missed.textType.getVisibility());
        // Pressing the row expands its options, which makes the add-to-contacts button visible.
        missed.viewClicks.performClick();
        assertTrue(missed.options.viewAdd.isShown());

        missed.options.viewMessage.performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:5550199"), sms.getData());

        missed.options.viewVideoCall.performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("tel:5550199"), video.getData());

        missed.options.viewAdd.performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("5550199", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void recentRowBlocksAndUnblocksTheNumberWithoutStarringTheContact() throws Exception {
        Injector graph = Injector.get();
        recentRow("5550101").options.viewBlock.performClick();
        // Blocking must write exactly one blocked address, flag the call-log entry, and flag Alice
        // in the local contact table. The starred check then confirms that blocking does not set
        // STARRED.
        HostProviders.waitFor(() -> graph.blockAddressDao.getAll().size() == 1 && entry("5550101").blocked
                && graph.contactDao.getAll().stream().anyMatch(c -> c.id == aliceId && c.blocked));
        assertEquals("5550101", graph.blockAddressDao.getAll().get(0).address);
        assertFalse(starredInProvider(aliceId));

        ItemCallLogHistoryBinding alice = recentRow("5550101");
        assertEquals("Unblock", alice.options.textBlock.getText().toString());
        // Alice is starred directly in the provider before unblocking, so the final assertion
        // shows that unblocking leaves an existing star in place.
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Contacts.STARRED, 1);
        app.getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, aliceId), starred, null, null);
        alice.options.viewBlock.performClick();
        HostProviders.waitFor(() -> graph.blockAddressDao.getAll().isEmpty() && !entry("5550101").blocked
                && graph.contactDao.getAll().stream().anyMatch(c -> c.id == aliceId && !c.blocked));
        assertTrue(starredInProvider(aliceId));
    }

    // Contacts tab

    @Test
    public void contactsTabListsTheContactsATapOpensOneAndTheHeaderAddsOne() {
        // Unchecked cast of the adapter's items; Alice is expected before Bob.
        List<Contact> shown = (List<Contact>) ((ContactsFragment) page(2)).getContactAdapter().items;
        assertEquals("Alice", shown.get(0).displayName());
        assertEquals("Bob", shown.get(1).displayName());
        while (shadowOf(app).getNextStartedActivity() != null) ;

        ItemContactBinding alice = row(list(2), 0);
        // Opening a contact must produce ACTION_VIEW on that contact's provider URI.
        alice.viewClicks.performClick();
        settle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, aliceId), open.getData());

        // The new-contact header in the row reacts to touches, so it is tapped; it must start an
        // ACTION_INSERT.
        tap(alice.viewNewContacts);
        settle();
        assertEquals(Intent.ACTION_INSERT, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aRecentRowReusedForARejectedCallLosesTheMissedCallsRedIconAndColours() {
        // A row first bound to the missed call is rebound to a rejected call. Its icon must be
        // cleared and both text colours must match Alice's ordinary incoming row, read here as the
        // reference colour.
        ItemCallLogHistoryBinding row = recentRow("5550199");
        int secondary = recentRow("5550101").textTime.getCurrentTextColor();
        // The copy keeps every field of the missed entry except the call type, which becomes
        // REJECTED_TYPE; it is bound at position 2.
        CallLogEntry m = entry("5550199");
        ((CallLogHistoryAdapter) recent()).bindItem(new CallLogEntry(m.id, m.lookupKey, m.name, m.contact, m.number, m.numberType,
                m.numberLabel, CallLog.Calls.REJECTED_TYPE, m.contactId, m.date, m.duration, m.starred, m.blocked), row, 2);
        assertNull(row.imageType.getDrawable());
        assertEquals(secondary, row.textTime.getCurrentTextColor());
        assertEquals(secondary, row.textType.getCurrentTextColor());
    }

    @Test
    public void theFrequentRowIsUpdatedOncePerChangeAfterTheScreenResumedAgain() throws Exception {
        // Two pause and resume cycles make the tab subscribe again. One contact change afterwards
        // must still produce exactly one change event for the frequent row.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            settle(); // the tab subscribes to the repositories' states on the main thread
            Thread.sleep(300); // and checks they are ready once they have been quiet for 100 ms
            settle();
        }
        // A one-element array so the anonymous observer can increment the count.
        int[] updates = {0};
        favorites().getFavoriteItemAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Position 2 of the Favorites adapter is the row holding the frequent list, the
                // same row frequentRow reads.
                if (positionStart == 2) updates[0]++;
            }
        });
        // Writes back the first stored contact unchanged; the update alone counts as one change.
        Injector.get().contactDao.update(Injector.get().contactDao.getAll().get(0));
        settle();
        assertEquals(1, updates[0]);
    }

    /**
     * Relies on getItem returning the fragment that is already shown, since list() calls
     * requireView on it.
     */
    private Fragment page(int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private RecyclerView list(int page) {
        return page(page).requireView().findViewById(R.id.recyclerView);
    }

    private FavoritesFragment favorites() {
        return (FavoritesFragment) page(0);
    }

    private BaseBindingAdapter frequent() {
        return favorites().getFavoriteItemAdapter().favoritesAdapter;
    }

    private BaseBindingAdapter recent() {
        return ((RecentFragment) page(1)).getCallLogAdapter();
    }

    private ItemContactFrequentBinding frequentRow(String name) {
        // Finds the name's position in the frequent adapter and returns the binding at the same
        // position of the nested list. Throws if the name is absent.
        RecyclerView frequentList = this.<RecyclerBinding>row(list(0), 2).list;
        for (int i = 0; i < frequent().getItemCount(); i++) {
            if (((Contact) frequent().getItem(i)).displayName().equals(name)) return row(frequentList, i);
        }
        throw new AssertionError(name + " is not among the frequent contacts");
    }

    private ItemCallLogHistoryBinding recentRow(String number) {
        // Matches on the entry's number and returns the binding at the same adapter position of
        // the Recent list.
        for (int i = 0; i < recent().getItemCount(); i++) {
            if (((CallLogEntry) recent().getItem(i)).number.equals(number)) return row(list(1), i);
        }
        throw new AssertionError(number + " is not in the call log");
    }

    private CallLogEntry entry(String number) {
        // Reads the local call-log table rather than the adapter; get() throws if no entry has
        // that number.
        return Injector.get().callLogDao.getAll().stream().filter(e -> e.number.equals(number)).findFirst().get();
    }

    /** The binding of a list's row, once the list has laid out. */
    @SuppressWarnings("unchecked")
    private static <B> B row(RecyclerView list, int position) {
        // Idles first so the list has laid out. A position that is not laid out yields a null
        // holder and a NullPointerException.
        settle();
        return (B) ((BindingViewHolder<?>) list.findViewHolderForAdapterPosition(position)).binding;
    }

    private static void settle() {
        // Runs main-looper work that is due within the next 100 ms of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger put down and lifted, for the views that listen to touches rather than clicks. */
    private static void tap(View view) {
        // Both events share one timestamp and touch point (1, 1), inside the view's bounds.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private org.robolectric.shadows.ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    private Uri lastCall() {
        // Address of the most recent call placed through telecom. Throws if no call was placed.
        return telecom().getLastOutgoingCall().address;
    }

    private boolean starredInProvider(long contactId) {
        // Asks the provider for the contact's STARRED column alone. A missing contact leaves the
        // cursor empty and makes getInt fail.
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                new String[]{ContactsContract.Contacts.STARRED}, null, null, null)) {
            c.moveToFirst();
            return c.getInt(0) == 1;
        }
    }
}
