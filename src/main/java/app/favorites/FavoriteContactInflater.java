/*
 * Inflates the favorite-contact row layout and returns its binding. The singleton acts as a
 * three-argument function (inflater, parent, attach flag), which FavoriteContactAdapter passes to
 * its base class. Required children are looked up one after another. The first one that is absent
 * ends the chain, and the method throws with that view's resource name.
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
import android.widget.RelativeLayout;

import com.basic.common.widget.LsTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ItemContactFavoriteBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;

public final class FavoriteContactInflater extends FunctionReferenceImpl implements Function3 {
   public static final FavoriteContactInflater INSTANCE = new FavoriteContactInflater();

   @Override
   public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater inflater = (LayoutInflater) inflaterArg;
      ViewGroup parent = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      Intrinsics.checkNotNullParameter(inflater, "p0");
      // The layout is inflated unattached so the root view itself is returned. It is added to
      // parent by hand only when the caller asks for it.
      View view = inflater.inflate(R.layout.item_contact_favorite, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // Id of the view being looked up, reported when it is missing
      int missingId = R.id.avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, R.id.avatar);
      if (avatar != null) {
         LinearLayout rootLayout = (LinearLayout) view;
         missingId = R.id.textDisplay;
         LsTextView textDisplay = (LsTextView) ViewBindings.findChildViewById(view, R.id.textDisplay);
         if (textDisplay != null) {
            missingId = R.id.textLetter;
            LsTextView textLetter = (LsTextView) ViewBindings.findChildViewById(view, R.id.textLetter);
            if (textLetter != null) {
               missingId = R.id.viewAvatar;
               // viewAvatar must be present, but it is not stored in the binding.
               if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.viewAvatar) != null) {
                  // The LinearLayout root fills two slots, the root view and rootLayout, and
                  // rootLayout is the view the adapter sets its listener on.
                  return new ItemContactFavoriteBinding(rootLayout, avatar, rootLayout, textDisplay, textLetter);
               }
            }
         }
      }

      // missingId holds the id tried last. For example, if avatar is found but textDisplay is not,
      // it is R.id.textDisplay and the message names that resource.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public FavoriteContactInflater() {
      // Arity 3 matches invoke's parameters, and the name and signature describe the binding's
      // static inflate that this function reference represents.
      super(3, ItemContactFavoriteBinding.class, "inflate",
              "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemContactFavoriteBinding;",
              0);
   }
}
