/*
 * Runs the main dialer screen: a three-tab pager for favourites, recent calls and contacts, plus a
 * search panel with a dialpad, an overflow menu and the contact and call-log permission flow.
 * onCreate injects dependencies, builds the two permission requesters, whose callbacks chain into
 * each other, and decides between the permission screen, a permission request and a sync. The sync
 * runs when a local table is empty, and the call-log sync always starts from the contact sync's
 * completion callback. The dialpad text feeds the search list, backspace visibility and the call,
 * message and add-contact actions. The dialpadHidden flag is shared by showSearch, hideDialpad,
 * closeSearch, the list's scroll listener and onBackPressed.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.common.widget.LsKeypadView

import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChanges
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.permissions.PermissionRequester

import app.address.AddressDialog
import app.injection.Injector
import app.contacts.ContactsFragment
import app.db.CallLogDao
import app.db.ContactDao
import app.ui.BaseActivity
import dialer.MainMenuItem
import app.search.CallContactHandler
import app.search.ContactClickHandler
import app.history.HistoryClickDispatcher
import app.search.SearchAdapter
import app.search.SearchTextHandler
import contacts.Contact
import ext.attachTo
import app.favorites.FavoritesFragment
import app.rx.CallLogTimerLoader
import app.rx.ContactSyncUseCase
import app.di.CallActions
import app.ui.TabPagerAdapter
import app.calls.PermissionManager
import app.calllog.RecentFragment
import util.Animations
import util.Permissions
import util.getDimen
import util.runTask

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_dialer_main.*

class MainActivity : BaseActivity() {

    // Filled by Injector.inject at the very start of onCreate, so reading any of these earlier
    // throws UninitializedPropertyAccessException.
    @Inject lateinit var permissionManager: PermissionManager
    @Inject lateinit var syncContacts: ContactSyncUseCase
    @Inject lateinit var syncCallLogs: CallLogTimerLoader
    @Inject lateinit var contactDao: ContactDao
    @Inject lateinit var callLogDao: CallLogDao
    @Inject lateinit var searchAdapter: SearchAdapter
    @Inject lateinit var navigator: CallActions
    @Inject lateinit var addressesDialog: AddressDialog

    // Both requesters are built in onCreate, and onResume reads them after that.
    lateinit var contactsRequester: MultiplePermissionsRequester
    lateinit var callLogRequester: MultiplePermissionsRequester

    // Lazy, so each fragment is created once per activity instance, when the pager adapter is
    // filled.
    private val favoritesFragment by lazy { FavoritesFragment() }
    private val recentFragment by lazy { RecentFragment() }
    private val contactsFragment by lazy { ContactsFragment() }

    // Walks the direct children of viewAllKeypad, keeps only the LsKeypadView ones and maps each
    // one's viewClicks clicks to the keypad itself. The lookup is lazy, so it runs at first use,
    // which comes after setContentView.
    private val keypadsClicks by lazy {
        (0 until viewAllKeypad.childCount)
            .map { index -> viewAllKeypad.getChildAt(index) }
            .mapNotNull { view -> view as? LsKeypadView }
            .map { keypad ->
                keypad.findViewById<RelativeLayout>(R.id.viewClicks).clicks().map { keypad }
            }
            .let {
                // One merged stream for all keys. With no keypad children, the list is empty and
                // the merge completes at once without emitting.
                Observable.merge(it)
            }
    }

    private val addressInput by lazy {
        // Subscribed twice in onCreate. Each subscription registers its own listener and gets the
        // current text first.
        editAddress.textChanges()
    }

    // A PublishSubject does not replay, so it only handles clicks made after the subscription in
    // onCreate exists.
    val menuClicks: Subject<MainMenuItem> by lazy { PublishSubject.create<MainMenuItem>() }

    // True while the dialpad is moved out of the screen
    var dialpadHidden = true

    // Read once from the launching intent, and false when the extra is absent.
    private val newCall by lazy { intent.getBooleanExtra("isNewCall", false) }

    // Created with the activity object, before onCreate. The lambda set as f shows the denied
    // toast, and the one set as g calls i() on the requester when its boolean result is true.
    @JvmField
    val phoneRequester = PermissionRequester(this, Manifest.permission.CALL_PHONE).apply {
        f = { _ ->
            Toast.makeText(this@MainActivity, R.string.permission_denied, Toast.LENGTH_SHORT)
                .show()
        }
        g = { requester, result ->
            if (result) {
                requester.i()
            }
        }
    }

    // Runs at construction. The token result is ignored, because the completion listener is empty.
    init {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }
    }

    // On each resume, the sync is started again when j() is true for both requesters and either
    // table is empty. For example, 10 stored contacts with 0 call-log rows still triggers both
    // syncs.
    override fun onResume() {
        super.onResume()

        if (callLogRequester.j() && contactsRequester.j()) {
            if (contactDao.getAll().isEmpty() || callLogDao.getAll().isEmpty()) {
                syncContacts.execute(Unit) {
                    syncCallLogs.execute(CallLogTimerLoader.TimerParams(50, 0L, true))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 syncs only while the app is the default dialer. The return keeps the
        // language branch from running for it.
        if (requestCode == 1 && permissionManager.isDefaultDialer()) {
            syncContacts.execute(Unit) {
                syncCallLogs.execute(CallLogTimerLoader.TimerParams(50, 0L, true))
            }
            return
        }
        if (requestCode == 10101 && resultCode == Activity.RESULT_OK) {
            // The elvis fallback covers a stored null, so the locale is never built from null.
            val currentLanguage =
                PreferenceManager.getDefaultSharedPreferences(this).getString("language", "en")
                    ?: "en"
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(currentLanguage))
            // recreate rebuilds the screen so the new application locales take effect.
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // else in onCreate reads them.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        contactsRequester = MultiplePermissionsRequester(
            this,
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
            )
        )
        // This mirrors callLogRequester.g: each starts the sync only when the other requester's
        // j() also returns true. Contacts are asked for first, so this one then asks for the call log.
        contactsRequester.g = {
            if (callLogRequester.j()) {
                syncContacts.execute(Unit) {
                    syncCallLogs.execute(CallLogTimerLoader.TimerParams(50, 0L, true))
                }
            } else {
                callLogRequester.k()
            }
        }
        contactsRequester.f = {
            Toast.makeText(this@MainActivity, R.string.permission_denied, Toast.LENGTH_SHORT)
                .show()
        }
        // The same pattern as phoneRequester.g: i() is called on the requester only when the
        // result is true.
        contactsRequester.h = { requester, result ->
            if (result) {
                requester.i()
            }
        }

        callLogRequester = MultiplePermissionsRequester(
            this,
            arrayOf(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
            )
        )
        // Unlike contactsRequester.g, this callback never starts another request. It only syncs
        // when contactsRequester.j() is also true.
        callLogRequester.g = {
            if (contactsRequester.j()) {
                syncContacts.execute(Unit) {
                    syncCallLogs.execute(CallLogTimerLoader.TimerParams(50, 0L, true))
                }
            }
        }
        callLogRequester.f = {
            Toast.makeText(this@MainActivity, R.string.permission_denied, Toast.LENGTH_SHORT)
                .show()
        }
        callLogRequester.h = { requester, result ->
            if (result) {
                requester.i()
            }
        }

        // Must come before any synthetic view or lazy view property is touched below.
        setContentView(R.layout.activity_dialer_main)

        // For an ACTION_CALL launch, the number is placed through TelecomManager with the
        // speakerphone off. The safe cast skips the call if the service is not a TelecomManager.
        if (intent.action == Intent.ACTION_CALL) {
            if (Permissions.isGranted(phoneRequester.c, phoneRequester.e)) {
                (getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)?.placeCall(
                    intent.data,
                    bundleOf(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE to false)
                )
            } else if (permissionManager.isDefaultDialer() && contactsRequester.j() && callLogRequester.j()) {
                // As the other calls of this screen do, a missing permission is asked for, when no
                // other request below comes first (one request at a time)
                phoneRequester.j()
            }
        }

        // Only one step of the chain runs per launch: the permission screen, else the contacts
        // request, else the call-log request, else a sync when a table is empty. The requester
        // callbacks carry on from there.
        if (!permissionManager.isDefaultDialer()) {
            navigator.showPermissionScreen(this)
        } else {
            if (!contactsRequester.j()) {
                contactsRequester.k()
            } else {
                if (!callLogRequester.j()) {
                    callLogRequester.k()
                } else {
                    if (contactDao.getAll().isEmpty() || callLogDao.getAll()
                            .isEmpty()
                    ) {
                        syncContacts.execute(Unit) {
                            syncCallLogs.execute(CallLogTimerLoader.TimerParams(50, 0L, true))
                        }
                    }
                }
            }
        }

        // Opens the search panel one second after start, on the main thread.
        if (newCall) Handler(Looper.getMainLooper()).postDelayed({ showSearch() }, 1000L)

        // The page order fixes the tab indexes: 0 favourites, 1 recent, 2 contacts. The tab
        // listeners and onPageSelected rely on this order.
        viewPager.adapter = TabPagerAdapter(supportFragmentManager).apply {
            fragments.addAll(arrayOf<Fragment>(favoritesFragment, recentFragment, contactsFragment))
        }
        // With three pages, this limit keeps all of them alive when the selected tab changes.
        viewPager.offscreenPageLimit = 3

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Exactly one tab is selected. For example, position 1 selects only viewTab2.
            override fun onPageSelected(position: Int) {
                viewTab1.isSelected = position == 0
                viewTab2.isSelected = position == 1
                viewTab3.isSelected = position == 2
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        recyclerView.run {
            searchAdapter.attachTo(recyclerView)
            searchAdapter.emptyView = viewEmptySearch
            adapter = searchAdapter
            itemAnimator = Animations.listItemAnimator()
        }

        // distinctUntilChanged redraws the search list only when the theme value actually changes.
        localeSettings.theme.values
            .distinctUntilChanged()
            .autoDispose(scope())
            .subscribe {
                searchAdapter.notifyDataSetChanged()
            }

        // Appends the pressed key's tag. A key with no tag appends an empty string, because of
        // orEmpty.
        keypadsClicks
            .autoDispose(scope())
            .subscribe { keypad ->
                editAddress.append(keypad.tag?.toString().orEmpty())
            }

        // debounce emits on a background scheduler, so observeOn moves the update to the main
        // thread. Backspace changes state one second after typing stops, so clearing the text
        // leaves it visible for that second.
        addressInput
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { text ->
                backspace.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
            }

        // The dialpad's text filters the search results
        addressInput
            .autoDispose(scope())
            .subscribe { SearchTextHandler(this).invoke(it) }

        // A tapped contact is called, through the address dialog when it has several numbers
        searchAdapter.selectionItems
            .ofType(Contact::class.java)
            .autoDispose(scope())
            .subscribe { ContactClickHandler(this, phoneRequester, navigator, addressesDialog).invoke(it) }

        // Fed by viewCall. The emitted text becomes the scheme-specific part of a tel: URI, for
        // example "555" becomes tel:555.
        searchAdapter.makeAddressCall
            .autoDispose(scope())
            .subscribe {
                startActivity(Intent(Intent.ACTION_CALL, Uri.fromParts("tel", it.toString(), null)))
            }

        // A number picked in the address dialog goes through the same phoneRequester and navigator
        // as a tapped contact.
        addressesDialog.adapter.clickRelay
            .autoDispose(scope())
            .subscribe { CallContactHandler(phoneRequester, navigator).invoke(it) }

        // The menu is closed first, the item is handled once the animation is over
        menuClicks
            .doOnNext { hideMenu() }
            .debounce(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { item ->
                navigator.showMenuItem(this, item)
            }

        runTask {
            // Applies the same pair that closeSearch sets, so the header starts as it is after the
            // search closes.
            searchAdapter.updateHeaderMargin(false to false)
        }

        textSearch.setOnClickListener {
            showSearch()
        }
        moreMenu.setOnClickListener {
            // Making the backdrop clickable lets a tap outside the menu close it, through the
            // listener set at the end of onCreate.
            viewBackground.isClickable = true
            // The menu opens from zero size, the way hideMenu closes it
            Animations.animateInt(this, 0, getDimen(R.dimen._120sdp).toInt(), { size: Int ->
                cardMenu.updateLayoutParams<ViewGroup.LayoutParams> { width = size }
            }, {})
            Animations.animateInt(this, 0, getDimen(R.dimen._105sdp).toInt(), { size: Int ->
                cardMenu.updateLayoutParams<ViewGroup.LayoutParams> { height = size }
            }, {})
        }
        viewBackground.run {
            setOnClickListener { hideMenu() }
            // It starts non-clickable, so it passes taps through until the menu is opened.
            isClickable = false
        }
        viewBlockManager.setOnClickListener {
            menuClicks.onNext(MainMenuItem.BLOCK_MANAGER)
        }
        viewCallHistory.setOnClickListener {
            menuClicks.onNext(MainMenuItem.CALL_HISTORY)
        }
        viewPrivacySettings.setOnClickListener {
            menuClicks.onNext(MainMenuItem.PRIVACY_SETTINGS)
        }
        viewLanguage.setOnClickListener {
            menuClicks.onNext(MainMenuItem.LANGUAGE)
        }
        viewTab1.setOnClickListener {
            viewPager.currentItem = 0
        }
        viewTab2.setOnClickListener {
            viewPager.currentItem = 1
        }
        viewTab3.setOnClickListener {
            viewPager.currentItem = 2
        }
        // Returning false leaves the touch unconsumed, so the view still handles it and the click
        // listener runs.
        viewKeypad.setOnTouchListener { v, event ->
            return@setOnTouchListener false
        }
        viewKeypad.setOnClickListener(HistoryClickDispatcher(this, 1))
        more.setOnClickListener { }
        // Drops the last character, so "123" becomes "12". Empty text is left alone.
        backspace.setOnClickListener {
            editAddress.text?.let { text ->
                if (text.isNotEmpty()) {
                    editAddress.text = text.subSequence(0, text.length - 1)
                }
            }
        }
        // Clears the whole number. Returning true consumes the long press, so no click follows it.
        backspace.setOnLongClickListener {
            editAddress.text = null
            true
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling the results down (positive dy) hides an open dialpad. The flag stays
                // false until the hide animation ends, so further scroll events during those 250
                // ms call hideDialpad again.
                if (dy > 0 && !dialpadHidden) {
                    hideDialpad()
                }
            }
        })
        back.setOnClickListener {
            closeSearch()
        }
        viewAdd.setOnClickListener {
            // Opens the system insert-or-edit contact screen with the typed number prefilled.
            Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
                type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                putExtra(ContactsContract.Intents.Insert.PHONE, editAddress.text)
            }.let {
                startActivity(it)
            }
        }
        viewMessage.setOnClickListener {
            Intent(Intent.ACTION_VIEW).apply {
                // The typed text is put into the smsto: URI as is, with no encoding.
                data = Uri.parse("smsto:${editAddress.text}")
            }.let {
                startActivity(it)
            }
        }
        viewVideoCall.setOnClickListener {
            // Same tel: URI as a voice call, plus a bidirectional video state extra.
            Intent(Intent.ACTION_CALL, Uri.fromParts("tel", editAddress.text.toString(), null)).apply {
                putExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL)
            }.let {
                startActivity(it)
            }
        }
        viewCall.setOnTouchListener { v, event ->
            return@setOnTouchListener false
        }
        // The typed number is called through makeAddressCall
        viewCall.setOnClickListener { searchAdapter.makeAddressCall.onNext(editAddress.text) }
        // Tapping the search field opens the same panel as textSearch does.
        editSearch.setOnClickListener {
            showSearch()
        }
        searchAdapter.attachActivity(this)
    }

    // Cached like the synthetic views it stands for: the tabs' rows, added later, reuse ids of this
    // screen (viewAdd, viewCall, recyclerView, ...), and a fresh lookup would find theirs first.
    private val cachedViews = HashMap<Int, View>()

    // The first lookup for each id is kept for the activity's lifetime, and entries are never
    // removed.
    fun findCachedView(id: Int): View = cachedViews.getOrPut(id) { findViewById(id) }

    // Slides the search card and empty view back to their resting place and moves the dialpad and
    // its shadow down by the dialpad's height.
    fun hideDialpad() {
        cardSearch.animate().translationY(0f).setDuration(250L).start()
        viewEmptySearch.animate().translationY(0f).setDuration(250L).start()
        viewDialpad.animate().translationY(viewDialpad.height.toFloat()).setDuration(250L)
            .withEndAction { dialpadHidden = true }.start()
        viewShadowDialpad.animate().translationY(viewDialpad.height.toFloat()).setDuration(250L).start()
    }

    // Both size animations end by making the backdrop non-clickable, so it stops catching taps
    // whichever animation finishes first.
    fun hideMenu() {
        Animations.animateInt(this, getDimen(R.dimen._120sdp).toInt(), 0, { size: Int ->
            cardMenu.updateLayoutParams<ViewGroup.LayoutParams> { width = size }
        }, {
            viewBackground.isClickable = false
        })
        Animations.animateInt(this, getDimen(R.dimen._105sdp).toInt(), 0, { size: Int ->
            cardMenu.updateLayoutParams<ViewGroup.LayoutParams> { height = size }
        }, {
            viewBackground.isClickable = false
        })
    }

    // Both branches fade out and then hide the search panel and slide the cards up by _70sdp and
    // _65sdp. Only the open-dialpad branch also moves the dialpad down.
    fun closeSearch() {
        runTask {
            searchAdapter.updateHeaderMargin(false to false)
        }
        val animator: ViewPropertyAnimator
        if (dialpadHidden) {
            viewSearch.animate().alpha(0f).setDuration(100L)
                .withEndAction { viewSearch.visibility = View.GONE }.start()
            cardSearch.animate().translationY(-getDimen(R.dimen._70sdp)).setDuration(250L)
                .withEndAction { }.start()
            animator = viewEmptySearch.animate().translationY(-getDimen(R.dimen._65sdp))
        } else {
            cardSearch.animate().translationY(-getDimen(R.dimen._70sdp)).setDuration(250L).start()
            viewEmptySearch.animate().translationY(-getDimen(R.dimen._65sdp)).setDuration(250L).start()
            viewSearch.animate().alpha(0f).setDuration(100L)
                .withEndAction { viewSearch.visibility = View.GONE }.start()
            viewDialpad.animate().translationY(viewDialpad.height.toFloat()).setDuration(250L)
                .withEndAction { dialpadHidden = true }.start()
            animator = viewShadowDialpad.animate().translationY(viewDialpad.height.toFloat())
        }
        animator.setDuration(250L).start()
        // Fades the main search bar back in, undoing showSearch.
        cardSearchMain.animate().alpha(1f).setDuration(250L).start()
    }

    fun showSearch() {
        // The panel must be visible before its fade-in, or the alpha change would not be seen.
        viewSearch.visibility = View.VISIBLE
        viewSearch.animate().alpha(1f).setDuration(100L).start()
        // withStartAction clears the flag as soon as the slide starts, so the scroll listener can
        // hide the dialpad during the animation.
        viewDialpad.animate().translationY(0f).setDuration(250L)
            .withStartAction { dialpadHidden = false }.start()
        viewShadowDialpad.animate().translationY(0f).setDuration(250L).start()
        cardSearchMain.animate().alpha(0f).setDuration(250L).start()
    }

    // Back press steps down one layer at a time. For example, with "555" typed and the dialpad
    // open, the first press hides the dialpad, the second closes the search and the third finishes
    // the activity.
    override fun onBackPressed() {
        // An empty number closes the whole search panel at once, whatever the dialpad's state.
        if (viewSearch.visibility == View.VISIBLE && editAddress.text.isNullOrEmpty()) {
            closeSearch()
            return
        }
        // With text typed, an open dialpad is hidden first and the header margins are set to true
        // for both values.
        if (viewSearch.visibility == View.VISIBLE && !dialpadHidden) {
            runTask {
                searchAdapter.updateHeaderMargin(true to true)
            }
            hideDialpad()
            return
        }
        // Only with the search panel gone does back leave the screen.
        if (viewSearch.visibility != View.VISIBLE) {
            finish()
            return
        }
        closeSearch()
    }
}
