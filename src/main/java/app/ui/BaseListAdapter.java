/*
 * Adapter base whose item count is the size of the public items list. Subclasses must create and
 * bind the binding-backed holders.
 */
package app.ui;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.BehaviorSubject;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<ViewBinding>> {
    public List<? extends T> items = new ArrayList();

    public BaseListAdapter() {
        BehaviorSubject.create();
        new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
