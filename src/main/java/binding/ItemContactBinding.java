/*
 * Binds the item_contact row. inflate creates the view tree, optionally attaches it to the parent,
 * and then requires each listed child ID in turn before building the holder. A missing child
 * aborts with a NullPointerException naming its resource. textHeader and viewAvatar are among the
 * required lookups, though no field keeps them. The constructor stores references only, and
 * getRoot returns the LinearLayout root.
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

public final class ItemContactBinding implements ViewBinding {

    @NonNull
    public static ItemContactBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the attach below stays under the caller's flag; a null parent is
        // allowed only when attachToParent is false.
        View rootView = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // id is overwritten before each lookup, so a break carries the failed ID out of the block.
        // For example, a missing viewNewContacts leaves id equal to R.id.viewNewContacts for the
        // message.
        missingId:
        {
            id = R.id.avatar;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // The root cast happens before the later lookups, so a non-LinearLayout root throws
            // ClassCastException rather than the missing-ID exception.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.textAlphabet;
            LsTextView textAlphabet = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAlphabet == null) {
                break missingId;
            }

            id = R.id.textDisplay;
            LsTextView textDisplay = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDisplay == null) {
                break missingId;
            }

            // textHeader must be present even though the constructor does not receive it.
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

            id = R.id.viewAvatar;
            RelativeLayout viewAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewAvatar == null) {
                break missingId;
            }

            id = R.id.viewClicks;
            ConstraintLayout viewClicks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewClicks == null) {
                break missingId;
            }

            // viewHeader must be a LinearLayout and viewNewContacts a RelativeLayout. A view with
            // the right ID but another type throws ClassCastException at the cast, not the
            // missing-ID exception.
            id = R.id.viewHeader;
            LinearLayout viewHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            id = R.id.viewNewContacts;
            RelativeLayout viewNewContacts = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewNewContacts == null) {
                break missingId;
            }

            return new ItemContactBinding(rootLayout, avatar, back, textAlphabet, textDisplay,
                    textLetter, viewClicks, viewHeader, viewNewContacts);
        }
        // Resolves the failed ID to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull public final LinearLayout rootView;

    @NonNull public final CircleImageView avatar;

    @NonNull public final AppCompatImageView back;

    @NonNull public final LsTextView textAlphabet;

    @NonNull public final LsTextView textDisplay;

    @NonNull public final LsTextView textLetter;

    /**
     * Tap target for the row, distinct from the back icon and the header.
     */
    @NonNull public final ConstraintLayout viewClicks;

    @NonNull public final LinearLayout viewHeader;

    @NonNull public final RelativeLayout viewNewContacts;

    public ItemContactBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
                              @NonNull AppCompatImageView back, @NonNull LsTextView textAlphabet,
                              @NonNull LsTextView textDisplay, @NonNull LsTextView textLetter,
                              @NonNull ConstraintLayout viewClicks, @NonNull LinearLayout viewHeader,
                              @NonNull RelativeLayout viewNewContacts) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.back = back;
        this.textAlphabet = textAlphabet;
        this.textDisplay = textDisplay;
        this.textLetter = textLetter;
        this.viewClicks = viewClicks;
        this.viewHeader = viewHeader;
        this.viewNewContacts = viewNewContacts;
    }

    /**
     * Returns the row's LinearLayout root, the object cast from the inflated view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
