/*
 * Immutable snapshot of four network flags (connected, validated, metered, not roaming), with
 * value equality over all four.
 */
package network;

import androidx.emoji2.text.n_2;

public final class NetworkState {
   public final boolean isConnected;
   public final boolean isValidated;
   public final boolean isMetered;
   public final boolean isNotRoaming;

   public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
      this.isConnected = isConnected;
      this.isValidated = isValidated;
      this.isMetered = isMetered;
      this.isNotRoaming = isNotRoaming;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NetworkState)) {
         return false;
      } else {
         NetworkState state = (NetworkState)other;
         // Equality is checked flag by flag, so two states built from the same four booleans are
         // equal even when they are different instances.
         if (this.isConnected != state.isConnected) {
            return false;
         } else if (this.isValidated != state.isValidated) {
            return false;
         } else if (this.isMetered != state.isMetered) {
            return false;
         } else {
            return this.isNotRoaming == state.isNotRoaming;
         }
      }
   }

   public int hashCode() {
      // Each flag acts as a 0/1 digit in base 31, so all 16 combinations hash differently; all
      // true gives ((1*31+1)*31+1)*31+1 = 30784, and all false gives 0.
      int result = (this.isConnected ? 1 : 0) * 31;
      result = (result + (this.isValidated ? 1 : 0)) * 31;
      result = (result + (this.isMetered ? 1 : 0)) * 31;
      return result + (this.isNotRoaming ? 1 : 0);
   }

   public String toString() {
      StringBuilder builder = (new StringBuilder()).append("NetworkState(isConnected=").append(this.isConnected).append(", isValidated=").append(this.isValidated).append(", isMetered=").append(this.isMetered).append(", isNotRoaming=");
      return n_2.d(builder, this.isNotRoaming, ')');
   }
}
