/*
 * Holds direct references to the views of one favourite-contact cell, so an adapter can fill the
 * avatar, letter and name without repeated lookups. The constructor only stores the views it is
 * given and inflates nothing, so the caller must pass views taken from one inflated
 * item_contact_favorite layout.
 */
package binding;

import android.view.View;
import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.LinearLayout;
import com.basic.common.widget.LsTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of item_contact_favorite: one starred contact of the strip.
 */
public final class ItemContactFavoriteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LsTextView textDisplay;

    @NonNull
    public final LsTextView textLetter;

    public ItemContactFavoriteBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull LinearLayout rootLayout, @NonNull LsTextView textDisplay, @NonNull LsTextView textLetter) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.textDisplay = textDisplay;
        this.textLetter = textLetter;
    }

    /**
     * Returns rootView, not the separate rootLayout, as the view the owner attaches.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
