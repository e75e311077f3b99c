/*
 * Each method branches on the type fixed at construction. test and isValid check a single value or
 * a list against simple bounds. fromBundle picks one of two creators, and map returns a
 * registrar's component list. apply always throws, and accept sends a keys-removed event through a
 * DRM event dispatcher. The caller must pair each type with arguments of the runtime class that
 * branch casts to.
 */
package com.applovin.exoplayer2.d;

import android.os.Bundle;

import com.applovin.exoplayer2.Bundleable;
import com.applovin.exoplayer2.l.Consumer;
import com.google.firebase.components.ComponentRegistrar;

import components.Consumable;
import locking.LockTimeoutException;
import storage.LockManager;
import validation.Filterable;
import validation.Mappable;

import java.util.List;

// A single class standing in for several callbacks; {@code type} selects which one it acts as.
public final class MultiTypeCallback implements
        Consumer,
        Bundleable.Creator,
        LockManager.Lockable,
        Consumable,
        Filterable,
        Mappable {

    /**
     * Set once and read by every method; a type not listed in a switch falls to that switch's
     * default.
     */
    public final int type;


    public MultiTypeCallback(int type) {
        this.type = type;
    }

    /**
     * The argument is cast to the class the branch expects, so a mismatched object throws
     * ClassCastException and a null throws NullPointerException. String branches pass a non-empty
     * string, Long branches a value of zero or more, type 9 a strictly positive double, and type
     * 13 a double in 0 to 1.
     */
    @Override
    public final boolean test(Object o) {
        boolean z = false;

        switch (this.type) {
            case 5:
                String string = (String) o;
                if (string.length() >= 1) {
                    z = true;
                }
                return z;
            case 6:
                long longValue = ((Long) o).longValue();
                if (longValue >= 0) {
                    z = true;
                }
                return z;
            case 7:
                String str = (String) o;
                if (str.length() >= 1) {
                    z = true;
                }
                return z;
            case 8:
                String str2 = (String) o;
                if (str2.length() >= 1) {
                    z = true;
                }
                return z;
            case 9:
                // Zero is excluded here: 0.0 gives false and 0.5 gives true, and NaN gives false.
                // This branch breaks and returns z below, with the same result as returning here.
                if (((Double) o).doubleValue() > 0.0d) {
                    z = true;
                }
                break;
            case 10:
                long longValue2 = ((Long) o).longValue();
                if (longValue2 >= 0) {
                    z = true;
                }
                return z;
            case 13:
                double doubleValue = ((Double) o).doubleValue();
                // Both ends are inclusive: 0.0 and 1.0 pass, while -0.01 and 1.01 fail.
                if (doubleValue >= 0.0d && doubleValue <= 1.0d) {
                    z = true;
                }
                return z;
            case 14:
                long longValue3 = ((Long) o).longValue();
                if (longValue3 >= 0) {
                    z = true;
                }
                return z;
            case 16:
                String str22 = (String) o;
                if (str22.length() >= 1) {
                    z = true;
                }
                return z;
            case 18:
                String str3 = (String) o;
                if (str3.length() >= 1) {
                    z = true;
                }
                return z;
            case 20:
                long longValue4 = ((Long) o).longValue();
                if (longValue4 >= 0) {
                    z = true;
                }
                return z;
            case 21:
                long longValue5 = ((Long) o).longValue();
                if (longValue5 >= 0) {
                    z = true;
                }
                return z;
            case 22:
                String str4 = (String) o;
                if (str4.length() >= 1) {
                    z = true;
                }
                return z;
            case 25:
                String str5 = (String) o;
                if (str5.length() >= 1) {
                    z = true;
                }
                return z;
            // Any unlisted type lands here and expects a Long; type 1, which fromBundle also uses,
            // is one example.
            default:
                long longValue6 = ((Long) o).longValue();
                if (longValue6 >= 0) {
                    z = true;
                }
                return z;
        }
        return z;
    }

    /**
     * Every branch, the default included, returns true only for a list with at least one element.
     * An empty list gives false and a null list throws.
     */
    @Override
    public final boolean isValid(List list) {
        boolean z = false;

        switch (this.type) {
            case 12:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 17:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 19:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 23:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 24:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            case 27:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
            default:
                if (list.size() >= 1) {
                    z = true;
                }
                return z;
        }
    }

    /**
     * Only a default branch exists, so every type throws. obj is cast to Throwable to become the
     * cause, so a non-Throwable argument fails with ClassCastException before the lock exception
     * is built.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            default:
                throw new LockTimeoutException("Timed out while trying to acquire the lock.", (Throwable) obj);
        }
    }

    /**
     * Type 1 reads the bundle with one creator and every other type with the other; the bundle is
     * passed on unchanged.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
            default:
                return com.applovin.exoplayer2.m.o_2.b(bundle);
        }
    }

    /**
     * Returns the registrar's own component list for every type, with nothing filtered or copied
     * here.
     */
    @Override
    public final List map(ComponentRegistrar component) {
        switch (this.type) {
            default:
                return component.getComponents();
        }
    }

    /**
     * For every type, obj must be an EventDispatcher. Each registered listener then gets
     * onKeysRemoved, posted to its handler, with the dispatcher's window index and period id.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).dispatchKeysRemoved();
        }
    }

}
