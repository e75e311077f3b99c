/*
 * Holds one tag string, derived from "WorkConstraintsTracker" once at class initialization and
 * checked for null.
 */
package network;

import kh.j_2;

import w1.n_2;

public final class WorkConstraintsTrackerTag {
   public static final String TAG;

   static {
      String tag = n_2.g("WorkConstraintsTracker");
      j_2.e(tag, "tagWithPrefix(\"WorkConstraintsTracker\")");
      TAG = tag;
   }
}
