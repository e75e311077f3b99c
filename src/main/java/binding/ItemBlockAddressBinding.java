/*
 * Binds the item_block_address layout. inflate inflates it, optionally adds it to the parent, and
 * then requires the close icon, the display text and the click area by ID before building the
 * holder. The first missing ID ends in a NullPointerException that names it. getRoot returns the
 * ConstraintLayout root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

public final class ItemBlockAddressBinding implements ViewBinding {

    @NonNull
    public static ItemBlockAddressBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with the explicit addView below doing the attach, so a null parent is
        // acceptable only when attachToParent is false.
        View rootView = inflater.inflate(R.layout.item_block_address, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId:
        {
            // id is assigned before each lookup so that a break reports exactly the ID that
            // failed.
            id = R.id.close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.textDisplay;
            LsTextView textDisplay = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDisplay == null) {
                break missingId;
            }

            id = R.id.viewClicks;
            ConstraintLayout viewClicks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewClicks == null) {
                break missingId;
            }

            // The root and viewClicks must both be ConstraintLayouts in the layout file, or these
            // casts throw ClassCastException instead of the missing-ID exception.
            return new ItemBlockAddressBinding((ConstraintLayout) rootView, close, textDisplay,
                    viewClicks);
        }
        // Converts the failed ID to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView close;

    @NonNull public final LsTextView textDisplay;

    /**
     * The area that takes taps for the row, separate from the close icon.
     */
    @NonNull public final ConstraintLayout viewClicks;

    public ItemBlockAddressBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatImageView close, @NonNull LsTextView textDisplay,
                                   @NonNull ConstraintLayout viewClicks) {
        this.rootView = rootView;
        this.close = close;
        this.textDisplay = textDisplay;
        this.viewClicks = viewClicks;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
