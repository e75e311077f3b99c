/*
 * Keeps the five views of one language row so an adapter can set the flag, name and check mark
 * without looking them up again. getRoot returns the ConstraintLayout that is passed in first.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of item_language: a language's card with its flag, name and check mark.
 */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView checkbox;

    @NonNull
    public final TextView display;

    @NonNull
    public final ShapeableImageView flag;

    /**
     * A view separate from rootView, so a listener set on it covers only the card.
     */
    @NonNull
    public final MaterialCardView viewClicks;

    public ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView checkbox, @NonNull TextView display,
                               @NonNull ShapeableImageView flag, @NonNull MaterialCardView viewClicks) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.display = display;
        this.flag = flag;
        this.viewClicks = viewClicks;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
