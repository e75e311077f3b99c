/*
 * Wraps ItemCallLogHistoryBinding.inflate as a Kotlin three-argument function reference. Code that
 * expects a Function3 of inflater, parent and attach flag can use it to inflate call log history
 * rows. One shared instance serves all callers.
 */
package app.calllog.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import binding.ItemCallLogHistoryBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CallLogHistoryInflater extends FunctionReferenceImpl implements Function3 {
    public static final CallLogHistoryInflater instance = new CallLogHistoryInflater();

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        // attachArg is inflate's attachToParent flag; only the inflater is null-checked, so the
        // parent may be null.
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // The binding is returned as Object because Function3 is used here without type arguments.
        return ItemCallLogHistoryBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }

    public CallLogHistoryInflater() {
        // The arity 3, owner class, method name and JVM descriptor describe the referenced inflate
        // method to Kotlin's reflection; the trailing 0 is passed as the flags value.
        super(3, ItemCallLogHistoryBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemCallLogHistoryBinding;", 0);
    }
}
