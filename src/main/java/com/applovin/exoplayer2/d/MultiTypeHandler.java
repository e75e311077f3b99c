/*
 * Each method branches on the type fixed at construction, as in the companion callback class, but
 * the numbering is its own. Type 6 checks a String here but a Long there, so a type value is not
 * portable between the two. test and isValid apply simple bounds checks, and apply advances a
 * database cursor. createHolder builds a list item view holder, fromBundle picks one of two
 * creators, and accept sends a keys-loaded event through a DRM event dispatcher.
 */
package com.applovin.exoplayer2.d;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.exoplayer2.Bundleable;
import com.applovin.exoplayer2.l.Consumer;

import app.rx.FunctionConsumer;
import storage.LockManager;
import validation.Filterable;
import validation.Mappable;
import views.Cursorable;
import views.ItemViewHolder;
import views.ViewBinder;

import java.util.List;

// A single class standing in for several callbacks; {@code type} selects which one it acts as.
public final class MultiTypeHandler implements
        Consumer,
        Bundleable.Creator,
        LockManager.Lockable,
        Cursorable,
        Filterable,
        Mappable {

    /**
     * Set once and read by every method; unlisted values fall to each switch's default.
     */
    public final int type;

    public MultiTypeHandler(int type) {
        this.type = type;
    }

    /**
     * The argument is cast to the class its branch expects, so a wrong type or a null throws
     * rather than returning false. String branches need a non-empty string, Long branches a value
     * of zero or more, type 10 a strictly positive double, and type 12 a double from 0 to 1.
     */
    @Override
    public final
    boolean test(Object param) {
        boolean result = false;

        switch (this.type) {
            case 5:
                // isEmpty gives the same result as the length check in the other String branches:
                // "" gives false and "a" gives true.
                return !((String) param).isEmpty();
            case 6:
                String str = (String) param;
                if (str.length() >= 1) {
                    result = true;
                }
                return result;
            case 7:
                long longValue = ((Long) param).longValue();
                if (longValue >= 0) {
                    result = true;
                }
                return result;
            case 8:
                String eventType = (String) param;
                if (eventType.length() >= 1) {
                    result = true;
                }
                return result;
            case 10:
                // Strictly positive: 0.0 and NaN fail, and 0.25 passes.
                if (((Double) param).doubleValue() > 0.0d) {
                    result = true;
                }
                return result;
            case 11:
                long longValue2 = ((Long) param).longValue();
                if (longValue2 >= 0) {
                    result = true;
                }
                return result;
            case 12:
                double doubleValue = ((Double) param).doubleValue();
                // Inclusive range: 0.0 and 1.0 pass, while 1.5 fails.
                if (doubleValue >= 0.0d && doubleValue <= 1.0d) {
                    result = true;
                }
                return result;
            case 15:
                long longValue3 = ((Long) param).longValue();
                if (longValue3 >= 0) {
                    result = true;
                }
                return result;
            case 16:
                long longValue4 = ((Long) param).longValue();
                if (longValue4 >= 0) {
                    result = true;
                }
                return result;
            case 17:
                String str22 = (String) param;
                if (str22.length() >= 1) {
                    result = true;
                }
                return result;
            case 18:
                long longValue5 = ((Long) param).longValue();
                if (longValue5 >= 0) {
                    result = true;
                }
                return result;
            case 21:
                long longValue6 = ((Long) param).longValue();
                if (longValue6 >= 0) {
                    result = true;
                }
                return result;
            case 22:
                long longValue7 = ((Long) param).longValue();
                if (longValue7 >= 0) {
                    result = true;
                }
                return result;
            case 23:
                String str3 = (String) param;
                if (str3.length() >= 1) {
                    result = true;
                }
                return result;
            case 25:
                String str4 = (String) param;
                if (str4.length() >= 1) {
                    result = true;
                }
                return result;
            case 27:
                long longValue8 = ((Long) param).longValue();
                if (longValue8 >= 0) {
                    result = true;
                }
                return result;
            case 28:
                long longValue9 = ((Long) param).longValue();
                if (longValue9 >= 0) {
                    result = true;
                }
                return result;
            // Any unlisted type, such as 1, is treated as a Long check.
            default:
                long longValue10 = ((Long) param).longValue();
                if (longValue10 >= 0) {
                    result = true;
                }
                return result;
        }
    }

    /**
     * Every branch returns true only for a list holding at least one element. An empty list gives
     * false and a null list throws.
     */
    @Override
    public final boolean isValid(List param) {
        boolean result = false;

        switch (this.type) {
            case 13:
                if (param.size() >= 1) {
                    result = true;
                }
                return result;
            case 14:
                if (param.size() >= 1) {
                    result = true;
                }
                return result;
            default:
                if (param.size() >= 1) {
                    result = true;
                }
                return result;
        }
    }

    /**
     * Moves the cursor forward one row and returns the boxed result, which is false once it has
     * passed the last row or when it has no rows. Each call consumes a row, so repeated calls walk
     * the whole result set.
     */
    @Override
    public final Object apply(Object param) {
        switch (this.type) {
            default:
                return ((Cursor) param).moveToNext();
        }
    }

    /**
     * A new holder is built from the three arguments on each call for every type; nothing is
     * cached or reused.
     */
    @Override
    public final ViewBinder.Holder createHolder(ViewGroup parent, FunctionConsumer controller, com.applovin.exoplayer2.a.d0_2 theme) {
        switch (this.type) {
            default:
                return new ItemViewHolder(parent, controller, theme);
        }
    }

    /**
     * Type 1 uses one creator and every other type uses the other; the bundle is handed over as
     * is.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                return com.applovin.exoplayer2.j.i_2.b(bundle);
            default:
                return com.applovin.exoplayer2.o_2.b(bundle);
        }
    }

    /**
     * For every type, obj must be an EventDispatcher. It posts onKeysLoaded to each registered
     * listener's handler with the dispatcher's window index and period id.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).dispatchKeysLoaded();
        }
    }

}
