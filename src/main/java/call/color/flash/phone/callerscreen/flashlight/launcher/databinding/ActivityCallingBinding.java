/*
 * Holds typed, non-null references to the views of the activity_calling layout, so callers reach
 * each view without looking it up by id. A subclass finds the views in an inflated tree and passes
 * them to the constructor, which stores each one once in a final field. The static inflate and
 * bind methods are the entry points. The short overloads pick the library's default binding
 * component and forward to the overloads that take a component. Those inflate or bind against
 * R.layout.activity_calling and cast the result to this type.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because the view lookup and the binding work live in a subclass; this type only fixes
 * the set of fields and the factory methods.
 */
public abstract class ActivityCallingBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bgMain;
    @NonNull
    public final LinearLayout btnAnswerIncoming;
    @NonNull
    public final LinearLayout btnHangupIncoming;
    @NonNull
    public final LinearLayout btnHangupOutgoing;
    @NonNull
    public final TextView callInfo;
    @NonNull
    public final ImageView imgAddCall;
    @NonNull
    public final CircleImageView imgContact;
    @NonNull
    public final AppCompatImageView imgGif;
    @NonNull
    public final ImageView imgHold;
    @NonNull
    public final ImageView imgKeypad;
    @NonNull
    public final ImageView imgMicro;
    @NonNull
    public final ImageView imgNote;
    @NonNull
    public final ImageView imgSpeaker;
    @NonNull
    public final LinearLayout layoutButtonOption;
    @NonNull
    public final LinearLayout layoutButtonOptionTwo;
    @NonNull
    public final ConstraintLayout layoutIncoming;
    @NonNull
    public final ConstraintLayout layoutKeypad;
    @NonNull
    public final ConstraintLayout layoutOption;
    @NonNull
    public final LinearLayout linearLayoutNotes;
    @NonNull
    public final TextView tvAddCall;
    @NonNull
    public final TextView tvHold;
    @NonNull
    public final TextView tvKeypad;
    @NonNull
    public final TextView tvMute;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvSpeaker;
    @NonNull
    public final TextView tvTimeCallCreate;

    /**
     * Each argument after _localFieldCount is stored by position into the field of the same name,
     * so the subclass must pass views in exactly this order; swapping two views of the same type
     * would still compile but fill the wrong fields. _localFieldCount is forwarded to the
     * superclass as the number of observable fields it tracks.
     */
    public ActivityCallingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bgMain, LinearLayout btnAnswerIncoming, LinearLayout btnHangupIncoming
        , LinearLayout btnHangupOutgoing, TextView callInfo, ImageView imgAddCall
        , CircleImageView imgContact, AppCompatImageView imgGif, ImageView imgHold, ImageView imgKeypad
        , ImageView imgMicro, ImageView imgNote, ImageView imgSpeaker, LinearLayout layoutButtonOption
        , LinearLayout layoutButtonOptionTwo, ConstraintLayout layoutIncoming, ConstraintLayout layoutKeypad
        , ConstraintLayout layoutOption, LinearLayout linearLayoutNotes, TextView tvAddCall
        , TextView tvHold, TextView tvKeypad, TextView tvMute, TextView tvNote
        , TextView tvPhoneNumber, TextView tvSpeaker, TextView tvTimeCallCreate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgMain = bgMain;
        this.btnAnswerIncoming = btnAnswerIncoming;
        this.btnHangupIncoming = btnHangupIncoming;
        this.btnHangupOutgoing = btnHangupOutgoing;
        this.callInfo = callInfo;
        this.imgAddCall = imgAddCall;
        this.imgContact = imgContact;
        this.imgGif = imgGif;
        this.imgHold = imgHold;
        this.imgKeypad = imgKeypad;
        this.imgMicro = imgMicro;
        this.imgNote = imgNote;
        this.imgSpeaker = imgSpeaker;
        this.layoutButtonOption = layoutButtonOption;
        this.layoutButtonOptionTwo = layoutButtonOptionTwo;
        this.layoutIncoming = layoutIncoming;
        this.layoutKeypad = layoutKeypad;
        this.layoutOption = layoutOption;
        this.linearLayoutNotes = linearLayoutNotes;
        this.tvAddCall = tvAddCall;
        this.tvHold = tvHold;
        this.tvKeypad = tvKeypad;
        this.tvMute = tvMute;
        this.tvNote = tvNote;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvSpeaker = tvSpeaker;
        this.tvTimeCallCreate = tvTimeCallCreate;
    }
    @NonNull
    public static ActivityCallingBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component, which is whatever was set through
        // DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCallingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout parameters from
        // a parent view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCallingBinding bind(@NonNull android.view.View view) {
        // Wraps an already inflated view of this layout instead of inflating a new one; the result
        // comes from DataBindingUtil.bind, cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCallingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_calling and creates its binding. When
        // attachToRoot is true the tree is also added to root, and the returned binding still
        // refers to the inflated layout's views.
        return (ActivityCallingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_calling,
            root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityCallingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same path as the four-argument form, with root null and attachToRoot false.
        return (ActivityCallingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_calling,
            null, false, component);
    }
    @Deprecated
    public static ActivityCallingBinding bind(@NonNull View view, @Nullable Object component) {
        // The component is checked and cast to a binding component before DataBindingUtil.bind
        // looks up the binding for this layout id.
        return (ActivityCallingBinding) DataBindingUtil.bind(ViewDataBinding.checkAndCastToBindingComponent(component),
            view, R.layout.activity_calling);
    }
}
