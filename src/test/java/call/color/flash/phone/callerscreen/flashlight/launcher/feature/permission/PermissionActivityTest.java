/*
 * Drives the permission screen under Robolectric through its onboarding chain and checks where
 * each step leads. The first test taps the set-as-default button and grants every permission the
 * screen asked for. It then expects, in order, the overlay settings page, a relaunch of the
 * permission screen once drawing over apps is allowed, the dialer-role request, and finally the
 * main screen, with the permission screen finishing. The second test, through a public helper,
 * checks that the consent text holds two clickable spans that open the terms and privacy pages.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import hostproviders.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void asksThePermissionsThenOverlayThenDefaultDialerAndPassesTheAdToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        // setup() takes the activity through create, start and resume, so its layout exists before
        // any click; try-with-resources closes the controller when the test ends.
        try (ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup()) {
            PermissionActivity screen = controller.get();
            ShadowActivity shadow = shadowOf(screen);

            screen.findViewById(R.id.textSetAsDefault).performClick();
            // The tap's permission request is read back, so exactly the names it asked for are
            // granted, whatever list the screen uses.
            String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // The result goes to the permission dialog's intent, and its result array is all
            // zeros, which equals PERMISSION_GRANTED for each name, matching the grants in the
            // shadow app.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));

            // Once every permission is granted, the next step is expected to be the overlay
            // settings page, started for a result.
            Intent overlay = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
            // Only the shadow setting changes here, and the settings page itself is left
            // unanswered, so the screen has to notice the change on its own.
            ShadowSettings.setCanDrawOverlays(true);
            // the poller brings the screen back once the overlay is allowed
            HostProviders.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
            // peek left the relaunch intent in the queue, so this get consumes it and the next
            // read sees the following start.
            assertEquals(PermissionActivity.class.getName(),
                    shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
            // The overlay page returns cancelled with no data, so the move to the dialer step can
            // rest only on the overlay state, not on the result code.
            shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null);

            Intent dialer = shadow.getNextStartedActivityForResult().intent;
            assertEquals(RoleManager.ACTION_REQUEST_ROLE, dialer.getAction());
            // With the dialer role held in the shadow RoleManager, the role check after the result
            // passes.
            shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
            // online and not upgraded: the stand-in loaded no interstitial, so the screen goes on at once
            shadow.receiveResult(dialer, Activity.RESULT_OK, null);
            // Idling runs any navigation the result handler posted before the next start is read.
            ShadowLooper.idleMainLooper();
            assertEquals(MainActivity.class.getName(),
                    shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theTermsAndPrivacyPhrasesAreLinksThatOpenTheirPages() {
        // Builds the screen without registering the host providers, since only the consent text is
        // checked.
        try (ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup()) {
            assertTheTwoLinksOpenTheirPages(controller.get());
        }
    }

    /** Also run by LanguageActivityTest on the screen in each offered language. */
    public static void assertTheTwoLinksOpenTheirPages(PermissionActivity screen) {
        Application app = RuntimeEnvironment.getApplication();
        TextView privacy = screen.findViewById(R.id.privacy);
        Spanned text = (Spanned) privacy.getText();
        // Exactly two clickable spans are expected, in this array order: the first covering the
        // terms phrase and the second the privacy phrase.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("terms of use", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Calling a span's onClick directly, with the TextView as its widget, has the same effect
        // as a tap; the started intent is read from the application's shadow.
        links[0].onClick(privacy);
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The expected address comes from string resources, so the check holds whatever URL the
        // app ships.
        assertEquals(app.getString(R.string.terms_url), terms.getDataString());
        links[1].onClick(privacy);
        assertEquals(app.getString(R.string.privacy_url), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
