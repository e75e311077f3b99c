/*
 * Checks that ContactFavouriteAdapter resets a recycled holder. After the holder shows a starred
 * contact, opens her details and loads her photo, it is rebound to the supporter row at position
 * 0. That row must show its own name, start no activity on a tap and carry no photo. The holder is
 * created and bound by hand, so the same holder object serves both positions.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.ContentUris
import android.content.ContentValues
import android.provider.ContactsContract
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.FavouriteContactFragment
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactFavouriteAdapterTest {
    @Test
    fun theSupporterRowDoesNotKeepTheContactItsHolderShowedBefore() {
        HostProviders.register()
        val anna = HostProviders.addContact("Anna Lee", "5551234")
        // Setting STARRED to 1 is what puts Anna into the favourites list.
        RuntimeEnvironment.getApplication().contentResolver.update(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, anna),
                ContentValues().apply { put(ContactsContract.Contacts.STARRED, 1) }, null, null)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's RecyclerView exists before the
        // lookup below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FavouriteContactFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerViewFavourite)
        val adapter = list.adapter as ContactFavouriteAdapter
        // The supporter row, the user's own row and the starred contact.
        HostProviders.waitFor { adapter.itemCount == 3 }

        // A tap on Anna's row opens her details.
        val holder = adapter.onCreateViewHolder(list, 0)
        // Laid out as in the list, so the image loader knows its size.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0)
        // Gives the holder the same width it would have in the list.
        holder.itemView.layout(0, 0, 720, holder.itemView.measuredHeight)
        // Position 2 is Anna, after the supporter row and the user's own row.
        adapter.onBindViewHolder(holder, 2)
        holder.itemView.performClick()
        // Reading nextStartedActivity also removes that intent from the queue, so a later read
        // sees only newer starts.
        assertEquals(DetailsContactActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The test waits until the photo has loaded; otherwise the empty drawable after rebinding
        // would prove nothing.
        HostProviders.waitFor { holder.circleImageView.drawable != null }

        // Scrolled, the same holder shows the supporter row: neither her photo nor her details.
        adapter.onBindViewHolder(holder, 0)
        // The rebound holder shows the name of data item 0.
        assertEquals(adapter.getData()[0].name, holder.textViewContactFavourite.text.toString())
        holder.itemView.performClick()
        // null means the tap started nothing after the details intent had already been read.
        assertNull(shadowOf(host).nextStartedActivity)
        assertNull(holder.circleImageView.drawable)
    }
}
