/*
 * Tests MainActivity under Robolectric: the contact list and its search, the dialpad and speed
 * dial, the call-log and Pro tabs, the shortcuts to other screens, observers left on tab switches
 * and recycled rows. Most tests seed contacts and calls through HostProviders, and one also seeds
 * a speed-dial entry in CallerDatabase, before building the activity. After building it they drain
 * the main looper so the loaded lists reach the adapters. Three helpers wrap the common steps:
 * click taps a view and drains the looper, started pops the next launched intent, and names reads
 * the contact rows shown in the list.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.ContentValues
import android.content.Intent
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactListAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.ProFragment
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Drains the looper after each tap so whatever the tap posts has run before the next
        // assertion.
        ShadowLooper.idleMainLooper()
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls give the launches in
     * order and null once none is left.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun MainActivity.names(): List<String> {
        val adapter = findViewById<RecyclerView>(R.id.recyclerViewContactList).adapter as ContactListAdapter
        // Section headers and ad rows share the adapter's data with contacts; dropping both leaves
        // the contact names in list order.
        return adapter.getData().filter { !it.isSection && !it.ads }.map { it.name }
    }

    @Test
    fun dialsSearchesShowsTheTabsAndOpensItsScreens() {
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5551234")
        HostProviders.addContact("Bob Stone", "5559876")
        HostProviders.addCall("5550003", CallLog.Calls.MISSED_TYPE, 0, 1_700_000_000_000)
        // Speed-dial slot 2 is written straight into the database, so the long press on 2 later
        // dials 5552222.
        CallerDatabase(app, "Caller Database", null, 1).addSpeedDial("2", "5552222", "Speedy")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Draining the looper after setup lets the loaded contacts reach the list before names is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Anna Lee", "Bob Stone"), screen.names())

        // Search filters the phone book.
        screen.findViewById<EditText>(R.id.editTextSearch).setText("bob")
        // The adapter filters on its own thread and hands the result to the main thread.
        for (i in 0 until 200) {
            // Polls for up to 200 rounds with a 10 ms pause each, about two seconds, draining the
            // looper every round and stopping once fewer than two names are shown.
            ShadowLooper.idleMainLooper()
            if (screen.names().size < 2) break
            Thread.sleep(10)
        }
        assertEquals(listOf("Bob Stone"), screen.names())

        // The dialpad types, deletes and calls.
        screen.click(R.id.relativeLayoutPhone)
        // Types 5, 5, 9, 1; the delete below removes the last digit and leaves 559.
        for (key in intArrayOf(R.id.relativeLayoutFive, R.id.relativeLayoutFive, R.id.relativeLayoutNine, R.id.relativeLayoutOne)) {
            screen.click(key)
        }
        screen.click(R.id.imageButtonDelete)
        assertEquals("559", screen.findViewById<EditText>(R.id.editTextNumberDialpad).text.toString())
        screen.click(R.id.relativeLayoutCallPhone)
        var call = screen.started()
        // The call key starts ACTION_CALL with a tel: URI of the typed digits, here tel:559.
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:559", call.dataString)

        // A long press on 2 dials its speed-dial entry.
        screen.findViewById<View>(R.id.relativeLayoutTwo).performLongClick()
        call = screen.started()
        assertEquals("tel:5552222", call.dataString)

        // The call-log tab shows the calls, the Pro tab its page.
        screen.click(R.id.relativeLayoutContactLog)
        val log = screen.findViewById<RecyclerView>(R.id.recyclerViewCallLog).adapter as ContactLogAdapter
        // Each log row carries its number as the first entry of phoneNumber; the single missed
        // call seeded above must be the only row.
        assertEquals(listOf("5550003"), log.getData().map { it.phoneNumber[0] })
        screen.click(R.id.relativeLayoutPurchase)
        // The Pro tab must put a ProFragment into the layoutChange container.
        assertEquals(ProFragment::class.java, screen.supportFragmentManager.findFragmentById(R.id.layoutChange)!!.javaClass)

        // The "+" menu and the side bar open their screens.
        screen.click(R.id.relativeLayoutPlus)
        // Each check pops one launch, so the order of taps must match the order of the checks: the
        // create-contact item opens AddNewContactActivity, then the block item, the note icon and
        // the settings row.
        screen.click(R.id.linearLayoutCreateContact)
        assertEquals(AddNewContactActivity::class.java.name, screen.started().component!!.className)
        screen.click(R.id.linearLayoutBlockContact)
        assertEquals(ChoiceContactBlockActivity::class.java.name, screen.started().component!!.className)
        screen.click(R.id.imageViewNote)
        assertEquals(NoteActivity::class.java.name, screen.started().component!!.className)
        screen.click(R.id.relativeLayoutSetting)
        assertEquals(SettingsActivity::class.java.name, screen.started().component!!.className)
    }

    @Test
    fun aSecondEmissionOrATabSwitchShowsEachRowOnceAndLeavesNoObserverBehind() {
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5551234")
        HostProviders.addContact("Bob Stone", "5559876")
        HostProviders.addCall("5550003", CallLog.Calls.MISSED_TYPE, 0, 1_700_000_000_000)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Fetches, through the activity's ViewModelStore, the same MainViewModel instance the
        // screen observes.
        val model = androidx.lifecycle.ViewModelProvider(screen)
            .get(call.color.flash.phone.callerscreen.flashlight.launcher.callerid.viewModel.MainViewModel::class.java)
        // Setting the value to itself emits it a second time; each name must still appear once,
        // not twice.
        model.contactLiveData.value = model.contactLiveData.value
        assertEquals(listOf("Anna Lee", "Bob Stone"), screen.names())

        screen.click(R.id.relativeLayoutContactLog)
        // Once the call-log tab is shown, the contact LiveData must have no observer left.
        org.junit.Assert.assertFalse(model.contactLiveData.hasObservers())
        // A second call-log emission must likewise leave the single call listed once.
        model.callLogLiveData.value = model.callLogLiveData.value
        val log = screen.findViewById<RecyclerView>(R.id.recyclerViewCallLog).adapter as ContactLogAdapter
        assertEquals(listOf("5550003"), log.getData().map { it.phoneNumber[0] })
        screen.click(R.id.relativeLayoutPhoneBook)
        // Going back to the phone book must in turn leave the call-log LiveData with no observer.
        org.junit.Assert.assertFalse(model.callLogLiveData.hasObservers())
    }

    @Test
    fun everyContactIsListedUnderItsLetterOnlineAndOffline() {
        HostProviders.register()
        // Numbers are 5550100 to 5550104 by index; "anna Ode" deliberately starts in lower case.
        listOf("anna Ode", "Ann Lee", "Bob Stone", "Cid Roe", "Dan Ray").forEachIndexed { i, name -> HostProviders.addContact(name, "555010$i") }
        // The expected order ignores case: "Ann Lee" comes before "anna Ode" because the space
        // after "Ann" sorts below the "a" of "anna".
        val all = listOf("Ann Lee", "anna Ode", "Bob Stone", "Cid Roe", "Dan Ray")
        var screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(all, screen.names())
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewContactList).adapter as ContactListAdapter
        // One header per first letter, upper-cased, so "A" covers both A names and there are four
        // sections for five contacts.
        assertEquals(listOf("A", "B", "C", "D"), list.getData().filter { it.isSection }.map { it.name })

        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        // With no active network the device counts as offline; a screen built then must list the
        // same names in the same order.
        shadowOf(network).setActiveNetworkInfo(null)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(all, screen.names())
    }

    @Test
    fun anInstalledAppWithoutALauncherScreenOpensNothing() {
        // Installs a bare, enabled package that declares no activities, so the package manager
        // knows it but has no launch intent for it.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.skype.raider"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.skype.raider"; enabled = true }
        })
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.click(R.id.imageViewSkype)
        // Tapping that app's icon must start no activity.
        org.junit.Assert.assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theSearchChangesThePhoneBookOnlyWhenItsResultReachesTheMainThread() {
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5551234")
        HostProviders.addContact("Bob Stone", "5559876")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The Filter the contact list adapter exposes for search.
        val filter = (screen.findViewById<RecyclerView>(R.id.recyclerViewContactList).adapter as ContactListAdapter).filter
        // Android filters on a worker thread (this host filters at once on the calling thread);
        // the shown list and highlight change only when the result is published on the main one.
        val performFiltering = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
        // performFiltering is protected in Filter, so reflection makes it callable from the test.
        performFiltering.isAccessible = true
        // Runs only the filtering step on another thread and joins it; nothing publishes or drains
        // the main looper afterwards, so the list must still show both names.
        thread { performFiltering.invoke(filter, "bob") }.join()
        assertEquals(listOf("Anna Lee", "Bob Stone"), screen.names())
    }

    @Test
    fun aRecycledCallLogRowShowsNeitherThePhotoNorTheCallTypeOfItsLastCall() {
        HostProviders.register()
        val anna = HostProviders.addContact("Anna Lee", "5551234")
        // The host caches the photo of the contact that made the call.
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, "5551234"); put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE)
            put(CallLog.Calls.DATE, 1_700_000_100_000)
            // The cached photo URI points at Anna's photo, built from the contact id that
            // addContact returned.
            put(CallLog.Calls.CACHED_PHOTO_URI, "${ContactsContract.Contacts.CONTENT_URI}/$anna/photo")
        })
        // A blocked call from an unknown number, dated earlier, so the log lists it after the
        // incoming one.
        HostProviders.addCall("5550003", CallLog.Calls.BLOCKED_TYPE, 0, 1_700_000_000_000)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.click(R.id.relativeLayoutContactLog)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewCallLog)
        val log = list.adapter as ContactLogAdapter
        // Newer calls come first: 5551234 at 1_700_000_100_000 precedes 5550003 at
        // 1_700_000_000_000.
        assertEquals(listOf("5551234", "5550003"), log.getData().map { it.phoneNumber[0] })
        // One holder, bound to the incoming call and then, scrolled, to the blocked one.
        val holder = log.onCreateViewHolder(list, ContactLogAdapter.VIEW_CONTENT) as ContactLogAdapter.ViewHolder
        // Measures the detached holder 720 px wide and lays it out, giving it a size as a row
        // attached to the list would have.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0)
        holder.itemView.layout(0, 0, 720, holder.itemView.measuredHeight)
        log.onBindViewHolder(holder, 0)
        // Waits until the incoming call's avatar and call-type icon have both been set on the
        // holder.
        HostProviders.waitFor { holder.imageViewAvatar.drawable != null && holder.imageViewCallType.drawable != null }
        // Rebinds the same holder to the blocked call.
        log.onBindViewHolder(holder, 1)
        // Gives any image load still running for the first bind 200 ms and then drains the looper,
        // so a late result would show before the checks.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        // The blocked, unknown-number row must end with all three images empty.
        assertNull(holder.imageViewAvatar.drawable)
        assertNull(holder.imageViewCallType.drawable)
        assertNull(holder.imageViewCallTypeGo.drawable)
    }
}
