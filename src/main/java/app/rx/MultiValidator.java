/*
 * Implements several unrelated callback interfaces in one class. A kind code passed at
 * construction selects branches in isValid and c. apply encodes a report object into bytes.
 * isValid accepts non-empty lists. c accepts non-negative longs for kind 7 and non-empty strings
 * for other kinds. b looks up this app's installer package name. Each method casts its argument to
 * the type that branch expects, so a wrong type fails with ClassCastException.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import ae.b1_2;
import ae.c1_2;
import ae.d2_2;
import ae.h2_2;
import ae.j1_2;
import ae.k2_2;
import ae.q2_2;
import ae.v2_2;
import ae.z1_2;

import android.content.Context;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public final class MultiValidator implements Consumer, za.f_2.a_2, ba.b_2.a_2, l5.e_2, jd.m_2, jd.f_2 {


    /**
     * Stored in kind. It selects which branch isValid and c take.
     */
    public MultiValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {

        // Calling getClass throws NullPointerException when value is null, so a null report fails
        // before encoding starts.
        xa.b_2 report = (xa.b_2) value;
        report.getClass();

        ma.h_2 encoder = wa.y_2.a;
        encoder.getClass();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // An encoding failure keeps whatever was written so far
        try {
            encoder.a(report, stream);
        } catch (IOException e) {
        }
        // Returns the bytes written, which is an empty array if nothing was written.
        return stream.toByteArray();
    }


    /**
     * Returns true only for a list with at least one element. Every branch first rejects a null
     * list.
     */
    @Override
    public final boolean isValid(List list) {

        ae.l_2 eventOption;
        switch (kind) {
            case 10:
                eventOption = ae.r0_2.N;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 11:
                eventOption = ae.s0_2.N;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 14:
                eventOption = b1_2.D;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 15:
                eventOption = c1_2.D;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 24:
                eventOption = h2_2.J;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 25:
            case 26:
                eventOption = k2_2.J;
                Intrinsics.checkNotNullParameter(list, "it");
                break;
            case 28:
            default:
                eventOption = v2_2.N;
                Intrinsics.checkNotNullParameter(list, "it");
        }

        // The result does not depend on kind. For example, an empty list gives false and a
        // one-item list gives true.
        return list.size() >= 1;
    }

    /**
     * Takes a value and performs no action.
     */
    @Override
    public final void accept(Object o) {
    }

    /**
     * For kind 7, p must be a Long, and the method returns whether it is at least 0. For every
     * other kind, p must be a non-null String, and the method returns whether it is non-empty.
     */
    @Override
    public final boolean c(Object p) {

        switch (kind) {
            // The branch returns directly, so it never reaches the String cast below. For example,
            // -1 gives false and 0 gives true.
            case 7: {
                long value = (Long) p;
                xd.b_2<Long> productIdOption = ae.t_2.i_4;
                return value >= 0L;
            }
            case 9: {
                ae.l_2 productIdOption = ae.r0_2.N;
                Intrinsics.checkNotNullParameter((String) p, "it");
                break;
            }
            case 17: {
                xd.b_2<Long> productIdOption = j1_2.i_4;
                Intrinsics.checkNotNullParameter((String) p, "it");
                break;
            }
            case 21: {
                xd.b_2<String> productIdOption = z1_2.e_2.d_4;
                Intrinsics.checkNotNullParameter((String) p, "it");
                break;
            }
            case 23: {
                com.applovin.exoplayer2.d.x_2 productIdOption = d2_2.g_2.f_4;
                Intrinsics.checkNotNullParameter((String) p, "it");
                break;
            }
            default: {
                ae.l_2 productIdOption = q2_2.N;
                Intrinsics.checkNotNullParameter((String) p, "it");
            }
        }
        // Reached for every kind except 7. For example, "" gives false and "a" gives true.
        String it = (String) p;
        return it.length() >= 1;
    }

    /**
     * Delegates reading from the JsonReader to ba.b_2.b and returns its result unchanged.
     */
    @Override
    public final Object a(JsonReader reader) {
        return ba.b_2.b(reader);
    }

    @Override
    public final String b(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name gives an empty string. Otherwise, the name goes through
        // FirebaseCommonRegistrar.a and that result is returned.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * Fixed at construction. Only isValid and c read it.
     */
    public final int kind;


}
