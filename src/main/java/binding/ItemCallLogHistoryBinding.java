/*
 * Binds the item_call_log_history row and nests an ItemOptionsBinding for the options panel inside
 * it. inflate inflates the row detached, optionally attaches it, and then looks up the required
 * children one by one. The viewOption child goes to ItemOptionsBinding.bind, which runs its own
 * required lookups and can throw for its own IDs. When every lookup succeeds the holder is built;
 * otherwise the first missing ID in this method produces a NullPointerException carrying its
 * resource name.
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

public final class ItemCallLogHistoryBinding implements ViewBinding {

    @NonNull
    public static ItemCallLogHistoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater derive layout params from
        // parent without adding the view; the addView below does the attach, and it needs a
        // non-null parent.
        View rootView = inflater.inflate(R.layout.item_call_log_history, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Every lookup stores its ID in id first, so a break leaves id on the failed lookup. For
        // example, a layout without textTime breaks right after id = R.id.textTime, and the
        // message names that resource.
        missingId:
        {
            id = R.id.avatar;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.call;
            AppCompatImageView call = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.imageType;
            AppCompatImageView imageType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageType == null) {
                break missingId;
            }

            // The root is cast once and passed as both rootView and rootLayout, so the two fields
            // are the same object. A root that is not a LinearLayout throws ClassCastException
            // here, before the remaining lookups run.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.textDisplay;
            LsTextView textDisplay = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDisplay == null) {
                break missingId;
            }

            // textHeader, like call and viewAvatar, must exist in the layout for inflation to
            // succeed, though no field keeps it.
            id = R.id.textHeader;
            LsTextView textHeader = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }

            id = R.id.textLetter;
            LsTextView textLetter = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textLetter == null) {
                break missingId;
            }

            id = R.id.textTime;
            LsTextView textTime = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.textType;
            LsTextView textType = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textType == null) {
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

            id = R.id.viewDesc;
            LinearLayout viewDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewDesc == null) {
                break missingId;
            }

            id = R.id.viewDriver;
            // Found as a plain View, so its concrete type in the layout is not constrained.
            View viewDriver = ViewBindings.findChildViewById(rootView, id);
            if (viewDriver == null) {
                break missingId;
            }

            // The options panel is found as a plain View and handed to ItemOptionsBinding.bind.
            // bind requires it to be a LinearLayout with nine children of its own. A child missing
            // there throws from bind, naming the inner ID.
            id = R.id.viewOption;
            View optionView = ViewBindings.findChildViewById(rootView, id);
            if (optionView == null) {
                break missingId;
            }
            ItemOptionsBinding options = ItemOptionsBinding.bind(optionView);

            return new ItemCallLogHistoryBinding(rootLayout, avatar, imageType, rootLayout,
                    textDisplay, textLetter, textTime, textType, viewCall, viewClicks, viewDesc, viewDriver,
                    options);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull public final LinearLayout rootView;

    @NonNull public final CircleImageView avatar;

    @NonNull public final AppCompatImageView imageType;

    /**
     * Holds the same LinearLayout as rootView.
     */
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final LsTextView textDisplay;

    @NonNull public final LsTextView textLetter;

    @NonNull public final LsTextView textTime;

    @NonNull public final LsTextView textType;

    @NonNull public final RelativeLayout viewCall;

    @NonNull public final ConstraintLayout viewClicks;

    @NonNull public final LinearLayout viewDesc;

    @NonNull public final View viewDriver;

    /**
     * Nested binding for the options panel; callers reach its views through this field, for
     * example options.viewBlock.
     */
    @NonNull public final ItemOptionsBinding options;

    public ItemCallLogHistoryBinding(@NonNull LinearLayout rootView,
                                     @NonNull CircleImageView avatar, @NonNull AppCompatImageView imageType,
                                     @NonNull LinearLayout rootLayout, @NonNull LsTextView textDisplay,
                                     @NonNull LsTextView textLetter, @NonNull LsTextView textTime,
                                     @NonNull LsTextView textType, @NonNull RelativeLayout viewCall,
                                     @NonNull ConstraintLayout viewClicks, @NonNull LinearLayout viewDesc,
                                     @NonNull View viewDriver, @NonNull ItemOptionsBinding options) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.imageType = imageType;
        this.rootLayout = rootLayout;
        this.textDisplay = textDisplay;
        this.textLetter = textLetter;
        this.textTime = textTime;
        this.textType = textType;
        this.viewCall = viewCall;
        this.viewClicks = viewClicks;
        this.viewDesc = viewDesc;
        this.viewDriver = viewDriver;
        this.options = options;
    }

    /**
     * Returns the row's LinearLayout root, the same object as rootLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
