package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.BindingHolder;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<BindingHolder>> {
    /**
     * Starts empty, so getItemCount is 0 until a list is assigned.
     */
    public List<? extends T> items = new ArrayList();

    public BaseListAdapter() {
        new tg.a_2<>();
        new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
