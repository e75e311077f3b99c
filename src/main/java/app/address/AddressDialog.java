/*
 * Shows a cancelable, untitled dialog that lists a contact's phone numbers so the user can pick
 * one to call. showAddressDialog builds the dialog, sets its title from the contact's display
 * name, gives the phone list to the injected PhoneAdapter and shows the dialog. PhoneAdapter binds
 * each Phone to an address row with its type label, number and a divider. Tapping a row's call
 * view pushes that Phone into clickRelay. Tapping its video-call view goes through
 * ItemClickListener kind 0, which passes the number to the adapter's CallActions through
 * callViaTachyon.
 */
package app.address;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.di.CallActions;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;

import binding.ItemAddressBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsTextView;

import contacts.Contact;
import contacts.Phone;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AddressDialog {
    /**
     * One adapter instance serves every dialog shown, and each showAddressDialog call replaces its
     * items with the new phone list.
     */
    public final PhoneAdapter adapter;

    /**
     * The row inflater that PhoneAdapter's constructor passes to BaseBindingAdapter. It wraps
     * ItemAddressBinding.inflate as a three-argument function, and the Boolean argument decides
     * whether the row attaches to the parent.
     */
    public static final class PhoneAddressInflater extends Lambda<ItemAddressBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, ItemAddressBinding> {
        public static final PhoneAddressInflater INSTANCE = new PhoneAddressInflater();

        public PhoneAddressInflater() {
            super(3);
        }

        @Override
        public final ItemAddressBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean attach) {
            boolean attachToParent = attach;
            Intrinsics.checkNotNullParameter(layoutInflater, "p0");
            return ItemAddressBinding.inflate(layoutInflater, viewGroup, attachToParent);
        }
    }

    public static final class PhoneAdapter extends BaseBindingAdapter {
        public final Context context;
        /**
         * Emits the Phone whose call view was tapped. Taps on the video-call view are not emitted
         * here.
         */
        public final PublishSubject clickRelay = PublishSubject.create();
        /**
         * Receives video-call requests from ItemClickListener when a row's video-call view is
         * tapped.
         */
        public final CallActions navigator;

        @Override
        public final void bindItem(Object value, ViewBinding viewBinding, int position) {
            Phone phone = (Phone) value;
            ItemAddressBinding itemAddressBinding = (ItemAddressBinding) viewBinding;
            // With three phones, getLastIndex returns 2, so rows 0 and 1 show the divider and row
            // 2 hides it. INVISIBLE still keeps the divider's space, so every row has the same
            // height.
            Intrinsics.checkNotNullParameter(itemAddressBinding, "binding");
            // The divider is hidden below the last row
            itemAddressBinding.viewDriver.setVisibility(position != CollectionsKt.getLastIndex(items) ? View.VISIBLE : View.INVISIBLE);
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // getTypeLabel turns the stored type constant into localized text, and uses the custom
            // label when the type is the custom type.
            String typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), phone.type, phone.label).toString();
            itemAddressBinding.textType.setText(typeLabel);
            itemAddressBinding.textAddress.setText(phone.address);
        }

        @Override
        public final BindingViewHolder createHolder(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // The holder is built with AddressInflater, which inflates ItemAddressBinding the same
            // way PhoneAddressInflater does.
            BindingViewHolder bindingViewHolder = new BindingViewHolder<>(viewGroup, AddressInflater.INSTANCE);
            ItemAddressBinding itemAddressBinding = (ItemAddressBinding) bindingViewHolder.binding;
            // The position is read when the tap happens, not captured here, so the Phone stays
            // correct after the holder is rebound to a different row.
            itemAddressBinding.viewCall.setOnClickListener(view -> clickRelay.onNext(getItem(bindingViewHolder.getAdapterPosition())));
            // Kind 0 makes ItemClickListener cast its target to PhoneAdapter and its payload to
            // this holder.
            itemAddressBinding.viewCallVideo.setOnClickListener(new ItemClickListener(this, bindingViewHolder, 0));
            return bindingViewHolder;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every view type gets the same kind of holder.
            return createHolder(viewGroup);
        }

        public PhoneAdapter(Context context, CallActions callActions) {
            super(PhoneAddressInflater.INSTANCE);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.navigator = callActions;
        }
    }

    public AddressDialog(PhoneAdapter phoneAdapter) {
        this.adapter = phoneAdapter;
    }

    public final void showAddressDialog(FragmentActivity activity, Contact contact, ArrayList<Phone> phones) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(phones, "phones");
        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE must be requested before setContentView, or the request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the content
        // layout's own drawing shows.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // WRAP_CONTENT for both width and height, so the dialog sizes itself to its content.
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The content is set after the window setup above, which the no-title request requires.
        dialog.setContentView(R.layout.dialog_addresses);
        dialog.setCancelable(true);
        ((LsTextView) dialog.findViewById(R.id.textTitle)).setText(dialog.getContext().getString(R.string.choose_how_to_call, contact.displayName()));
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        PhoneAdapter phoneAdapter = this.adapter;
        // The items are set before the adapter is attached, so the first layout pass already has
        // the phones.
        phoneAdapter.setItems(phones);
        recyclerView.setAdapter(phoneAdapter);
        dialog.show();
    }
}
