/*
 * Injects the history screen when its context becomes available. It checks the screen's injected
 * flag, so a repeated callback does nothing. The component must be a HistoryActivity, because it
 * is cast before injection.
 */
package app.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;

public final class HistoryInjector implements OnContextAvailableListener {
    public HistoryInjector(HistoryActivityBase historyActivityBase) {
        this.component = historyActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HistoryActivityBase historyActivityBase = this.component;
        if (!historyActivityBase.injected) {
            // The flag is set before injecting, so a callback that arrives during injection does
            // not inject a second time.
            historyActivityBase.injected = true;
            ((HistoryActivityInjector) historyActivityBase.generatedComponent()).injectActivity((HistoryActivity) historyActivityBase);
        }
    }

    public final HistoryActivityBase component;
}
