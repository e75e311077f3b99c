/*
 * Holds one address-book entry: identity keys, display text, a photo record, a phone list, starred
 * and blocked flags, and a mutable sortIndex that the constructor leaves unset. displayName,
 * phoneAddresses and sectionLetter turn display and phones into list-ready text, and displayName
 * falls back to the first phone's address. equals, hashCode and toString cover every field except
 * sortIndex, so two contacts that differ only in sort position compare equal.
 */
package contacts;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Locale;

import photo.ContactInfo;

public final class Contact {
   public final long id;
   public final String lookupKey;
   public final String display;
   public final ContactInfo photo;
   /**
    * Order matters: firstPhoneAddress reads element 0 and phoneAddresses joins in list order;
    * equals compares the lists element by element through Phone.equals.
    */
   public final ArrayList<Phone> phones;
   /**
    * starred and blocked are mutable yet feed hashCode, so flip them only while the contact is not
    * a key in a hash-based set or map.
    */
   public boolean starred;
   public boolean blocked;
   public final long lastUpdated;
   /**
    * Stays 0 after construction and is ignored by equals, hashCode and toString.
    */
   public int sortIndex;

   public Contact(long id, String lookupKey, String display, ContactInfo photo, ArrayList<Phone> phones, boolean starred, boolean blocked, long lastUpdated) {
      // Throws before any field is assigned if lookupKey, display or photo is null; phones is
      // passed through without a check.
      Intrinsics.checkNotNullParameter(lookupKey, "lookupKey");
      Intrinsics.checkNotNullParameter(display, "display");
      Intrinsics.checkNotNullParameter(photo, "photo");
      this.id = id;
      this.lookupKey = lookupKey;
      this.display = display;
      this.photo = photo;
      this.phones = phones;
      this.starred = starred;
      this.blocked = blocked;
      this.lastUpdated = lastUpdated;
   }

   public final String displayName() {
      String name = this.display;
      boolean isEmpty;
      if (name.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      String result = name;
      if (isEmpty) {
         // Example: display "" with one phone whose address is "12345" returns "12345"; with no
         // phones it returns "".
         result = this.firstPhoneAddress();
      }

      return result;
   }

   public final String firstPhoneAddress() {
      String address = null;
      // firstOrNull gives null for an empty list, and a present phone may carry a null address;
      // both cases end as the empty string below.
      Phone phone = (Phone)kotlin.collections.CollectionsKt.firstOrNull(this.phones);
      if (phone != null) {
         address = phone.address;
      }

      if (address == null) {
         address = "";
      }

      return address;
   }

   /**
    * Each phone contributes its address through PhoneAddressGetter.
    */
   public final String phoneAddresses() {
      // Separator ", " with no prefix or suffix, and limit -1 means no truncation, so "..." is
      // never appended; addresses "1" and "2" give "1, 2", and an empty list gives "".
      return kotlin.collections.CollectionsKt.joinToString(this.phones, ", ", "", "", -1, "...", PhoneAddressGetter.INSTANCE);
   }

   // Lower-cased first letter of the display name, or "#" when it does not start with a letter.
   public final String sectionLetter() {
      String name = this.display;
      Intrinsics.checkNotNullParameter(name, "<this>");
      boolean isEmpty;
      if (name.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      Character first;
      if (isEmpty) {
         first = null;
      } else {
         first = name.charAt(0);
      }

      CharSequence letter = null;
      if (first != null) {
         char firstChar = first;
         // Character.isLetter also accepts non-ASCII letters, so "Émile" yields "é", while "42
         // Street" or an empty name yields "#".
         if (!Character.isLetter(firstChar)) {
            first = null;
         }

         if (first != null) {
            String text = first.toString();
            if (text != null) {
               Locale locale = Locale.getDefault();
               Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
               // Lower-casing follows the device's default locale, so the result can vary; a
               // Turkish locale turns "I" into dotless "ı".
               letter = text.toLowerCase(locale);
               Intrinsics.checkNotNullExpressionValue(letter, "this as java.lang.String).toLowerCase(locale)");
            }
         }
      }

      CharSequence result = letter;
      if (letter == null) {
         result = "#";
      }

      return (String)result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Contact)) {
         return false;
      } else {
         Contact contact = (Contact)other;
         if (this.id != contact.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.lookupKey, contact.lookupKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.display, contact.display)) {
            return false;
         } else if (!Intrinsics.areEqual(this.photo, contact.photo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phones, contact.phones)) {
            return false;
         } else if (this.starred != contact.starred) {
            return false;
         } else if (this.blocked != contact.blocked) {
            return false;
         } else {
            return this.lastUpdated == contact.lastUpdated;
         }
      }
   }

   public int hashCode() {
      // Fields are folded in the same order that equals checks them; add or remove a field in both
      // places together.
      int result = Long.hashCode(this.id) * 31;
      result = result * 31 + java.util.Objects.hashCode(this.lookupKey);
      result = result * 31 + java.util.Objects.hashCode(this.display);
      result = (this.photo.hashCode() + result) * 31;
      result = (this.phones.hashCode() + result) * 31;
      result = (result + (this.starred ? 1 : 0)) * 31;
      result = (result + (this.blocked ? 1 : 0)) * 31;
      return Long.hashCode(this.lastUpdated) + result;
   }

   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("Contact(id=").append(this.id).append(", lookupKey=").append(this.lookupKey).append(", display=").append(this.display).append(", photo=").append(this.photo).append(", phones=").append(this.phones).append(", starred=").append(this.starred).append(", blocked=").append(this.blocked).append(", lastUpdated=");
      return builder.append(this.lastUpdated).append(')').toString();
   }
}
