/*
 * Holds a LinearLayout root, an LsRecyclerView list and a LinearLayout footer. It has no inflate
 * or bind method, so callers construct it from views they already have, and getRoot returns the
 * root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.basic.common.widget.scroll.LsRecyclerView;

public final class RecyclerBinding implements ViewBinding {

    @NonNull public final LinearLayout rootView;

    @NonNull public final LsRecyclerView list;

    @NonNull public final LinearLayout footer;

    public RecyclerBinding(@NonNull LinearLayout rootView, @NonNull LsRecyclerView list,
                           @NonNull LinearLayout footer) {
        this.rootView = rootView;
        this.list = list;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
