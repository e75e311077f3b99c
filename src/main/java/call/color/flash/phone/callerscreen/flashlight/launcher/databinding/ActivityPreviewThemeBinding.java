/*
 * Holds non-null, final references to the eleven named views of the activity_preview_theme layout.
 * The constructor sets them once, from views a subclass has already found. Static inflate
 * overloads inflate R.layout.activity_preview_theme, and bind overloads attach to an existing
 * tree. The overloads without a component forward to those that take one, passing the default
 * binding component, and each result is cast to this type.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public abstract class ActivityPreviewThemeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgTheme;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final CardView cardDownload;
    @NonNull
    public final TextView contactName;
    @NonNull
    public final ImageView imgAnswer;
    @NonNull
    public final ImageView imgContact;
    @NonNull
    public final ImageView imgDone;
    @NonNull
    public final ImageView imgHangup;
    @NonNull
    public final RelativeLayout layoutProgress;
    @NonNull
    public final ProgressBar progressDone;
    @NonNull
    public final TextView tvStateTheme;

    /**
     * Arguments are stored by position into the fields of the same name, so the subclass must pass
     * views in exactly this order; two ImageViews swapped would still compile but fill the wrong
     * fields.
     */
    public ActivityPreviewThemeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgTheme, ImageView btnBack, CardView cardDownload, TextView contactName
        , ImageView imgAnswer, ImageView imgContact, ImageView imgDone, ImageView imgHangup
        , RelativeLayout layoutProgress, ProgressBar progressDone, TextView tvStateTheme) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgTheme = bgTheme;
        this.btnBack = btnBack;
        this.cardDownload = cardDownload;
        this.contactName = contactName;
        this.imgAnswer = imgAnswer;
        this.imgContact = imgContact;
        this.imgDone = imgDone;
        this.imgHangup = imgHangup;
        this.layoutProgress = layoutProgress;
        this.progressDone = progressDone;
        this.tvStateTheme = tvStateTheme;
    }
    @NonNull
    public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root stays detached and gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPreviewThemeBinding bind(@NonNull View view) {
        // Wraps an already inflated tree of this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns the binding the library creates for it; with
        // attachToRoot true the tree is also added to root.
        return (ActivityPreviewThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_theme,
            root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPreviewThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_theme,
            null, false, component);
    }
    @Deprecated
    public static ActivityPreviewThemeBinding bind(@NonNull View view, @Nullable Object component) {
        // The component is checked and cast before DataBindingUtil.bind looks up the binding for
        // this layout id.
        return (ActivityPreviewThemeBinding) DataBindingUtil.bind(
            ViewDataBinding.checkAndCastToBindingComponent(component), view, R.layout.activity_preview_theme);
    }
}
