/*
 * Fills in AddNewContactActivity after opening it with a pre-filled number, then reads the stored
 * contact back through the PhoneUtils lookups, so the assertions check what reached the host
 * provider. open builds a fresh screen for each use, and the type extension sets an EditText's
 * text by view id. One test saves straight away. The other leaves the screen with unsaved input
 * and checks that only an OK answer to the confirmation screen stores the contact.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddNewContactActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so each test starts with the host providers registered before any
     * screen queries them.
     */
    @Before
    fun register() {
        HostProviders.register()
    }

    // As the call-log details open it: the number pre-fills the phone row.
    private fun open(): AddNewContactActivity = Robolectric.buildActivity(AddNewContactActivity::class.java,
            Intent(app, AddNewContactActivity::class.java).putExtra("phoneNumber", "5551234")).setup().get()

    private fun AddNewContactActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun savesNameNumberAndTheOtherFields() {
        val screen = open()
        screen.type(R.id.editTextName, "Ann Lee")
        screen.type(R.id.editTextEmail, "ann@example.org")
        screen.type(R.id.editTextEditCompany, "Acme")
        screen.type(R.id.editTextAddress, "1 Main St")
        screen.type(R.id.editTextBirthday, "07-03-1990")
        screen.type(R.id.editTextEditNickname, "Annie")
        screen.type(R.id.editTextEditWebsite, "ann.example.org")
        screen.findViewById<View>(R.id.textViewSave).performClick()
        // The screen reports RESULT_OK to its caller once the save goes through.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The contact is found by the number that was pre-filled from the intent; the !! fails the
        // test if nothing was saved under it.
        val contact = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551234")!!
        assertEquals("Ann Lee", contact.name)
        val utils = PhoneUtils.ContactUtils
        val resolver = app.contentResolver
        // The expected values are listed in the same order as the six getters below, each read by
        // the saved contact's id.
        assertEquals(listOf("ann@example.org", "Acme", "1 Main St", "07-03-1990", "Annie", "ann.example.org"),
                listOf(utils.getEmail(resolver, contact.id), utils.getCompany(resolver, contact.id),
                        utils.getAddress(resolver, contact.id), utils.getBirthDay(resolver, contact.id),
                        utils.getNickName(resolver, contact.id), utils.getWebsite(resolver, contact.id)))
    }

    @Test
    fun backWithInputAsksAndSaveSavesWhileDiscardDoesNot() {
        // CANCELED runs first on purpose: both rounds use the same number, so a contact saved by
        // the OK round would make the later assertNull fail.
        for (answer in intArrayOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            val screen = open()
            screen.type(R.id.editTextName, "Bob Stone")
            screen.findViewById<View>(R.id.linearLayoutEditEmail).performClick()
            screen.onBackPressed()
            val ask = shadowOf(screen).nextStartedActivityForResult
            // The started confirmation screen carries key 222, which marks it as the
            // unsaved-changes question.
            assertEquals(222, ask.intent.getIntExtra("key", 0))
            // Robolectric does not link the two activities, so the answer is handed back by hand
            // as if the confirmation screen had finished.
            shadowOf(screen).receiveResult(ask.intent, answer, Intent())
            // Either answer closes the screen; whether a contact was saved is what tells them
            // apart.
            assertTrue(screen.isFinishing)
            val saved = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551234")
            if (answer == Activity.RESULT_OK) assertEquals("Bob Stone", saved!!.name) else assertNull(saved)
        }
    }
}
