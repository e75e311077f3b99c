/*
 * Keeps a block list of phone numbers as one preference string under KEY_BLOCK_LIST, with entries
 * joined by ")(". blockNumber appends to the raw string, getListBlock parses it back into a list,
 * and isBlocked and remove both work on that parsed list.
 */
package evvilix.dialer.callerid.calls.phonebook.contacts.utils

import call.color.flash.phone.callerscreen.flashlight.launcher.endCallService.SharePreManager

import kotlin.text.split

class BlockListManager {
    companion object {
        const val KEY_BLOCK_LIST = "keyblocklist"
        const val SPLIT = ")("
    }

    /**
     * There is no duplicate check: blocking "123" twice stores "123)(123", and a later remove
     * drops both copies.
     */
    fun blockNumber(phoneNumber: String) {
        val listOld = SharePreManager.getInstance().getString(KEY_BLOCK_LIST)
        if (listOld.isNullOrEmpty()) {
            SharePreManager.getInstance().saveString(KEY_BLOCK_LIST, phoneNumber)
        } else {
            val listNew = listOld + SPLIT + phoneNumber
            SharePreManager.getInstance().saveString(KEY_BLOCK_LIST, listNew)
        }
    }

    fun getListBlock(): ArrayList<String> {
        val listBlock : ArrayList<String> = ArrayList()
        val listRoot = SharePreManager.getInstance().getString(KEY_BLOCK_LIST)
        // A null or empty stored value gives an empty list.
        if (listRoot == null || listRoot.length == 0) {

        } else if (listRoot.contains(SPLIT)) {
            // Empty pieces are skipped, so ")(456" gives just ["456"]. A number that itself
            // contains ")(" would be read back as separate entries.
            listRoot.split(SPLIT).forEach {
                if (it.length > 0) {
                    listBlock.add(it)
                }
            }
        } else {
            listBlock.add(listRoot)
        }
        return listBlock
    }

    fun isBlocked(phoneNumber: String): Boolean {
        // Whole entries are compared, so a part of a stored number is not blocked.
        return getListBlock().contains(phoneNumber)
    }

    /**
     * This rebuilds the string from the parsed entries, dropping every entry equal to phoneNumber.
     * An empty result is saved as an empty string.
     */
    fun remove(phoneNumber: String) {
        val listOld = getListBlock()
        var listRoot : String = ""
        fun addEntry(entry : String) {
            if (listRoot.length == 0) {
                listRoot = entry
            } else {
                listRoot += SPLIT + entry
            }
        }
        listOld.forEach {
            if (it != phoneNumber) {
                addEntry(it)
            }
        }
        SharePreManager.getInstance().saveString(KEY_BLOCK_LIST, listRoot)
    }
}
