/*
 * Builds the favorites section binding. It inflates the layout, adds it to the parent if asked,
 * then looks up five required children in a fixed order. The first missing child stops the chain
 * and raises a NullPointerException naming the id that was tried last. The singleton is handed
 * around as a three-argument inflate function.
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
import com.basic.common.widget.scroll.LsRecyclerView;

import binding.ItemViewFavoriteBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public final class FavoritesViewInflater extends FunctionReferenceImpl implements Function3 {
   public static final FavoritesViewInflater INSTANCE = new FavoritesViewInflater();

   @Override
   public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater inflater = (LayoutInflater) inflaterArg;
      ViewGroup parent = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // The layout is inflated unattached so the root is returned. The attach flag is honoured by
      // the manual addView just below.
      View view = inflater.inflate(R.layout.item_view_favorite, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // Id of the view being looked up, reported when it is missing
      int missingId = R.id.recyclerView;
      LsRecyclerView recyclerView = (LsRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
      // Each successful lookup moves missingId on to the next id, so the error always names the
      // first child that is absent.
      if (recyclerView != null) {
         missingId = R.id.textAddFavorite;
         LsTextView textAddFavorite = (LsTextView) ViewBindings.findChildViewById(view, R.id.textAddFavorite);
         if (textAddFavorite != null) {
            missingId = R.id.textAddFavorite2;
            LsTextView textAddFavorite2 = (LsTextView) ViewBindings.findChildViewById(view, R.id.textAddFavorite2);
            if (textAddFavorite2 != null) {
               missingId = R.id.viewContact;
               LinearLayout viewContact = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viewContact);
               if (viewContact != null) {
                  missingId = R.id.viewEmpty;
                  LinearLayout viewEmpty = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viewEmpty);
                  if (viewEmpty != null) {
                     // The root must be a LinearLayout because of this cast. The recycler view,
                     // both add-favorite texts and the contact and empty containers are all kept
                     // in the binding.
                     return new ItemViewFavoriteBinding((LinearLayout) view, recyclerView, textAddFavorite, textAddFavorite2, viewContact, viewEmpty);
                  }
               }
            }
         }
      }

      // For example, if recyclerView and textAddFavorite are found but textAddFavorite2 is not,
      // missingId is R.id.textAddFavorite2 and the message carries its full resource name.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public FavoritesViewInflater() {
      // Arity 3 and the inflate signature describe the binding's static inflate that this function
      // reference represents.
      super(3, ItemViewFavoriteBinding.class, "inflate",
              "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemViewFavoriteBinding;",
              0);
   }
}
