/*
 * Outer list adapter for the favorites screen, holding two shared child adapters that draw its
 * nested rows. Each row's type comes from its ListItem. A ContactItem row feeds its contacts to
 * contactsAdapter in a horizontal list, and an EmptyItem row feeds its contacts to
 * favoritesAdapter in a vertical list. Because the child adapters are fields, rebinding a row
 * replaces that adapter's whole list rather than creating a new adapter.
 */
package app.favorites;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

import binding.ItemViewFavoriteBinding;
import binding.RecyclerBinding;
import binding.TextOnlyBinding;

import app.items.ListItem;
import app.ui.BaseListAdapter;
import app.ui.BindingViewHolder;


public final class FavoriteItemAdapter extends BaseListAdapter {

    public final FavoriteContactAdapter contactsAdapter;
    public final FrequentContactsAdapter favoritesAdapter;
    /**
     * Never emitted to in this class; FavoritesFragment subscribes OpenContactHandler to it.
     */
    public final PublishSubject selectionSubject;

    public FavoriteItemAdapter(Context context,
            FavoriteContactAdapter contactsAdapter, FrequentContactsAdapter favoritesAdapter) {
        // context is only checked for null and is not kept.
        Intrinsics.checkNotNullParameter(context, "context");
        this.contactsAdapter = contactsAdapter;
        this.favoritesAdapter = favoritesAdapter;
        selectionSubject = PublishSubject.create();
    }

    @Override
    public final int getItemViewType(int position) {
        // Assumes every entry in items is a ListItem; the value returned becomes the viewType
        // passed to onCreateViewHolder.
        return ((ListItem) items.get(position)).getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewBinding bindingHolder = holder.binding;
        // Header row: the title text is set even though the view is hidden, so showing the view
        // later displays the favorites title.
        if (bindingHolder instanceof TextOnlyBinding) {
            TextOnlyBinding textOnlyBinding = (TextOnlyBinding) bindingHolder;
            View headerView = textOnlyBinding.textDisplay;
            Intrinsics.checkNotNullExpressionValue(headerView, "binding.textDisplay");
            headerView.setVisibility(View.GONE);
            LsTextView textHeader = textOnlyBinding.textDisplay;
            textHeader.setText(textHeader.getContext().getString(R.string.favorites));
            return;
        }
        if (bindingHolder instanceof ItemViewFavoriteBinding) {
            Object item = items.get(position);
            ListItem.ContactItem contactItem = item instanceof ListItem.ContactItem ? (ListItem.ContactItem) item : null;
            if (contactItem != null) {
                ItemViewFavoriteBinding contactsBinding = (ItemViewFavoriteBinding) bindingHolder;
                View view = contactsBinding.viewContact;
                Intrinsics.checkNotNullExpressionValue(view, "binding.viewContact");
                // Exactly one of viewContact and viewEmpty is visible: with 0 contacts viewContact
                // is GONE and viewEmpty VISIBLE; with 3 contacts it is the reverse.
                boolean showEmpty = true;
                view.setVisibility(!contactItem.contacts.isEmpty() ? View.VISIBLE : View.GONE);
                View emptyView = contactsBinding.viewEmpty;
                Intrinsics.checkNotNullExpressionValue(emptyView, "binding.viewEmpty");
                if (!contactItem.contacts.isEmpty()) {
                    showEmpty = false;
                }
                emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                // Runs on every bind of this row, which UpdateContactsAction triggers through
                // notifyItemChanged(1).
                contactsAdapter.setItems(contactItem.contacts);
                // New listeners are made on each bind and replace the earlier ones, so a recycled
                // holder keeps one listener per view.
                AddFavoriteClickListener addFavoriteClickListener =
                        new AddFavoriteClickListener(this);
                ((ItemViewFavoriteBinding) bindingHolder).textAddFavorite.setOnTouchListener(addFavoriteClickListener);
                ViewAllClickListener viewAllClickListener =
                        new ViewAllClickListener(this);
                ((ItemViewFavoriteBinding) bindingHolder).textAddFavorite2.setOnTouchListener(viewAllClickListener);
                return;
            }
            // A row with this binding whose item is not a ContactItem is left as it was.
            return;
        }
        if (bindingHolder instanceof RecyclerBinding) {
            Object item = items.get(position);
            ListItem.EmptyItem emptyItem = item instanceof ListItem.EmptyItem ? (ListItem.EmptyItem) item : null;
            if (emptyItem != null) {
                View rowView = ((RecyclerBinding) bindingHolder).rootView;
                Intrinsics.checkNotNullExpressionValue(rowView, "binding.root");
                // The whole nested list is hidden when the EmptyItem has no contacts, and shown
                // again once it has any.
                rowView.setVisibility(!emptyItem.contacts.isEmpty() ? View.VISIBLE : View.GONE);
                favoritesAdapter.setItems(emptyItem.contacts);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType 0 uses HeaderItemInflater, 1 uses FavoritesViewInflater, and every other value
        // uses FrequentItemInflater.
        BindingViewHolder viewHolder = viewType != 0 ? viewType != 1 ? new BindingViewHolder<>(parent, FrequentItemInflater.INSTANCE) : new BindingViewHolder<>(parent, FavoritesViewInflater.INSTANCE) : new BindingViewHolder<>(parent, HeaderItemInflater.INSTANCE);
        ViewBinding bindingHolder = viewHolder.binding;
        if (bindingHolder instanceof ItemViewFavoriteBinding) {
            RecyclerView recyclerView = ((ItemViewFavoriteBinding) bindingHolder).recyclerView;
            parent.getContext();
            // A horizontal layout, so the contacts strip scrolls sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
            ((ItemViewFavoriteBinding) viewHolder.binding).recyclerView.setAdapter(contactsAdapter);
        } else if (bindingHolder instanceof RecyclerBinding) {
            parent.getContext();
            // The one-argument LinearLayoutManager constructor gives a vertical list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
            RecyclerView recyclerView = ((RecyclerBinding) bindingHolder).list;
            recyclerView.setLayoutManager(linearLayoutManager);
            // Each new holder with this binding overwrites favoritesAdapter.layoutManager, so the
            // adapter keeps the manager of the last holder created.
            favoritesAdapter.layoutManager = linearLayoutManager;
            recyclerView.setAdapter(favoritesAdapter);
        }
        return viewHolder;
    }
}
