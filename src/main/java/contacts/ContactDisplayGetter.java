package contacts;

import jh.l_2;

import kh.j_2;
import kh.k_2;

/**
 * Stateless mapper from a phone to its address, shared through INSTANCE. Contact.phoneAddresses
 * uses it.
 */
public final class ContactDisplayGetter extends k_2 implements l_2<Phone, CharSequence> {
   public static final ContactDisplayGetter INSTANCE = new ContactDisplayGetter();

   public ContactDisplayGetter() {
      super(1);
   }

   public final CharSequence invoke(Phone it) {
      j_2.f(it, "it");
      return it.address;
   }
}
