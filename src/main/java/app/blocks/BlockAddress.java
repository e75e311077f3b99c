/*
 * Pairs an id with an address string and records its creation time in milliseconds. Equality and
 * hashing use only the id and the address, so two instances made at different times still compare
 * equal.
 */
package app.blocks;

import kotlin.jvm.internal.Intrinsics;

public final class BlockAddress {
    public final String address;
    public long timestamp;
    public final long id;

    public BlockAddress(long id, String numberAddress) {
        Intrinsics.checkNotNullParameter(numberAddress, "numberAddress");
        this.id = id;
        this.address = numberAddress;
        // The timestamp can be changed later and is left out of equals, hashCode and toString.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockAddress)) {
            return false;
        }
        BlockAddress sender = (BlockAddress) other;
        if (this.id != sender.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, sender.address)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = Long.hashCode(this.id);
        // Example: id 1 gives Long.hashCode 1, so the result is address.hashCode() + 31. Int
        // overflow wraps silently.
        return this.address.hashCode() + (iHashCode * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("BlockAddress(id=").append(this.id).append(", numberAddress=").append(this.address).append(')').toString();
    }
}
