/*
 * Holds one log tag, computed once when the class is initialised from a fixed base string; case 0
 * of ConstraintWorkerRunnable reads it.
 */
package worker;

import kh.Intrinsics;

import w1.n_2;

public final class WorkerTags {
    public static final String TAG;

    static {
        String tag = n_2.g("ConstraintTrkngWrkr");
        Intrinsics.e(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }
}
