/*
 * A no-argument function that hides the soft keyboard for the activity a CallLogHistoryAdapter
 * holds in activityRef. It does nothing when no reference is set or the referenced activity is
 * gone.
 */
package app.calllog;

import app.calllog.history.CallLogHistoryAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.util.KeyboardUtils;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideKeyboardTask extends Lambda implements Function0 {
    public final CallLogHistoryAdapter adapter;

    @Override
    public final Object invoke() {
        // get() on a Reference can return null once its referent is cleared, so both the reference
        // and the activity need a null check.
        Reference reference = this.adapter.activityRef;
        if (reference != null) {
            AppCompatActivity activity = (AppCompatActivity) reference.get();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
        return Unit.INSTANCE;
    }

    public HideKeyboardTask(CallLogHistoryAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }
}
