/*
 * Routes several callback interfaces to one object, target, which each method casts to a different
 * type. a handles a permission result for a PermissionRequester. c handles a preference click with
 * a Context. run invokes a Function0. b commits rich input content for an LsEditText. Calling a
 * method whose expected type does not match target fails with ClassCastException.
 */
package app.rx;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import app.util.ResourceCompat;
import com.basic.common.widget.LsEditText;
import com.zipoapps.permissions.PermissionRequester;

public final class ViewEventConsumer implements io.reactivex.functions.Action, p0.e_2.c_2, androidx.activity.result.a_2, Preference.c_2 {
    /**
     * Its type depends on which interface method is used. Nothing checks the type before the cast.
     */
    public final Object target;

    public ViewEventConsumer(Object obj) {
        this.target = obj;
    }

    /**
     * A granted result does nothing except reset this$0.d.
     */
    @Override
    public final void a(Object result) {
        PermissionRequester this$0 = (PermissionRequester) this.target;
        Boolean isGranted = (Boolean) result;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
        // When a0.a_2.b returns true for c and the permission, f is invoked with the requester.
        // Otherwise, g is invoked with the requester and the negation of d. Either callback may be
        // null and is then skipped.
        if (!isGranted) {
            String pemission = this$0.e;

            if (a0.a_2.b(this$0.c, pemission)) {
                Function1 function1 = this$0.f;
                if (function1 != null) {
                    function1.invoke(this$0);
                }
            } else {
                Function2 function2 = this$0.g;
                if (function2 != null) {
                    function2.invoke(this$0, !this$0.d);
                }
            }
        }
        // Reset after every result, granted or not, so the next denial reads d as false unless it
        // is set again.
        this$0.d = false;
    }

    /**
     * Returns true whether or not the follow-up call runs.
     */
    @Override
    public final boolean c(Preference preference) {
        Context context = (Context) this.target;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(preference, "it");
        com.android.billingclient.api.d0_2.q().getClass();

        Activity activity;
        // The follow-up call runs only when the context is an Activity. Any other Context skips
        // it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            re.j_2.z.getClass();
            com.zipoapps.premiumhelper.util.i0_2.o(activity, re.j_2.a_2.a().g.h(te.b_2.z));
        }

        return true;
    }

    /**
     * Invokes the wrapped zero-argument function. Used as an RxJava Action.
     */
    @Override
    public final void run() {
        Function0 tmp0 = (Function0) this.target;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke();
    }

    /**
     * Returns true without committing when the read flag is clear or the SDK is below 25.
     * Otherwise, it returns the commit result, and null counts as false.
     */
    @Override
    public final boolean b(p0.m_2 inputContentInfo, int flags, Bundle options) {
        LsEditText editText = (LsEditText) this.target;
        int initialFlag = LsEditText.initialFlag;
        Intrinsics.checkNotNullParameter(editText, "this$0");
        Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
        // Bit 1 requests read access to the content URI
        boolean grantReadUri;
        if ((flags & 1) != 0) {
            grantReadUri = true;
        } else {
            grantReadUri = false;
        }

        boolean handled = true;
        // For example, flags 1 on SDK 30 with a commit that yields null returns false, while flags
        // 0 returns true.
        if (Build.VERSION.SDK_INT >= 25 && grantReadUri) {
            Boolean committed = (Boolean) ResourceCompat.tryOrNull(new LsEditText.CommitContent(inputContentInfo, editText));
            if (committed != null) {
                handled = committed;
            } else {
                handled = false;
            }
        }

        return handled;
    }
}
