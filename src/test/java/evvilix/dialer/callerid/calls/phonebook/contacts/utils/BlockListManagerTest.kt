/*
 * Checks the block list that BlockListManager keeps in the app preferences under KEY_BLOCK_LIST.
 * Numbers come back in the order they were added, and removing one drops only that number.
 * isBlocked matches whole numbers only, not prefixes or suffixes. Each test resets the stored list
 * first, so entries from another test do not carry over.
 */
package evvilix.dialer.callerid.calls.phonebook.contacts.utils

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController
import call.color.flash.phone.callerscreen.flashlight.launcher.endCallService.SharePreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlockListManagerTest {

    @Test
    fun blockListsAndRemovesNumbersInTheAppPreferences() {
        // Confirms that Robolectric built the app's own AppController as the application.
        assertTrue(RuntimeEnvironment.getApplication() is AppController)
        val manager = BlockListManager()
        SharePreManager.getInstance().saveString(BlockListManager.KEY_BLOCK_LIST, "")
        manager.blockNumber("111")
        manager.blockNumber("222")
        manager.blockNumber("333")
        assertEquals(listOf("111", "222", "333"), manager.getListBlock())
        assertTrue(manager.isBlocked("222"))

        manager.remove("222")
        assertEquals(listOf("111", "333"), manager.getListBlock())
        assertFalse(manager.isBlocked("222"))
    }

    @Test
    fun aPartOfABlockedNumberIsNotBlocked() {
        val manager = BlockListManager()
        SharePreManager.getInstance().saveString(BlockListManager.KEY_BLOCK_LIST, "")
        manager.blockNumber("5550123")
        manager.blockNumber("777")
        assertTrue(manager.isBlocked("5550123"))
        // 555 is a prefix of a blocked number and 0123 a suffix, yet neither counts as blocked.
        assertFalse(manager.isBlocked("555"))
        assertFalse(manager.isBlocked("0123"))
    }
}
