/*
 * ViewHolder that keeps a view binding and uses its root as the item view. The first constructor
 * inflates the binding from the parent's context before delegating.
 */
package app.ui;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function3;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public final VB binding;

    public BindingViewHolder(ViewGroup parent, Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        // Inflates with attachToParent false, because RecyclerView attaches holder views itself.
        this((VB) bindingFactory.invoke(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public BindingViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
