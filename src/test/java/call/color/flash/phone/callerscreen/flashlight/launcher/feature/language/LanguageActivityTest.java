/*
 * Runs once for each row of languages(), with the list position to tap, the language code expected
 * in preferences, and the text the main screen's language item should then show. MainActivity
 * opens LanguageActivity for a result from its language item. Picking a row enables Continue,
 * which stores the code under the language key and returns RESULT_OK. That result is handed back
 * to the main screen, which must show its item in the new language. The permission screen it
 * starts next is then checked with the shared assertion from PermissionActivityTest.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivityTest;

import hostproviders.HostProviders;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Robolectric resets the stored language and the default locale after each run. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * The name pattern labels each run with its language code.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> languages() {
        // Each row reads as position, code and menu text; for example, row 1 stores es and the
        // item then reads Idioma.
        return Arrays.asList(new Object[][]{{1, "es", "Idioma"}, {2, "fr", "Langue"}});
    }

    /**
     * These fields hold one parameter row, set by the constructor for each run.
     */
    private final int position;
    private final String code;
    private final String languageMenuItem;

    public LanguageActivityTest(int position, String code, String languageMenuItem) {
        this.position = position;
        this.code = code;
        this.languageMenuItem = languageMenuItem;
    }

    @Test
    public void pickingALanguageAndContinuingStoresItAndTheMainScreenComesBackInIt() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the dialer role is not held: the main screen has opened its permission screen first
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(R.id.viewLanguage).performClick();
        // The wait peeks without taking the recorded start; the next line takes it.
        HostProviders.waitFor(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // The main controller joins the resources, so both screens are closed when the block ends.
        try (ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class, intent).setup(); main) {
            LanguageActivity activity = controller.get();
            // Continue stays disabled until a language row is picked.
            assertFalse(activity.findViewById(R.id.textContinue).isEnabled());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Idling applies the picked row before Continue is pressed.
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.textContinue).performClick();

            assertEquals(code, PreferenceManager.getDefaultSharedPreferences(activity).getString("language", null));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            // receiveResult hands the OK result for that intent back to the main screen, as the
            // system would.
            shadowOf(main.get()).receiveResult(intent, Activity.RESULT_OK, null);
            ShadowLooper.idleMainLooper();
            // The item text proves the main screen now shows the picked language.
            assertEquals(languageMenuItem, ((TextView) main.get().findViewById(R.id.viewLanguage)).getText().toString());

            // still not the phone app: the rebuilt main screen opens the permission screen in the new language
            Intent permission = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
            try (ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class, permission).setup()) {
                // The permission screen is checked in the new language with the assertion shared
                // with PermissionActivityTest.
                PermissionActivityTest.assertTheTwoLinksOpenTheirPages(screen.get());
            }
        }
    }
}
