/*
 * Keeps the stored list of blocked addresses in step with block and unblock requests, comparing
 * numbers through the matcher instead of by exact text. Both methods read every stored row from
 * the DAO once per call and then scan those rows for each given address, so a number written in a
 * different format still counts as the same entry.
 */
package app.calls;

import app.blocks.BlockAddress;
import app.db.BlockAddressDao;
import app.phone.PhoneNumberMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class BlockAddressManager {
    public final BlockAddressDao blockAddressDao;
    public final PhoneNumberMatcher phoneNumberUtils;

    /**
     * Inserts each address that matches no stored row and skips one that does, so repeating a call
     * adds nothing. The stored list is read once before the loop, so matching only checks rows
     * that existed before this call, not rows inserted during it.
     */
    public final void block(String... addresses) {
        BlockAddressDao dao = this.blockAddressDao;
        ArrayList allBlockedNumbers = dao.getAll();

        for(int index = 0; index < addresses.length; ++index) {
            String number = addresses[index];
            boolean notBlocked = true;
            if (!(allBlockedNumbers instanceof Collection) || !allBlockedNumbers.isEmpty()) {
                Iterator iterator = allBlockedNumbers.iterator();

                while(iterator.hasNext()) {
                    BlockAddress blocked = (BlockAddress)iterator.next();
                    if (this.phoneNumberUtils.isSameNumber(blocked.address, number)) {
                        notBlocked = false;
                        break;
                    }
                }
            }

            if (notBlocked) {
                dao.insert(new BlockAddress(0L, number));
            }
        }

    }

    /**
     * For each address, deletes only the first stored row the matcher accepts. Addresses with no
     * match are ignored, and any later matching rows are kept.
     */
    public final void unblock(String... addresses) {
        BlockAddressDao dao = this.blockAddressDao;
        Iterable allBlockedNumbers = dao.getAll();

        for(int index = 0; index < addresses.length; ++index) {
            Object match;
            findMatch: {
                String number = addresses[index];
                Iterator iterator = allBlockedNumbers.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    BlockAddress blocked = (BlockAddress)element;
                    if (this.phoneNumberUtils.isSameNumber(blocked.address, number)) {
                        match = element;
                        break findMatch;
                    }
                }

                match = null;
            }

            BlockAddress blockedNumber = (BlockAddress)match;
            if (blockedNumber != null) {
                dao.delete(blockedNumber);
            }
        }

    }

    public BlockAddressManager(BlockAddressDao blockAddressDao, PhoneNumberMatcher phoneNumberUtils) {
        this.blockAddressDao = blockAddressDao;
        this.phoneNumberUtils = phoneNumberUtils;
    }


}
