/*
 * Runs when a Phone is selected. If call permission is held, it places a call to the phone's
 * address through the fragment's navigator. Otherwise it requests that permission and places no
 * call.
 */
package app.favorites;

import app.di.CallActions;
import contacts.Phone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectAction extends Lambda implements Function1 {
   public final FavoritesFragment fragment;

   @Override
   public final Object invoke(Object value) {
      Phone phone = (Phone) value;
      FavoritesFragment fragment = this.fragment;
      // Without permission the number is not kept, so after granting, the user has to select it
      // again to place the call.
      if (!fragment.getPermissionManager().hasCallPhonePermission()) {
         fragment.getPermissionManager().requestCallPhonePermission(fragment);
      } else {
         CallActions navigator = fragment.navigator;
         // navigator is expected to be set by injection before any selection. If it is still
         // unset, Kotlin's uninitialized-property exception is thrown.
         if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
         }

         navigator.placeCall(phone.address);
      }

      return Unit.INSTANCE;
   }

   public ItemSelectAction(FavoritesFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
