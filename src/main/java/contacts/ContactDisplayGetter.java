package contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless mapper from a phone to its address, shared through INSTANCE. Contact.phoneAddresses
 * uses it.
 */
public final class ContactDisplayGetter extends Lambda<CharSequence> implements Function1<Phone, CharSequence> {
   public static final ContactDisplayGetter INSTANCE = new ContactDisplayGetter();

   public ContactDisplayGetter() {
      super(1);
   }

   public final CharSequence invoke(Phone it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.address;
   }
}
