/*
 * Tests MainActivity under Robolectric as the default dialer. The first test grants every
 * permission, adds two contacts and two calls, and opens the screen with an ACTION_CALL intent,
 * which must place exactly one call and fill the three tab pages. The second denies CALL_PHONE and
 * expects a permission request instead of a call. grantDialer grants the permissions and role, and
 * MainDialpadSearchMenuTest reuses it. list returns the RecyclerView on one tab page.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.TelecomManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import hostproviders.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void actionCallPlacesTheCallAndTheTabsShowTheProvidersContactsAndCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantDialer(app);
        HostProviders.register();
        HostProviders.addContact("Alice", "5550101");
        HostProviders.addContact("Bob", "5550102");
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, System.currentTimeMillis());
        HostProviders.addCall("5550199", CallLog.Calls.MISSED_TYPE, 0, System.currentTimeMillis() - 60_000);

        // The ACTION_CALL intent is aimed at MainActivity itself, so the call comes from the
        // screen's own handling of its start intent.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550123")).setClass(app, MainActivity.class);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
            MainActivity activity = controller.get();
            // getOnlyOutgoingCall requires that exactly one call was placed.
            assertEquals(Uri.parse("tel:5550123"),
                    shadowOf(app.getSystemService(TelecomManager.class)).getOnlyOutgoingCall().address);

            ViewPager pager = activity.findViewById(R.id.viewPager);
            // The pager has three pages; pages 1 and 2 are the ones read below.
            assertEquals(3, pager.getAdapter().getCount());
            // contacts: Alice and Bob; recent: both calls; favourites: Alice, called once, among the frequent
            HostProviders.waitFor(() -> list(activity, 2).getAdapter().getItemCount() == 2
                    && list(activity, 1).getAdapter().getItemCount() == 2
                    && activity.contactDao.getAll().stream().anyMatch(c -> c.sortIndex > 0));
            // Selecting page 1 and idling lets that page lay out rows before its child count is
            // read.
            pager.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            assertTrue(list(activity, 1).getChildCount() > 0);
        }
    }

    @Test
    public void actionCallWithoutThePhonePermissionAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantDialer(app);
        // Denying after grantDialer overrides the grant for CALL_PHONE alone.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        HostProviders.register();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550123")).setClass(app, MainActivity.class);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup()) {
            // No call may be recorded before the permission is granted.
            assertTrue(shadowOf(app.getSystemService(TelecomManager.class)).getAllOutgoingCalls().isEmpty());
            assertEquals(Manifest.permission.CALL_PHONE,
                    shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    /** Every permission the main screen asks for, and the default-dialer role. */
    static void grantDialer(Application app) {
        // CALL_PHONE, contacts read and write, and call log read and write are granted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        // Holding ROLE_DIALER makes the screen behave as the default phone app.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
    }

    /** The list of tab page. */
    private static RecyclerView list(MainActivity activity, int page) {
        // requireView throws if the page's fragment has no view, so this is only called after
        // setup.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return (RecyclerView) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page)
                .requireView().findViewById(R.id.recyclerView);
    }

}
