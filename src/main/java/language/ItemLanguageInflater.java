/*
 * Kotlin function object of arity three that builds an ItemLanguageBinding for one language row.
 * It inflates the item_language layout, optionally adds it to the parent, then looks up the four
 * child views the binding needs, checking them in a fixed order. The first one that is absent
 * aborts the build with a NullPointerException naming that view's resource, so the layout and this
 * lookup must keep the same ids.
 */
package language;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ItemLanguageBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemLanguageInflater extends FunctionReferenceImpl implements Function3 {
    public static final ItemLanguageInflater INSTANCE = new ItemLanguageInflater();

    /**
     * Arity 3 matches invoke(inflater, parent, attach); the owner, name and signature describe
     * ItemLanguageBinding.inflate, which this reference stands for.
     */
    public ItemLanguageInflater() {
        super(3, ItemLanguageBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemLanguageBinding;",
                0);
    }

    @Override
    public final Object invoke(Object inflater, Object parent, Object attach) {
        LayoutInflater layoutInflater = (LayoutInflater) inflater;
        ViewGroup viewGroup = (ViewGroup) parent;
        boolean attachToParent = (Boolean) attach;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // Always inflated with attachToParent false, so the root View itself is returned; the
        // explicit addView below does the attaching only when asked.
        View view = layoutInflater.inflate(call.color.flash.phone.callerscreen.flashlight.launcher.R.layout.item_language,
                viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Tracks the id of the view currently being looked up, for the error message
        int missingId = call.color.flash.phone.callerscreen.flashlight.launcher.R.id.checkbox;
        AppCompatImageView checkbox = (AppCompatImageView) ViewBindings.findChildViewById(view, call.color.flash.phone.callerscreen.flashlight.launcher.R.id.checkbox);
        if (checkbox != null) {
            missingId = call.color.flash.phone.callerscreen.flashlight.launcher.R.id.display;
            TextView display = (TextView) ViewBindings.findChildViewById(view, call.color.flash.phone.callerscreen.flashlight.launcher.R.id.display);
            if (display != null) {
                missingId = call.color.flash.phone.callerscreen.flashlight.launcher.R.id.flag;
                ShapeableImageView flag = (ShapeableImageView) ViewBindings.findChildViewById(view, call.color.flash.phone.callerscreen.flashlight.launcher.R.id.flag);
                if (flag != null) {
                    missingId = call.color.flash.phone.callerscreen.flashlight.launcher.R.id.viewClicks;
                    MaterialCardView viewClicks = (MaterialCardView) ViewBindings.findChildViewById(view, call.color.flash.phone.callerscreen.flashlight.launcher.R.id.viewClicks);
                    if (viewClicks != null) {
                        // The layout root must be a ConstraintLayout, or this cast fails.
                        return new ItemLanguageBinding((ConstraintLayout) view, checkbox, display, flag, viewClicks);
                    }
                }
            }
        }
        // missingId holds the last id tried: if checkbox and display are found but flag is not,
        // the message names the flag id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
