/*
 * Builds the activity_calling binding by mapping the inflated tree into a 28-slot view array and
 * handing each slot to the matching base-class field. The static table tells mapBindings which
 * slot each view id fills. The root fills slot 0, and a LinearLayout with no entry in the table
 * fills slot 1. After construction the dirty flags are reduced to one bit and a rebind is
 * requested, but executeBindings only clears the flags, so no values are written into views. Every
 * read and write of mDirtyFlags happens while synchronized on the binding.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public class ActivityCallingBindingImpl extends ActivityCallingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to its index in the bindings array. For example,
        // R.id.btn_hangup_outgoing maps to 27, so bindings[27] becomes btnHangupOutgoing. Slots 0
        // and 1 have no entry here.
        sViewsWithIds.put(R.id.imgGif, 2);
        sViewsWithIds.put(R.id.img_contact, 3);
        sViewsWithIds.put(R.id.tv_phone_number, 4);
        sViewsWithIds.put(R.id.callInfo, 5);
        sViewsWithIds.put(R.id.tv_time_call_create, 6);
        sViewsWithIds.put(R.id.layout_option, 7);
        sViewsWithIds.put(R.id.layout_button_option_two, 8);
        sViewsWithIds.put(R.id.img_add_call, 9);
        sViewsWithIds.put(R.id.tv_add_call, 10);
        sViewsWithIds.put(R.id.img_hold, 11);
        sViewsWithIds.put(R.id.tv_hold, 12);
        sViewsWithIds.put(R.id.linearLayoutNotes, 13);
        sViewsWithIds.put(R.id.img_note, 14);
        sViewsWithIds.put(R.id.tv_note, 15);
        sViewsWithIds.put(R.id.layout_button_option, 16);
        sViewsWithIds.put(R.id.img_micro, 17);
        sViewsWithIds.put(R.id.tv_mute, 18);
        sViewsWithIds.put(R.id.img_keypad, 19);
        sViewsWithIds.put(R.id.tv_keypad, 20);
        sViewsWithIds.put(R.id.img_speaker, 21);
        sViewsWithIds.put(R.id.tv_speaker, 22);
        sViewsWithIds.put(R.id.layout_keypad, 23);
        sViewsWithIds.put(R.id.layout_incoming, 24);
        sViewsWithIds.put(R.id.btn_answer_incoming, 25);
        sViewsWithIds.put(R.id.btn_hangup_incoming, 26);
        sViewsWithIds.put(R.id.btn_hangup_outgoing, 27);
    }
    /**
     * A nonzero value means bindings are pending; invalidateAll sets it to 1 and executeBindings
     * sets it to 0, both under the binding's lock.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ActivityCallingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 28 covers slots 0 through 27: the root, the layout without an id at 1, and the
        // 26 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public ActivityCallingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that the id table assigned to that view; slot 0 is the root,
        // passed in as bgMain. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the view tags now that mapBindings has used them to locate the views.
        this.bgMain.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so later DataBindingUtil lookups on that view return
        // it.
        setRootTag(root);
        // Runs last, so the first rebind request is made only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that runs executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id and keeps no value, so setting a variable never changes the
            // views.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view properties are set here.
            mDirtyFlags = 0;
        }
    }
}
