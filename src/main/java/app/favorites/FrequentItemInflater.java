/*
 * Inflates the frequent-contacts list layout, which must contain a recycler view, and wraps it in
 * a RecyclerBinding. The singleton serves as a three-argument inflate function.
 */
package app.favorites;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.basic.common.widget.scroll.LsRecyclerView;

import binding.RecyclerBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public final class FrequentItemInflater extends FunctionReferenceImpl implements Function3 {
   public static final FrequentItemInflater INSTANCE = new FrequentItemInflater();

   @Override
   public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater inflater = (LayoutInflater) inflaterArg;
      ViewGroup parent = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // The layout is inflated unattached, and the view is added to parent only when
      // attachToParent is true. Either way, the root is returned inside the binding.
      View view = inflater.inflate(R.layout.item_frequent, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // The recycler view is the only child that is required. Without it, a NullPointerException
      // naming R.id.recyclerView is thrown, after the view may already have been added to parent.
      LsRecyclerView recyclerView = (LsRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
      if (recyclerView == null) {
         String resourceName = view.getResources().getResourceName(R.id.recyclerView);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      LinearLayout layout = (LinearLayout) view;
      // The root LinearLayout fills two binding slots, the root and the layout field, so both
      // refer to the same view.
      return new RecyclerBinding(layout, recyclerView, layout);
   }

   public FrequentItemInflater() {
      // Arity 3 and the signature string describe RecyclerBinding's static inflate that this
      // function reference represents.
      super(3, RecyclerBinding.class, "inflate",
              "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/RecyclerBinding;",
              0);
   }
}
