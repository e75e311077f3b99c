/*
 * A singleton three-argument function that inflates an ItemCallLogHistoryBinding row from an
 * inflater, a parent and an attach flag. Only the inflater is checked for null; the parent is
 * passed through as given.
 */
package app.calllog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import binding.ItemCallLogHistoryBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CallLogInflater extends Lambda<ItemCallLogHistoryBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, ItemCallLogHistoryBinding> {
    public static final CallLogInflater INSTANCE = new CallLogInflater();

    public CallLogInflater() {
        super(3);
    }

    @Override
    public final ItemCallLogHistoryBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean attach) {
        // Unboxing the flag throws NullPointerException if a null Boolean is passed.
        boolean attachToParent = attach;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return ItemCallLogHistoryBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
