/*
 * A singleton three-argument function that inflates an ItemAddressBinding row from an inflater, a
 * parent and an attach flag. PhoneAdapter.createHolder uses it to build each holder.
 */
package app.address;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import binding.ItemAddressBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AddressInflater extends Lambda<ItemAddressBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, ItemAddressBinding> {
    public static final AddressInflater INSTANCE = new AddressInflater();

    public AddressInflater() {
        super(3);
    }

    @Override
    public final ItemAddressBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean attach) {
        // Unboxing the flag throws NullPointerException if a null Boolean is passed.
        boolean attachToParent = attach;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return ItemAddressBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
