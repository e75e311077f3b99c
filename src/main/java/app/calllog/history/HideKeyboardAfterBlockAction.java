package app.calllog.history;

import app.ui.BaseBindingAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.util.KeyboardUtils;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the keyboard after a block is added. If the reference or the activity it holds is null,
 * nothing happens.
 */
public final class HideKeyboardAfterBlockAction extends Lambda<Unit> implements Function0<Unit> {
    public final BaseBindingAdapter owner;

    @Override
    public final Unit invoke() {
        Reference ref = owner.activityRef;
        if (ref != null) {
            AppCompatActivity activity = (AppCompatActivity) ref.get();
            if (activity != null) {
                KeyboardUtils.hideKeyboard(activity);
            }
        }
        return Unit.INSTANCE;
    }

    public HideKeyboardAfterBlockAction(BaseBindingAdapter callLogHistoryAdapter) {
        super(0);
        this.owner = callLogHistoryAdapter;
    }
}
