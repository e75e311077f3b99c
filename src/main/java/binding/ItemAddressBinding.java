/*
 * Inflates the item_address row and holds typed references to its children, so callers read fields
 * instead of searching by ID. inflate creates the view tree, attaches it if asked, and then
 * requires each child ID in a fixed order. It either builds the binding or throws, naming the
 * first ID it did not find. The constructor only stores references, and getRoot returns the
 * LinearLayout root.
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

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

public final class ItemAddressBinding implements ViewBinding {

    @NonNull
    public static ItemAddressBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added below by hand, so a null parent works only when
        // attachToParent is false; with true, parent.addView is called on it directly.
        View rootView = inflater.inflate(R.layout.item_address, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Each lookup writes its ID into id before searching, so breaking out of this labelled
        // block leaves id on the lookup that failed. For example, a layout lacking textType breaks
        // with id equal to R.id.textType.
        missingId:
        {
            id = R.id.call;
            // The layout must contain call and callVideo for inflation to succeed, even though no
            // field keeps them.
            AppCompatImageView call = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.callVideo;
            AppCompatImageView callVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (callVideo == null) {
                break missingId;
            }

            id = R.id.textAddress;
            LsTextView textAddress = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.textType;
            LsTextView textType = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textType == null) {
                break missingId;
            }

            id = R.id.viewCall;
            RelativeLayout viewCall = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewCall == null) {
                break missingId;
            }

            id = R.id.viewCallVideo;
            RelativeLayout viewCallVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewCallVideo == null) {
                break missingId;
            }

            id = R.id.viewDriver;
            View viewDriver = ViewBindings.findChildViewById(rootView, id);
            if (viewDriver == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ItemAddressBinding((LinearLayout) rootView, textAddress, textType,
                    viewCall, viewCallVideo, viewDriver);
        }
        // Turns the numeric ID back into its resource name so the message shows a readable name,
        // not an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull public final LinearLayout rootView;

    @NonNull public final LsTextView textAddress;

    @NonNull public final LsTextView textType;

    @NonNull public final RelativeLayout viewCall;

    @NonNull public final RelativeLayout viewCallVideo;

    /**
     * Looked up as a plain View, so any view type may carry this ID.
     */
    @NonNull public final View viewDriver;

    public ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull LsTextView textAddress,
                              @NonNull LsTextView textType, @NonNull RelativeLayout viewCall,
                              @NonNull RelativeLayout viewCallVideo, @NonNull View viewDriver) {
        this.rootView = rootView;
        this.textAddress = textAddress;
        this.textType = textType;
        this.viewCall = viewCall;
        this.viewCallVideo = viewCallVideo;
        this.viewDriver = viewDriver;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
