package app.calllog;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.KeyboardUtils;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Same behaviour as ReleaseActivityTask: hides the keyboard in the referenced activity. It does
 * nothing when the reference or its activity is gone.
 */
public final class ReleaseActivityTaskAlt extends Lambda implements Function0 {
    public final RecentCallsFragment this$0;

    @Override
    public final Object invoke() {
        Reference reference = this.this$0.mActivityRef;
        if (reference != null) {
            AppCompatActivity activity = (AppCompatActivity) reference.get();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
        return Unit.INSTANCE;
    }

    public ReleaseActivityTaskAlt(RecentCallsFragment recentCallsFragment) {
        super(0);
        this.this$0 = recentCallsFragment;
    }
}
