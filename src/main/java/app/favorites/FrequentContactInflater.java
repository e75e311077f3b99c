/*
 * Adapts the frequent-contact binding's static inflate into a three-argument function. It is
 * exposed as a singleton so an adapter can take it as its row inflater.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import binding.ItemContactFrequentBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FrequentContactInflater extends FunctionReferenceImpl implements Function3 {
   public static final FrequentContactInflater INSTANCE = new FrequentContactInflater();

   @Override
   public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater inflater = (LayoutInflater) inflaterArg;
      ViewGroup parent = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // Unlike the other inflaters here, finding views and attaching to the parent are left to the
      // binding's own inflate, which receives the attach flag unchanged.
      return ItemContactFrequentBinding.inflate(inflater, parent, attachToParent);
   }

   public FrequentContactInflater() {
      // Arity 3 and the signature string describe that static inflate method, matching the three
      // arguments that invoke unpacks.
      super(3, ItemContactFrequentBinding.class, "inflate",
              "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemContactFrequentBinding;",
              0);
   }
}
