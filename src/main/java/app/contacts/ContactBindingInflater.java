/*
 * Wraps ItemContactBinding.inflate as a three-argument Kotlin function, so code that takes an
 * inflate function can build contact rows. ContactAdapter.createHolder passes the single shared
 * INSTANCE to each BindingViewHolder it creates.
 */
package app.contacts;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import binding.ItemContactBinding;

public final class ContactBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final ContactBindingInflater INSTANCE = new ContactBindingInflater();

    public ContactBindingInflater() {
        // The arity, owner class, name and signature given here describe the wrapped inflate
        // method when the reference is inspected or printed; invoke does not use them.
        super(3, ItemContactBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemContactBinding;", 0);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        boolean attachToParent;
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        attachToParent = ((Boolean) attachArg).booleanValue();
        // Only the inflater is checked; the parent may be null, and a null attach flag has already
        // thrown while unboxing.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return ItemContactBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
