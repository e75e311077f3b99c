/*
 * Callback that makes a call log row's viewClicks overlay clickable again. PopupClickListener
 * disables that overlay and passes this as its open animation's second callback.
 */
package app.calllog.history;

import binding.ItemCallLogHistoryBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnableClickableLambda extends Lambda<Unit> implements Function0<Unit> {
    public final ItemCallLogHistoryBinding binding;

    @Override
    public final Unit invoke() {
        binding.viewClicks.setClickable(true);
        return Unit.INSTANCE;
    }

    public EnableClickableLambda(ItemCallLogHistoryBinding itemCallLogHistoryBinding) {
        super(0);
        this.binding = itemCallLogHistoryBinding;
    }
}
