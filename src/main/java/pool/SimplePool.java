/*
 * Fixed-capacity object pool kept as a stack over an Object array. acquire removes and returns the
 * last stored object, or null when the pool is empty. release pushes an object after an identity
 * check that it is not already present. The second constructor instead stores a zzbue and an int,
 * which getWrappedString reads back.
 */
package pool;

import com.google.android.gms.internal.ads.zzbue;

public class SimplePool implements Pool {
    public int size;
    public final Object elements;

    public SimplePool(int i) {
        // size starts at 0, so a new pool is empty and holds at most i objects.
        if (i > 0) {
            this.elements = new Object[i];
        } else {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
    }

    // Second use of this class: holds a zzbue together with an int
    public SimplePool(zzbue elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public Object acquire() {
        int i = this.size;
        if (i <= 0) {
            return null;
        }
        int i2 = i - 1;
        Object[] objArr = (Object[]) this.elements;
        Object obj = objArr[i2];
        objArr[i2] = null;
        this.size = i - 1;
        return obj;
    }

    @Override
    public boolean release(Object obj) {
        // Membership is checked by identity (==), not equals, over the occupied slots 0 to size-1.
        boolean found;
        int i = 0;
        while (true) {
            if (i >= this.size) {
                found = false;
                break;
            } else if (((Object[]) this.elements)[i] == obj) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (!found) {
            int i2 = this.size;
            Object obj2 = this.elements;
            // When full, the object is not stored and false is returned; for example, capacity 2
            // with size 2 refuses a third object.
            if (i2 >= ((Object[]) obj2).length) {
                return false;
            }
            ((Object[]) obj2)[i2] = obj;
            this.size = i2 + 1;
            return true;
        }
        throw new IllegalStateException("Already in the pool!");
    }

    public final String getWrappedString() {
        return ((zzbue) this.elements).f;
    }
}
