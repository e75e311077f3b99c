/*
 * Binds the item_contact_frequent row and embeds an ItemOptionsBinding for the options panel.
 * inflate inflates the row, optionally attaches it, and then checks the required children in
 * order. viewOption is passed to ItemOptionsBinding.bind, which can fail on its own inner IDs. The
 * first missing ID in this method becomes a NullPointerException naming it. The constructor stores
 * the references and getRoot returns the LinearLayout root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemContactFrequentBinding implements ViewBinding {

    @NonNull
    public static ItemContactFrequentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params; the addView
        // below attaches it, so parent must be non-null when the flag is true.
        View rootView = inflater.inflate(R.layout.item_contact_frequent, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Each lookup sets id first, so a break reports the failed ID. For example, a missing
        // textTypeAndAddress leaves id equal to R.id.textTypeAndAddress.
        missingId:
        {
            id = R.id.avatar;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // call and viewAvatar must exist in the layout for inflation to succeed, though no
            // field keeps them.
            id = R.id.call;
            AppCompatImageView call = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            // Casting before the later lookups means a non-LinearLayout root throws
            // ClassCastException ahead of any missing-ID check that follows.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.textDisplay;
            LsTextView textDisplay = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDisplay == null) {
                break missingId;
            }

            id = R.id.textLetter;
            LsTextView textLetter = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textLetter == null) {
                break missingId;
            }

            id = R.id.textTypeAndAddress;
            LsTextView textTypeAndAddress = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTypeAndAddress == null) {
                break missingId;
            }

            id = R.id.viewAvatar;
            RelativeLayout viewAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewAvatar == null) {
                break missingId;
            }

            id = R.id.viewCall;
            RelativeLayout viewCall = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewCall == null) {
                break missingId;
            }

            id = R.id.viewClicks;
            ConstraintLayout viewClicks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewClicks == null) {
                break missingId;
            }

            // Fetched as a plain View and converted by ItemOptionsBinding.bind. bind requires a
            // LinearLayout root holding its nine child IDs, and it throws with its own ID if one
            // is absent.
            id = R.id.viewOption;
            View optionsView = ViewBindings.findChildViewById(rootView, id);
            if (optionsView == null) {
                break missingId;
            }
            ItemOptionsBinding options = ItemOptionsBinding.bind(optionsView);

            // Passes the casted root as rootView.
            return new ItemContactFrequentBinding(rootLayout, avatar, textDisplay,
                    textLetter, textTypeAndAddress, viewCall, viewClicks, options);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull public final LinearLayout rootView;

    @NonNull public final CircleImageView avatar;

    @NonNull public final LsTextView textDisplay;

    @NonNull public final LsTextView textLetter;

    @NonNull public final LsTextView textTypeAndAddress;

    @NonNull public final RelativeLayout viewCall;

    @NonNull public final ConstraintLayout viewClicks;

    /**
     * Nested binding for the embedded options panel, giving access to its block, favorite, add,
     * message and video-call views.
     */
    @NonNull public final ItemOptionsBinding options;

    public ItemContactFrequentBinding(@NonNull LinearLayout rootView,
                                      @NonNull CircleImageView avatar, @NonNull LsTextView textDisplay,
                                      @NonNull LsTextView textLetter, @NonNull LsTextView textTypeAndAddress,
                                      @NonNull RelativeLayout viewCall, @NonNull ConstraintLayout viewClicks,
                                      @NonNull ItemOptionsBinding options) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.textDisplay = textDisplay;
        this.textLetter = textLetter;
        this.textTypeAndAddress = textTypeAndAddress;
        this.viewCall = viewCall;
        this.viewClicks = viewClicks;
        this.options = options;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
