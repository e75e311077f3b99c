package app.ui;

import kh.j_2;

public final class HolderUpdateListener implements u0.b_2.k_2 {

    public final BindingViewHolder holder;

    public HolderUpdateListener(BindingViewHolder bindingViewHolder) {
        this.holder = bindingViewHolder;
    }

    /**
     * Makes only the j_2.f call on the stored holder and changes no state.
     */
    @Override
    public final void a() {
        BindingViewHolder owner = this.holder;
        j_2.f(owner, "this$0");
    }
}
