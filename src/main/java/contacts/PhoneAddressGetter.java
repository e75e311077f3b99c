/*
 * A Kotlin one-argument function that maps a Phone to its address; INSTANCE is one shared copy,
 * since it holds no state.
 */
package contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneAddressGetter extends Lambda<CharSequence> implements Function1<Phone, CharSequence> {
   public static final PhoneAddressGetter INSTANCE = new PhoneAddressGetter();

   public PhoneAddressGetter() {
      // Arity 1 matches Function1.
      super(1);
   }

   public final CharSequence invoke(Phone phone) {
      // A null phone throws here, before its address is read.
      Intrinsics.checkNotNullParameter(phone, "it");
      return phone.address;
   }
}
