package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HolderUpdateListener implements u0.b_2.k_2 {

    public final BindingViewHolder holder;

    public HolderUpdateListener(BindingViewHolder bindingViewHolder) {
        this.holder = bindingViewHolder;
    }

    /**
     * Makes only the Intrinsics.f call on the stored holder and changes no state.
     */
    @Override
    public final void a() {
        BindingViewHolder owner = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
    }
}
