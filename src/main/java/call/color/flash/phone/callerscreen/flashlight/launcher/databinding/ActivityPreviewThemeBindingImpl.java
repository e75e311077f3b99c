/*
 * Creates the activity_preview_theme binding by mapping the inflated tree into a 12-slot array.
 * Slots 1 to 11 go to the base-class fields, and the root in slot 0 is kept as mboundView0. With
 * no variables or observed fields, binding only sets and clears the pending flag. The constructor
 * marks the binding dirty and requests a rebind, and executeBindings resets the flag without
 * touching any view.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public class ActivityPreviewThemeBindingImpl extends ActivityPreviewThemeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The numbers in this table are array indices for mapBindings. For example,
        // R.id.progress_done maps to 11, which the constructor casts to ProgressBar for
        // progressDone.
        sViewsWithIds.put(R.id.bg_theme, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.img_hangup, 3);
        sViewsWithIds.put(R.id.img_answer, 4);
        sViewsWithIds.put(R.id.img_contact, 5);
        sViewsWithIds.put(R.id.contact_name, 6);
        sViewsWithIds.put(R.id.card_download, 7);
        sViewsWithIds.put(R.id.tv_state_theme, 8);
        sViewsWithIds.put(R.id.layout_progress, 9);
        sViewsWithIds.put(R.id.img_done, 10);
        sViewsWithIds.put(R.id.progress_done, 11);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPreviewThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityPreviewThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // The root has no field in the base class, so it is kept here; its tag is cleared once
        // mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending while any flag bit is set; this read holds the same lock
            // as the writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
