/*
 * Immutable value record for one phone entry: row id, account type, address, numeric type and
 * label. equals, hashCode and toString cover all six fields, and accountType, address and label
 * may be null and are compared and hashed null-safely.
 */
package contacts;

import kotlin.jvm.internal.Intrinsics;
public final class Phone {
   public final long id;
   public final String accountType;
   public final String address;
   public final int type;
   public final boolean isDefault;
   public final String label;

   public Phone(long id, String accountType, String address, int type, String label) {
      this.id = id;
      this.accountType = accountType;
      this.address = address;
      this.type = type;
      // No constructor parameter sets isDefault, so every Phone reports false and equality never
      // differs on it.
      this.isDefault = false;
      this.label = label;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Phone)) {
         return false;
      } else {
         Phone phone = (Phone)other;
         if (this.id != phone.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.accountType, phone.accountType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.address, phone.address)) {
            return false;
         } else if (this.type != phone.type) {
            return false;
         } else if (this.isDefault != phone.isDefault) {
            return false;
         } else {
            return Intrinsics.areEqual(this.label, phone.label);
         }
      }
   }

   public int hashCode() {
      // A null accountType or label hashes as 0; any change to the fields compared in equals must
      // be mirrored here so that equal phones hash alike.
      int result = Long.hashCode(this.id) * 31;
      result = (result + (this.accountType == null ? 0 : this.accountType.hashCode())) * 31;
      result = result * 31 + java.util.Objects.hashCode(this.address);
      result = result * 31 + this.type;
      result = (result + (this.isDefault ? 1 : 0)) * 31;
      return result + (this.label != null ? this.label.hashCode() : 0);
   }

   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("Phone(id=").append(this.id).append(", accountType=").append(this.accountType).append(", address=").append(this.address).append(", type=").append(this.type).append(", isDefault=").append(this.isDefault).append(", label=");
      return builder.append(this.label).append(')').toString();
   }
}
