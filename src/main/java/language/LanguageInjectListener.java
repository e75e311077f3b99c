/*
 * Context-available callback created by HiltBaseActivity that injects the activity through the
 * LanguageInjector graph. The injected flag makes this happen once.
 */
package language;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

public final class LanguageInjectListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public LanguageInjectListener(HiltBaseActivity hiltBaseActivity) {
        this.activity = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.activity;
        // Setting the flag first means a second callback on the same activity skips injection.
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ((LanguageInjector) hiltBaseActivity.component()).inject((LanguageActivity) hiltBaseActivity);
        }
    }
}
