package call.color.flash.phone.callerscreen.flashlight.launcher.feature.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void pickingALanguageAndContinuingStoresItAndAnswersTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("fromMainScreen", true);
        try (ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class, intent).setup()) {
            LanguageActivity activity = controller.get();
            assertFalse(activity.findViewById(R.id.textContinue).isEnabled());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            // the second language of the list: Spanish
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.textContinue).performClick();

            assertEquals("es", PreferenceManager.getDefaultSharedPreferences(activity).getString("language", null));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }
}
