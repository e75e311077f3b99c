/*
 * Holds the views of the favourites strip, so code can switch between the list and its empty view
 * and wire both add buttons without lookups.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import com.basic.common.widget.scroll.LsRecyclerView;
import com.basic.common.widget.LsTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of item_view_favorite: the strip of starred contacts, its add and view-all buttons and its empty view.
 */
public final class ItemViewFavoriteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LsRecyclerView recyclerView;

    @NonNull
    public final LsTextView textAddFavorite;

    @NonNull
    public final LsTextView textAddFavorite2;

    @NonNull
    public final LinearLayout viewContact;

    @NonNull
    public final LinearLayout viewEmpty;

    /**
     * Only stores the six views and changes no visibility, so the caller decides which of
     * viewContact and viewEmpty is shown.
     */
    public ItemViewFavoriteBinding(@NonNull LinearLayout rootView, @NonNull LsRecyclerView recyclerView, @NonNull LsTextView textAddFavorite, @NonNull LsTextView textAddFavorite2, @NonNull LinearLayout viewContact, @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textAddFavorite = textAddFavorite;
        this.textAddFavorite2 = textAddFavorite2;
        this.viewContact = viewContact;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
