/*
 * RecyclerView adapter base that inflates one view binding per holder through the supplied
 * inflater function. It forwards each bind to the subclass's bindItem with the item at that
 * position. Items are replaced as a whole through setItems, which also shows or hides an optional
 * empty view and refreshes the whole list.
 */
package app.ui;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter {
    public final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;
    /**
     * Set by attachActivity and held weakly, so the adapter does not keep the activity alive.
     */
    public WeakReference<AppCompatActivity> activityRef;
    /**
     * Optional; when it is null, setItems skips the visibility toggle.
     */
    public View emptyView;
    public List<? extends T> items;

    public BaseBindingAdapter(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindings) {
        this.bindingInflater = (Function3<LayoutInflater, ViewGroup, Boolean, VB>) (Function3) bindings;
        this.items = new ArrayList<>();
        BehaviorSubject.create();
        new ArrayList<>();
    }

    public final T getItem(int position) {
        return this.items.get(position);
    }

    public BindingViewHolder<VB> createHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Function3<LayoutInflater, ViewGroup, Boolean, VB> bindings = this.bindingInflater;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        // Passing false for attachToParent leaves it to the RecyclerView to add the view.
        return new BindingViewHolder<>(bindings.invoke(inflater, parent, false));
    }

    public abstract void bindItem(T item, VB binding, int position);

    public final void attachActivity(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        this.activityRef = new WeakReference<>(appCompatActivity);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<? extends T> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // This is an identity check. Passing the same list instance again returns early, so a list
        // changed in place and passed back does not refresh.
        if (this.items == value) {
            return;
        }
        this.items = value;
        View emptyView = this.emptyView;
        if (emptyView != null) {
            // Example: an empty list makes the empty view VISIBLE, and three items make it GONE.
            emptyView.setVisibility(value.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        T item = getItem(position);
        // Null items are skipped, so the recycled holder keeps showing its previous content.
        if (item != null) {
            bindItem(item, (VB) holder.binding, position);
        }
    }
}
