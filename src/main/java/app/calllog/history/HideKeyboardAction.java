package app.calllog.history;

import app.ui.BaseBindingAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.util.KeyboardUtils;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the keyboard after a favorite or a block is added. The activity is held through a
 * reference; if the reference or its target is null, nothing happens.
 */
public final class HideKeyboardAction extends Lambda<Unit> implements Function0<Unit> {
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

    public HideKeyboardAction(BaseBindingAdapter callLogHistoryAdapter) {
        super(0);
        this.owner = callLogHistoryAdapter;
    }
}
