/*
 * Holds typed references to an options panel: block and favorite icons and labels, plus add,
 * block, favorite, message and video-call containers. It is built from an existing view through
 * the static bind method, which is how the row bindings embed the panel. bind requires nine child
 * IDs in a fixed order and casts the given view to LinearLayout. The constructor stores references
 * only, and getRoot returns that root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

public final class ItemOptionsBinding implements ViewBinding {

    /**
     * The panel root passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull public final AppCompatImageView imageBlock;

    @NonNull public final AppCompatImageView imageFavorite;

    @NonNull public final LsTextView textBlock;

    @NonNull public final LsTextView textFavorite;

    @NonNull public final LinearLayout viewAdd;

    @NonNull public final LinearLayout viewBlock;

    @NonNull public final LinearLayout viewFavorite;

    @NonNull public final LinearLayout viewMessage;

    @NonNull public final LinearLayout viewVideoCall;

    /**
     * Stores the given references as they are; bind is the route that checks the IDs first.
     */
    public ItemOptionsBinding(@NonNull LinearLayout rootView,
                              @NonNull AppCompatImageView imageBlock,
                              @NonNull AppCompatImageView imageFavorite, @NonNull LsTextView textBlock,
                              @NonNull LsTextView textFavorite, @NonNull LinearLayout viewAdd,
                              @NonNull LinearLayout viewBlock, @NonNull LinearLayout viewFavorite,
                              @NonNull LinearLayout viewMessage, @NonNull LinearLayout viewVideoCall) {
        this.rootView = rootView;
        this.imageBlock = imageBlock;
        this.imageFavorite = imageFavorite;
        this.textBlock = textBlock;
        this.textFavorite = textFavorite;
        this.viewAdd = viewAdd;
        this.viewBlock = viewBlock;
        this.viewFavorite = viewFavorite;
        this.viewMessage = viewMessage;
        this.viewVideoCall = viewVideoCall;
    }

    /**
     * Returns the same LinearLayout the binding wraps.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Does not inflate anything; it searches the given view's subtree. The view must already
     * contain every ID below, and it must be a LinearLayout for the final cast.
     */
    @NonNull
    public static ItemOptionsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves id on the failed lookup. For
        // example, a panel without viewMessage exits with id equal to R.id.viewMessage.
        missingId:
        {
            id = R.id.imageBlock;
            AppCompatImageView imageBlock = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBlock == null) {
                break missingId;
            }

            id = R.id.imageFavorite;
            AppCompatImageView imageFavorite = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFavorite == null) {
                break missingId;
            }

            id = R.id.textBlock;
            LsTextView textBlock = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textBlock == null) {
                break missingId;
            }

            id = R.id.textFavorite;
            LsTextView textFavorite = (LsTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFavorite == null) {
                break missingId;
            }

            id = R.id.viewAdd;
            LinearLayout viewAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewAdd == null) {
                break missingId;
            }

            id = R.id.viewBlock;
            LinearLayout viewBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewBlock == null) {
                break missingId;
            }

            id = R.id.viewFavorite;
            LinearLayout viewFavorite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewFavorite == null) {
                break missingId;
            }

            id = R.id.viewMessage;
            LinearLayout viewMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewMessage == null) {
                break missingId;
            }

            id = R.id.viewVideoCall;
            LinearLayout viewVideoCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewVideoCall == null) {
                break missingId;
            }

            // The root cast runs only after all nine lookups succeed, so a wrong root type with
            // every child present throws ClassCastException here.
            return new ItemOptionsBinding((LinearLayout) rootView, imageBlock, imageFavorite, textBlock,
                    textFavorite, viewAdd, viewBlock, viewFavorite, viewMessage, viewVideoCall);
        }
        // The numeric ID is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
