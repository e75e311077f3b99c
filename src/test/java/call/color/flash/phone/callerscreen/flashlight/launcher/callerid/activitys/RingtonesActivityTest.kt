/*
 * Seeds a media provider with two ringtones and a contacts provider with one contact, then opens
 * RingtonesActivity for that contact. It picks a ringtone and checks that the choice is written to
 * the contact's CUSTOM_RINGTONE column, then reopens the screen to check the list still appears.
 * The order matters: the media provider must exist before the inserts, and the contact's lookup
 * key must be read back before the Contact goes into the intent.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.provider.ContactsContract
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.RingtonesAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import hostproviders.HostMediaProvider
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RingtonesActivityTest {
    @Test
    fun listsRingtonesAndSetsOneForTheContact() {
        HostProviders.register()
        // Registers the provider under the authority "media", so MediaStore.Audio URIs resolve to
        // it; the inserts below fail without it.
        Robolectric.buildContentProvider(HostMediaProvider::class.java).create("media")
        val app = RuntimeEnvironment.getApplication()
        // Each row carries title, title_key and is_ringtone = 1, giving the two entries expected
        // after "Default".
        for (title in listOf("Bells", "Chimes")) app.contentResolver.insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                ContentValues().apply { put("title", title); put("title_key", title); put("is_ringtone", 1) })
        val id = HostProviders.addContact("Ann Lee", "5551234")
        val contact = Contact().apply { this.id = id.toString(); name = "Ann Lee" }
        // The lookup key is read from the contacts provider by _id and set on the Contact before
        // the Contact is placed in the intent.
        app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                "_id = ?", arrayOf(contact.id), null)!!.use { it.moveToFirst(); contact.lookupKey = it.getString(0) }

        val screen = Robolectric.buildActivity(RingtonesActivity::class.java,
                Intent(app, RingtonesActivity::class.java).putExtra("contact", contact)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewRingtone)
        val adapter = list.adapter as RingtonesAdapter
        // "Default" sits at index 0, so adapter position 1 is "Bells".
        assertEquals(listOf("Default", "Bells", "Chimes"), adapter.listRingtone.map { it.title })
        // Without a measure and layout the RecyclerView has no view holders, and the lookup of
        // position 1 would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<android.view.View>(R.id.imageViewDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.CUSTOM_RINGTONE),
                "_id = ?", arrayOf(contact.id), null)!!.use {
            // The contact row must hold exactly the URI string of the picked entry, "Bells".
            it.moveToFirst(); assertEquals(adapter.listRingtone[1].uriToString, it.getString(0))
        }
        // Opened again with a ringtone set, the list still shows.
        val again = Robolectric.buildActivity(RingtonesActivity::class.java,
                Intent(app, RingtonesActivity::class.java).putExtra("contact", contact)).setup().get()
        // Three rows means "Default" plus both ringtones, even though the contact now has a custom
        // ringtone.
        assertEquals(3, again.findViewById<RecyclerView>(R.id.recyclerViewRingtone).adapter!!.itemCount)
    }
}
