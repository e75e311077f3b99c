/*
 * Wraps one object and exposes it through several callback interfaces. Each method casts that
 * object to the type its own role needs, such as a list, a Kotlin function or a map. An instance
 * works only for the roles that match what was passed in, and any other call fails with a cast
 * error.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import android.database.Cursor;

import androidx.preference.Preference;

import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DelegatingCallback implements Consumer, v5.s_2.a_2, io.reactivex.functions.Predicate, vd.c_2.g_2, Preference.c_2 {
    public final Object source;

    public DelegatingCallback(Object obj) {
        this.source = obj;
    }

    @Override
    public final List a() {
        return (List) this.source;
    }

    @Override
    public final boolean c(Preference it) {
        gf.d_2 fragment = (gf.d_2) this.source;
        // touches the class so that it is initialized
        int ignored = gf.d_2.i0;
        gf.a_2 config = fragment.g0;
        // The config and its string must both be non-null before the helper is called. The click
        // reports true either way.
        if (config != null) {
            String value = config.D;
            if (value != null) {
                PhDeleteAccountActivity.b_2 deleteAccountHelper = fragment.h0;
                deleteAccountHelper.b(value);
            }
        }
        return true;
    }

    @Override
    public final void accept(Object arg) {
        ((Function1) this.source).invoke(arg);
    }

    @Override
    public final boolean b(Object obj) {
        // Calls equals on the argument, so a null argument throws instead of returning false.
        return obj.equals(this.source);
    }

    @Override
    public final Object apply(Object obj) {
        Map groups = (Map) this.source;
        Cursor cursor = (Cursor) obj;
        // touches the class so that it is initialized
        l5.b_2 ignored = v5.s_2.h;
        // Groups rows by the long in column 0, creating a set on a key's first row. For example,
        // rows (7,a,b) and (7,c,d) leave key 7 mapped to one set holding two entries.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) groups.get(key);
            if (set == null) {
                set = new HashSet<>();
                groups.put(key, set);
            }
            set.add(new v5.s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
