/*
 * Inflates the header row layout and wraps its root and header text in a TextOnlyBinding. The
 * singleton serves as a three-argument inflate function.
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

import com.basic.common.widget.LsTextView;

import binding.TextOnlyBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public final class HeaderItemInflater extends FunctionReferenceImpl implements Function3 {
   public static final HeaderItemInflater INSTANCE = new HeaderItemInflater();

   @Override
   public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater inflater = (LayoutInflater) inflaterArg;
      ViewGroup parent = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // The layout is inflated unattached so the root is returned. It is added to parent only when
      // the attach flag is true.
      View view = inflater.inflate(R.layout.item_header, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // textHeader is the only required child. If it is absent, the exception message carries the
      // full resource name of R.id.textHeader.
      LsTextView textHeader = (LsTextView) ViewBindings.findChildViewById(view, R.id.textHeader);
      if (textHeader == null) {
         String resourceName = view.getResources().getResourceName(R.id.textHeader);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      // The root is cast to LinearLayout, so the header layout must have a LinearLayout root.
      return new TextOnlyBinding((LinearLayout) view, textHeader);
   }

   public HeaderItemInflater() {
      super(3, TextOnlyBinding.class, "inflate",
              "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/TextOnlyBinding;",
              0);
   }
}
