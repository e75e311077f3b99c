package app.calllog;

import app.calllog.history.CallLogHistoryAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.util.KeyboardUtils;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Same behaviour as HideKeyboardTask: hides the keyboard in the referenced activity. It does
 * nothing when the reference or its activity is gone.
 */
public final class HideKeyboardAfterBlockTask extends Lambda implements Function0 {
    public final CallLogHistoryAdapter adapter;

    @Override
    public final Object invoke() {
        Reference reference = this.adapter.activityRef;
        if (reference != null) {
            AppCompatActivity activity = (AppCompatActivity) reference.get();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
        return Unit.INSTANCE;
    }

    public HideKeyboardAfterBlockTask(CallLogHistoryAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }
}
