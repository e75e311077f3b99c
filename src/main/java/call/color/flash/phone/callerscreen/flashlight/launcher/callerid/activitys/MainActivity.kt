/*
 * Drives the app's main dialer screen. It builds three tabs (phone book, call log and purchase), a
 * slide-out dial pad, and a header with search and shortcut icons, and it steps the user through a
 * chain of system grants. showMainView reads saved settings, picks the first tab, then calls
 * setViewDialpad, setClickListeners and setListener in that order, because the key handlers read
 * the telephonyInfo and isDualSim values that setViewDialpad fills in. Text typed in the search
 * box or on the dial pad flows through TextWatchers into phoneBookFragment.findNumberPhoneOrName,
 * switching to that tab first if needed. autoRequestPermission checks the default-dialer role,
 * overlay, storage, runtime permissions and the recorder accessibility service one at a time, and
 * each result callback either re-enters that chain or finishes the activity.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.TelephonyInfo
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.CallRecorderActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.MyRecordAccessibilityService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.RequestAccessibilityServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.dialpad.DigitsEditText
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.ContactLogFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.PhoneBookFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.ProFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.Function
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PermissionsUtil
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.viewModel.MainViewModel
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.widget.KeypadView
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity

import java.util.Timer
import java.util.TimerTask

/**
 * Hosts the whole main screen. Tab state lives in selectedTabView, selectedTabImage,
 * fragmentCurrent and isFragmentContactList, and every tab switch in this class updates all four
 * together.
 */
class MainActivity : AppCompatActivity() {

    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1
    /**
     * Built as a field, so it is created with the activity object, before onCreate, using the name
     * and version above. The long-press handler reads speed-dial entries from it by digit.
     */
    val database = CallerDatabase(this,DATABASE_NAME,null,VERSION_DATABASE)
    /**
     * Backed by the private "SETITNG_NAME" preferences file. It is assigned in showMainView and
     * must be set before setViewDialpad reads KEY_DUAL_SIM and before the default-tab lookup.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Shared click handler for every dial-pad control, dispatching on the view id. Digit, star and
     * hash keys append one character to editTextNumberDialpad, which in turn fires the dial-pad
     * TextWatcher and its phone-book lookup.
     */
    private val onClickViewDialpad = View.OnClickListener { view ->
        when (view.id) {
            R.id.imageButtonCloseDialpad -> {
                // Closing uses GONE, so the dial pad takes no layout space until the phone button
                // sets it VISIBLE again.
                val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
                layoutDialpad.visibility = View.GONE
            }

            R.id.imageButtonDelete -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)

                // Removes only the last character: "0123" becomes "012", and an empty field is
                // left unchanged.
                val charSequence = editTextNumberDialpad.text!!
                if (charSequence.isNotEmpty()) {
                    val shortened = charSequence.subSequence(0, charSequence.length - 1).toString()
                    editTextNumberDialpad.setText(shortened)
                }
            }

            // With dual SIM enabled and the second SIM ready, this key acts as the first call
            // button, drawn with ic_phone_1 by setViewDialpad, and dials with flag true. Otherwise
            // it opens AddNewContactActivity under request code 2002.
            R.id.relativeLayoutAddContact -> {
                if (isDualSim && telephonyInfo.truecall_phone_isSIM2Ready()) {
                    val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                    // Trimming means a field holding only spaces counts as empty, so nothing is
                    // dialed.
                    val phoneNumber = editTextNumberDialpad.text!!.trim().toString()
                    if (phoneNumber.isNotEmpty()) {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, true)
                    }
                } else {
                    startActivityForResult(Intent(this@MainActivity, AddNewContactActivity::class.java), 2002)
                }
            }

            // Calls only when the trimmed number is non-empty. In dual-SIM mode with the second
            // SIM ready it passes false, matching the ic_phone_2 background. In every other case
            // it passes true, the same flag the add-contact key uses in dual-SIM mode.
            R.id.relativeLayoutCallPhone -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                val phoneNumber = editTextNumberDialpad.text!!.trim().toString()
                if (phoneNumber.isNotEmpty()) {
                    if (isDualSim && telephonyInfo.truecall_phone_isSIM2Ready()) {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, false)
                    } else {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, true)
                    }
                }
            }

            // Each digit key appends its own character. TextView.append always adds at the end of
            // the text, not at the cursor position.
            R.id.relativeLayoutNine -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("9")
            }

            R.id.relativeLayoutEight -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("8")
            }

            R.id.relativeLayoutSeven -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("7")
            }

            R.id.relativeLayoutSix -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("6")
            }

            R.id.relativeLayoutFive -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("5")
            }

            R.id.relativeLayoutFour -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("4")
            }

            R.id.relativeLayoutOne -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("1")
            }
            R.id.relativeLayoutTwo -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("2")
            }
            R.id.relativeLayoutThree -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("3")
            }
            R.id.relativeLayoutZero -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("0")
            }
            // Star and hash append symbols the same way. setListener registers them as KeypadView
            // ids, and they get no long-press handler.
            R.id.imageButtonStar -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("*")
            }
            R.id.imageButtonHashtag -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                editTextNumberDialpad.append("#")
            }
            else -> {
            }
        }
    }

    /**
     * Created by initFragment each time showMainView runs, and then reused across tab switches.
     * setFragment swaps these same instances in and out of layoutChange.
     */
    lateinit var contactLogFragment: ContactLogFragment
    lateinit var phoneBookFragment: PhoneBookFragment
    lateinit var proFragment: ProFragment
    /**
     * Records which fragment was last placed in layoutChange. Every tab change writes it alongside
     * isFragmentContactList.
     */
    lateinit var fragmentCurrent: Fragment
    /**
     * References to the underline and icon of the currently highlighted tab. Each switch first
     * paints this pair white, then changeView replaces it with the new tab's pair.
     */
    private lateinit var selectedTabView: View
    private lateinit var selectedTabImage: ImageView

    /**
     * Long-press handler shared by the dial pad. Digit keys 2 to 9 look up a speed-dial entry
     * keyed by the digit as a string and dial its phone with flag true, or show a hint toast when
     * no entry exists. Key 1 only shows the voice-mail notice, and delete clears the whole field.
     */
    private val onLongViewDialpad = View.OnLongClickListener { view ->
        when (view.id) {
            R.id.imageButtonDelete -> {
                val editTextNumber = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                // Clears the number in one step, whereas a short press removes only one character.
                editTextNumber.setText("")
            }
            // Mirrors the short-press branch: in dual-SIM mode it dials the trimmed number with
            // flag true, otherwise it opens AddNewContactActivity under 2002.
            R.id.relativeLayoutAddContact -> {
                if (isDualSim && telephonyInfo.truecall_phone_isSIM2Ready()) {
                    val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                    val phoneNumber = editTextNumberDialpad.text!!.trim().toString()
                    if (phoneNumber.isNotEmpty()) {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, true)
                    }
                    return@OnLongClickListener true
                } else {
                    startActivityForResult(Intent(this@MainActivity, AddNewContactActivity::class.java), 2002)
                }
            }
            // Same SIM choice as the short press, so long and short presses on the call key behave
            // alike.
            R.id.relativeLayoutCallPhone -> {
                val editTextNumberDialpad = findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                val phoneNumber = editTextNumberDialpad.text!!.trim().toString()
                if (phoneNumber.isNotEmpty()) {
                    if (isDualSim && telephonyInfo.truecall_phone_isSIM2Ready()) {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, false)
                        return@OnLongClickListener true
                    } else {
                        PhoneUtils.makePhoneCall(this@MainActivity, phoneNumber, true)
                    }
                }
            }
            // Example: long-pressing 9 asks the database for speed dial "9". If an entry exists it
            // dials that entry's phone, otherwise it shows the settings hint. Keys 2 to 8 follow
            // the same pattern with their own digit.
            R.id.relativeLayoutNine -> {
                val speedDial = database.getSpeedDialWithId("9")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutEight -> {
                val speedDial = database.getSpeedDialWithId("8")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutSeven -> {
                val speedDial = database.getSpeedDialWithId("7")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutSix -> {
                val speedDial = database.getSpeedDialWithId("6")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutFive -> {
                val speedDial = database.getSpeedDialWithId("5")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutFour -> {
                val speedDial = database.getSpeedDialWithId("4")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutThree -> {
                val speedDial = database.getSpeedDialWithId("3")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            R.id.relativeLayoutTwo -> {
                val speedDial = database.getSpeedDialWithId("2")
                if (speedDial != null) {
                    PhoneUtils.makePhoneCall(this@MainActivity,speedDial.phone, true)
                    return@OnLongClickListener true
                } else {
                    Toast.makeText(this@MainActivity,"Set speed dial in setting",Toast.LENGTH_SHORT).show()
                }
            }
            // Key 1 has no speed-dial lookup at all; it only shows the voice-mail notice.
            R.id.relativeLayoutOne -> {
                Toast.makeText(this@MainActivity,"#1 is reserved for voice mail",Toast.LENGTH_SHORT).show()
            }
        }
        // Every path returns true, so each long press is consumed and Android does not also
        // deliver the click. For example, long-pressing 5 never appends a 5.
        true
    }

    /**
     * Permission list taken from PermissionsUtil and used by requestNecessaryRequiredPermissions.
     * It is separate from the seven permissions that isPermissionGranted checks.
     */
    private var requiredPermissions = PermissionsUtil.sRequiredPermissions

    /**
     * True while search mode has hidden the header buttons; onBackPressed uses it to restore them.
     */
    private var isShowSearchName = false
    /**
     * True when the slide panel sits at its resting position. The arrow click flips it each time
     * it starts an animation.
     */
    private  var isShowSlideView = true
    /**
     * True when the phone-book tab is shown. Both TextWatchers use it to decide whether typing
     * must switch tabs first.
     */
    private var isFragmentContactList = true
    /**
     * Copied from KEY_DUAL_SIM by setViewDialpad; it stays true until that first call.
     */
    private var isDualSim = true
    /**
     * Declared lateinit, so setViewDialpad must assign it before any dial-pad listener reads it.
     * showMainView runs setViewDialpad before setListener for this reason.
     */
    private lateinit var telephonyInfo: TelephonyInfo

    @SuppressLint("MissingPermission")
    private fun setAccessibility() {
        startActivityForResult(Intent(this, RequestAccessibilityServiceActivity::class.java),
            REQUEST_ACCESSIBILITY)
    }

    /**
     * Builds the screen state in a fixed order: view model, session reset, settings, fragments,
     * first tab, then dial-pad state and listeners. It also runs at the end of
     * autoRequestPermission, where it recreates the fragments and registers the listeners again.
     */
    private fun showMainView() {
        // Obtains the activity-scoped MainViewModel so it exists for this activity. The returned
        // instance is not kept in a field here.
        ViewModelProviders.of(this).get(MainViewModel::class.java)
        // Calls SessionManager's removeSessionEndCall on every entry to the main view.
        SessionManager.getInstance().removeSessionEndCall()
        sharedPreferences = getSharedPreferences("SETITNG_NAME",Context.MODE_PRIVATE)
        initFragment()
        fragmentCurrent = phoneBookFragment
        // Tab switches reset selectedTabView and selectedTabImage to white before highlighting another
        // tab, so both must be set before the first switch.
        selectedTabView = findViewById<View>(R.id.view1)
        selectedTabImage = findViewById(R.id.imageView1)
        // When the extra isAfterDisconnected is set, the call-log tab opens regardless of the
        // saved default.
        if (intent.getBooleanExtra("isAfterDisconnected",false)) {
            selectedTabView.setBackgroundColor(Color.WHITE)
            selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            changeView(findViewById<ImageView>(R.id.imageView3), findViewById(R.id.view3))
            setFragment(contactLogFragment)
            // Only the purchase tab hides the bottom bar and slide panel. Switching to any other
            // tab restores both if they are INVISIBLE.
            val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
            if (layoutBottom.visibility == View.INVISIBLE) {
                run {
                    layoutBottom.visibility = View.VISIBLE
                    val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                    relativeLayoutSlide.visibility = View.VISIBLE
                }
            }
            // Any open dial pad is closed so the chosen tab is visible.
            val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
            if (layoutDialpad.visibility == View.VISIBLE) {
                layoutDialpad.visibility = View.GONE
            }
            fragmentCurrent = contactLogFragment
            isFragmentContactList = false
        } else {
            // KEY_DEFAULT_VIEW chooses the start tab. A stored 1 or a missing key gives the phone
            // book, 2 gives the call log, and any other stored value falls back to the phone book.
            when(sharedPreferences.getInt("KEY_DEFAULT_VIEW",1)) {
                1 -> {
                    selectedTabView.setBackgroundColor(Color.WHITE)
                    selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    changeView(findViewById<ImageView>(R.id.imageView1), findViewById(R.id.view1))
                    setFragment(phoneBookFragment)
                    val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
                    if (layoutBottom.visibility == View.INVISIBLE) {
                        run {
                            layoutBottom.visibility = View.VISIBLE
                            val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                            relativeLayoutSlide.visibility = View.VISIBLE
                        }
                    }
                    val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
                    if (layoutDialpad.visibility == View.VISIBLE) {
                        layoutDialpad.visibility = View.GONE
                    }
                    fragmentCurrent = phoneBookFragment
                    isFragmentContactList = true
                }
                2 -> {
                    selectedTabView.setBackgroundColor(Color.WHITE)
                    selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    changeView(findViewById<ImageView>(R.id.imageView3), findViewById(R.id.view3))
                    setFragment(contactLogFragment)
                    val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
                    if (layoutBottom.visibility == View.INVISIBLE) {
                        run {
                            layoutBottom.visibility = View.VISIBLE
                            val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                            relativeLayoutSlide.visibility = View.VISIBLE
                        }
                    }
                    val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
                    if (layoutDialpad.visibility == View.VISIBLE) {
                        layoutDialpad.visibility = View.GONE
                    }
                    fragmentCurrent = contactLogFragment
                    isFragmentContactList = false
                }
                else -> {
                    // Resets the tab references to view1 and imageView1 before highlighting, so
                    // this fallback ends up in the same state as value 1.
                    fragmentCurrent = phoneBookFragment
                    selectedTabView = findViewById<View>(R.id.view1)
                    selectedTabImage = findViewById(R.id.imageView1)
                    selectedTabView.setBackgroundColor(Color.WHITE)
                    selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    changeView(findViewById<ImageView>(R.id.imageView1), findViewById(R.id.view1))
                    setFragment(phoneBookFragment)
                    val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
                    if (layoutBottom.visibility == View.INVISIBLE) {
                        run {
                            layoutBottom.visibility = View.VISIBLE
                            val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                            relativeLayoutSlide.visibility = View.VISIBLE
                        }
                    }
                    val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
                    if (layoutDialpad.visibility == View.VISIBLE) {
                        layoutDialpad.visibility = View.GONE
                    }
                    fragmentCurrent = phoneBookFragment
                    isFragmentContactList = true
                }
            }
        }


        // Order matters: setViewDialpad loads telephonyInfo and isDualSim, which the handlers
        // installed by setListener read.
        setViewDialpad()

        setClickListeners()

        setListener()
    }

    /**
     * Chooses between two dial-pad layouts and caches the SIM state for the key handlers. With
     * KEY_DUAL_SIM on (default true) and a ready second SIM, the add-contact and call keys become
     * two SIM call buttons with no add-user icon. Otherwise they show the add-contact and
     * long-press-call art. It runs again each time the dial pad opens, so a changed setting or SIM
     * state is picked up then.
     */
    private fun setViewDialpad() {
        telephonyInfo = TelephonyInfo.getInstance(this@MainActivity)
        isDualSim = sharedPreferences.getBoolean("KEY_DUAL_SIM",true)
        if (isDualSim) {
            if (telephonyInfo.truecall_phone_isSIM2Ready()) {
                run {
                    run {
                        findViewById<RelativeLayout>(R.id.relativeLayoutAddContact)
                            .setBackgroundResource(R.drawable.ic_phone_1)
                        findViewById<RelativeLayout>(R.id.relativeLayoutCallPhone)
                            .setBackgroundResource(R.drawable.ic_phone_2)
                        val imageViewCallPhone = findViewById<ImageView>(R.id.imageViewCallPhone1)
                        // Clearing the drawable removes the add-user icon that the single-SIM
                        // layout places on this key.
                        imageViewCallPhone.setImageDrawable(null)
                    }
                }
            } else {
                findViewById<RelativeLayout>(R.id.relativeLayoutAddContact)
                    .setBackgroundResource(R.drawable.bg_ib_dialpad_add)
                findViewById<RelativeLayout>(R.id.relativeLayoutCallPhone)
                    .setBackgroundResource(R.drawable.ic_long_press_phone)
                // Single-SIM and dual-off cases set identical art, so the key handlers fall
                // through to the add-contact behaviour in both.
                findViewById<ImageView>(R.id.imageViewCallPhone1).setImageResource(R.drawable.ic_add_user)
            }
        } else {
            findViewById<RelativeLayout>(R.id.relativeLayoutAddContact)
                    .setBackgroundResource(R.drawable.bg_ib_dialpad_add)
            findViewById<RelativeLayout>(R.id.relativeLayoutCallPhone)
                    .setBackgroundResource(R.drawable.ic_long_press_phone)
            findViewById<ImageView>(R.id.imageViewCallPhone1).setImageResource(R.drawable.ic_add_user)
        }
    }

    private fun initFragment() {
        // Creates fresh instances of all three tab fragments. Anything held in earlier instances
        // is dropped when showMainView runs again.
        phoneBookFragment = PhoneBookFragment()
        contactLogFragment = ContactLogFragment()
        proFragment = ProFragment()
    }

    private fun setClickListeners() {
        // Wires the header, add menu, tab bar, slide panel, search box and shortcut icons. Each
        // tab handler follows the same sequence: unhighlight the old tab, highlight the new one,
        // replace the fragment, fix the bottom bar, close the dial pad, then update the flags.
        findViewById<ImageView>(R.id.imageViewRec).setOnClickListener {
            startActivity(Intent(this,CallRecorderActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.relativeLayoutSetting).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.relativeLayoutPlus).setOnClickListener {
            // Toggles the add menu. Opening it hides the slide panel, swaps the plus icon for a
            // red close icon and shows the circle; closing reverses each of those steps.
            val layoutAddMain = findViewById<View>(R.id.layoutAddMain)
            if (layoutAddMain.visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.relativeLayoutSlide).visibility = View.VISIBLE
                findViewById<View>(R.id.layoutAddMain).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imageViewPlusAndClose).setImageResource(R.drawable.ic_plus)
                findViewById<ImageView>(R.id.imageViewPlusAndClose).setColorFilter(Color.parseColor("#BEFFFFFF"))
                findViewById<View>(R.id.viewCircle).visibility = View.INVISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.relativeLayoutSlide).visibility = View.INVISIBLE
                findViewById<View>(R.id.layoutAddMain).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imageViewPlusAndClose).setImageResource(R.drawable.ic_close)
                findViewById<ImageView>(R.id.imageViewPlusAndClose).setColorFilter(resources.getColor(R.color.colorRed))
                findViewById<View>(R.id.viewCircle).visibility = View.VISIBLE
            }
        }

        // Click menu contact
        findViewById<LinearLayout>(R.id.linearLayoutCreateContact).setOnClickListener {
            // Same screen and request code as the single-SIM add-contact key. onActivityResult has
            // no branch for 2002, so nothing runs when that screen returns.
            startActivityForResult(Intent(this@MainActivity, AddNewContactActivity::class.java), 2002)
        }
        findViewById<LinearLayout>(R.id.linearLayoutReminder).setOnClickListener {
            // Both menu entries open ChoiceContactActivity; the note entry differs only by the
            // isAddNote extra.
            val intent = Intent(this@MainActivity, ChoiceContactActivity::class.java)
            startActivity(intent)
        }
        // add note
        findViewById<LinearLayout>(R.id.linearLayoutNote).setOnClickListener {
            val intent = Intent(this@MainActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddNote",true)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.linearLayoutBlockContact).setOnClickListener {
            // Contact blocking goes through its own chooser screen, ChoiceContactBlockActivity.
            val intent = Intent(this@MainActivity,ChoiceContactBlockActivity::class.java)
            startActivity(intent)
        }
        // Bottom tabs
        findViewById<RelativeLayout>(R.id.relativeLayoutPhoneBook).setOnClickListener {
            // Phone-book tab. It sets isFragmentContactList true, so typing afterwards stays on
            // this tab without another switch.
            selectedTabView.setBackgroundColor(Color.WHITE)
            selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            changeView(findViewById<ImageView>(R.id.imageView1), findViewById(R.id.view1))
            setFragment(phoneBookFragment)
            val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
            if (layoutBottom.visibility == View.INVISIBLE) {
                run {
                    layoutBottom.visibility = View.VISIBLE
                    val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                    relativeLayoutSlide.visibility = View.VISIBLE
                }
            }
            val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
            if (layoutDialpad.visibility == View.VISIBLE) {
                layoutDialpad.visibility = View.GONE
            }
            fragmentCurrent = phoneBookFragment
            isFragmentContactList = true
        }
        findViewById<RelativeLayout>(R.id.relativeLayoutContactLog).setOnClickListener {
            // Call-log tab. It sets isFragmentContactList false, so the next keystroke in search
            // or the dial pad jumps back to the phone book.
            selectedTabView.setBackgroundColor(Color.WHITE)
            selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            changeView(findViewById<ImageView>(R.id.imageView3), findViewById(R.id.view3))
            setFragment(contactLogFragment)
            val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
            if (layoutBottom.visibility == View.INVISIBLE) {
                run {
                    layoutBottom.visibility = View.VISIBLE
                    val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                    relativeLayoutSlide.visibility = View.VISIBLE
                }
            }
            val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
            if (layoutDialpad.visibility == View.VISIBLE) {
                layoutDialpad.visibility = View.GONE
            }
            fragmentCurrent = contactLogFragment
            isFragmentContactList = false
        }
        findViewById<RelativeLayout>(R.id.relativeLayoutPurchase).setOnClickListener {
            // Purchase tab. Unlike the other tabs it hides the bottom bar and slide panel, and
            // leaving it through another tab makes them visible again.
            selectedTabView.setBackgroundColor(Color.WHITE)
            selectedTabImage.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            changeView(findViewById<ImageView>(R.id.imageView4), findViewById(R.id.view4))
            setFragment(proFragment)
            val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
            if (layoutBottom.visibility == View.VISIBLE) {
                run {
                    layoutBottom.visibility = View.INVISIBLE
                    val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                    relativeLayoutSlide.visibility = View.INVISIBLE
                }
            }
            val layoutDialpad = findViewById<View>(R.id.layoutDialpad)
            if (layoutDialpad.visibility == View.VISIBLE) {
                layoutDialpad.visibility = View.GONE
            }
            fragmentCurrent = proFragment
            isFragmentContactList = false
        }
        // Slide left right
        findViewById<ImageView>(R.id.imageViewSlide).setOnClickListener {
            // Slides the panel right by half its width and turns the arrow 180 degrees, both over
            // 500 ms. For a 600 px panel that is a 300 px shift; the next click animates both back
            // to zero.
            if (isShowSlideView) {
                // The width is read at click time, after layout, so it reflects the current size.
                // Integer division drops an odd pixel: 601 gives 300.
                val width = findViewById<RelativeLayout>(R.id.relativeLayoutSlide).width
                findViewById<ImageView>(R.id.imageViewSlide).animate().rotation(180f).setDuration(500).setInterpolator(
                    LinearInterpolator()).start()
                findViewById<RelativeLayout>(R.id.relativeLayoutSlide).
                animate().translationX((width / 2).toFloat()).setDuration(500).start()
                isShowSlideView = false
            } else {
                findViewById<ImageView>(R.id.imageViewSlide).animate().rotation(0f).setDuration(500).setInterpolator(
                    LinearInterpolator()).start()
                findViewById<RelativeLayout>(R.id.relativeLayoutSlide).
                animate().translationX(0F).setDuration(500).start()
                isShowSlideView = true
            }
        }
        // show number pad
        findViewById<RelativeLayout>(R.id.relativeLayoutPhone).setOnClickListener {
            // Refreshes the dual-SIM layout and cached state before showing the dial pad.
            setViewDialpad()
            findViewById<View>(R.id.layoutDialpad).visibility = View.VISIBLE
        }
        // Show search name
        findViewById<EditText>(R.id.editTextSearch).setOnClickListener {
            // Enters search mode. It hides the plus, settings, temp and phone buttons, forces the
            // add menu closed, and records isShowSearchName so the back button can undo it.
            findViewById<EditText>(R.id.editTextSearch).isCursorVisible = true
            findViewById<RelativeLayout>(R.id.relativeLayoutPlus).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayoutSetting).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayoutTemp).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayoutPhone).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayoutSlide).visibility = View.VISIBLE

            findViewById<View>(R.id.layoutAddMain).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imageViewPlusAndClose).setImageResource(R.drawable.ic_plus)
            findViewById<ImageView>(R.id.imageViewPlusAndClose).setColorFilter(Color.parseColor("#BEFFFFFF"))
            findViewById<View>(R.id.viewCircle).visibility = View.INVISIBLE

            isShowSearchName = true
        }
        findViewById<ImageView>(R.id.imageViewSkype).setOnClickListener {
            // Opens an external app through Function.openApp with a label and a package name; both
            // of these icons pass the same pair.
            Function.openApp(this@MainActivity,"Skype","com.skype.raider")
        }
        findViewById<ImageView>(R.id.imageViewCallSkype).setOnClickListener {
            Function.openApp(this@MainActivity,"Skype","com.skype.raider")
        }
        findViewById<ImageView>(R.id.imageViewDuo).setOnClickListener {
            Function.openApp(this@MainActivity,"Google Duo","com.google.android.apps.tachyon")
        }
        findViewById<ImageView>(R.id.imageViewSms).setOnClickListener {
            Function.onCreateMessage(this@MainActivity)
        }
        findViewById<ImageView>(R.id.imageViewCalendar).setOnClickListener {
            // The calendar and map icons pass a package suffix to Function.onOpenAppDefault
            // instead of a full name.
            Function.onOpenAppDefault(this@MainActivity,".calendar")
        }
        findViewById<ImageView>(R.id.imageViewEmail).setOnClickListener {
            // A bare mailto: VIEW intent with empty subject and body lets the system pick a mail
            // handler.
            val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            startActivity(emailIntent)
        }
        findViewById<ImageView>(R.id.imageViewMap).setOnClickListener {
            Function.onOpenAppDefault(this@MainActivity,".maps")
        }
        findViewById<ImageView>(R.id.imageViewNote).setOnClickListener {
            val intent = Intent(this@MainActivity,NoteActivity::class.java)
            // The note and reminder screens receive an empty Contact under the contact extra
            // rather than a chosen contact.
            intent.putExtra("contact", Contact())
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.imageViewVolume).setOnClickListener {
            // Raises the ringer stream to its maximum and lets the system show its volume panel.
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(AudioManager.STREAM_RING,audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),AudioManager.FLAG_SHOW_UI)
        }
        findViewById<ImageView>(R.id.imageViewReminder).setOnClickListener {
            val intent = Intent(this@MainActivity,ReminderActivity::class.java)
            intent.putExtra("contact", Contact())
            startActivity(intent)
        }
    }

    private fun setListener() {
        // Search phone
        findViewById<EditText>(R.id.editTextSearch).addTextChangedListener(object : TextWatcher {
            // Any typing while another tab is showing first switches to the phone book, so results
            // have somewhere to appear. Unlike a tab click, this path leaves the dial pad open.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (!isFragmentContactList) {
                    selectedTabView.setBackgroundColor(Color.WHITE)
                    selectedTabImage.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    changeView(findViewById<ImageView>(R.id.imageView1), findViewById(R.id.view1))
                    setFragment(phoneBookFragment)
                    val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
                    if (layoutBottom.visibility == View.INVISIBLE) {
                        run {
                            layoutBottom.visibility = View.VISIBLE
                            val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                            relativeLayoutSlide.visibility = View.VISIBLE
                        }
                    }
                    fragmentCurrent = phoneBookFragment
                    isFragmentContactList = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Hands the full current text to the phone book. The second argument is false for
                // the search box and true for the dial pad.
                phoneBookFragment.findNumberPhoneOrName(s.toString(),false)
            }

        })

        findViewById<DigitsEditText>(R.id.editTextNumberDialpad).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isFragmentContactList) {
                    selectedTabView.setBackgroundColor(Color.WHITE)
                    selectedTabImage.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
                    changeView(findViewById<ImageView>(R.id.imageView1), findViewById(R.id.view1))
                    setFragment(phoneBookFragment)
                    val layoutBottom = findViewById<RelativeLayout>(R.id.relativeLayoutBottom)
                    if (layoutBottom.visibility == View.INVISIBLE) {
                        run {
                            layoutBottom.visibility = View.VISIBLE
                            val relativeLayoutSlide = findViewById<RelativeLayout>(R.id.relativeLayoutSlide)
                            relativeLayoutSlide.visibility = View.VISIBLE
                        }
                    }
                    fragmentCurrent = phoneBookFragment
                    isFragmentContactList = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Every digit appended by the key handlers ends up here, so the phone book filters
                // as the number is built.
                phoneBookFragment.findNumberPhoneOrName(s.toString(),true)
            }

        })

        // event key Dialpad
        findViewById<ImageButton>(R.id.imageButtonCloseDialpad).setOnClickListener(onClickViewDialpad)
        // Every key, including star and hash, shares onClickViewDialpad, which dispatches on the
        // view id.
        findViewById<KeypadView>(R.id.relativeLayoutOne).setOnClickListener(onClickViewDialpad)
        findViewById<ImageButton>(R.id.imageButtonDelete).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutTwo).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutThree).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutFour).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutFive).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutSix).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutSeven).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutEight).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutNine).setOnClickListener(onClickViewDialpad)
        findViewById<RelativeLayout>(R.id.relativeLayoutAddContact).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutZero).setOnClickListener(onClickViewDialpad)
        findViewById<RelativeLayout>(R.id.relativeLayoutCallPhone).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.imageButtonStar).setOnClickListener(onClickViewDialpad)
        findViewById<KeypadView>(R.id.imageButtonHashtag).setOnClickListener(onClickViewDialpad)
        // Event long press
        findViewById<RelativeLayout>(R.id.relativeLayoutCallPhone).setOnLongClickListener(onLongViewDialpad)
        // Only the call, add-contact, digit 1 to 9 and delete keys get the long-press handler;
        // zero, star and hash keep their default long-press behaviour.
        findViewById<RelativeLayout>(R.id.relativeLayoutAddContact).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutOne).setOnLongClickListener(onLongViewDialpad)
        findViewById<ImageButton>(R.id.imageButtonDelete).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutTwo).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutThree).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutFour).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutFive).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutSix).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutSeven).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutEight).setOnLongClickListener(onLongViewDialpad)
        findViewById<KeypadView>(R.id.relativeLayoutNine).setOnLongClickListener(onLongViewDialpad)
        findViewById<ImageButton>(R.id.imageButtonDelete).setOnLongClickListener(onLongViewDialpad)
    }

    // highlight the selected tab
    private fun changeView(imageView: ImageView, view: View) {
        // Paints the new tab's underline and icon in colorAccent and stores them, so the next
        // switch knows which pair to reset to white.
        view.setBackgroundColor(resources.getColor(R.color.colorAccent))
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
        selectedTabView = view
        selectedTabImage = imageView
    }

    private fun setFragment(fragment: Fragment) {
        // Replaces whatever layoutChange holds with the given fragment. commit schedules the
        // transaction, so the swap happens on a later main-thread pass rather than inside this
        // call.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.layoutChange, fragment)
        fragmentTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar flag is added before setContentView. showMainView then builds
        // the screen directly, and the permission chain runs only from the result callbacks.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_main)
        showMainView()
        findViewById<RelativeLayout>(R.id.rlBuy).setOnClickListener {
            startActivity(Intent(this, InAppActivity::class.java))
        }
    }

    override fun onPause() {
        // The viewGroup container is hidden on pause and stop and shown again on restart and
        // resume. The null checks cover a layout without that id.
        if (findViewById<RelativeLayout>(R.id.viewGroup) != null) {
            findViewById<RelativeLayout>(R.id.viewGroup).visibility = View.INVISIBLE
        }
        super.onPause()
    }

    override fun onRestart() {
        if (findViewById<RelativeLayout>(R.id.viewGroup) != null) {
            findViewById<RelativeLayout>(R.id.viewGroup).visibility = View.VISIBLE
        }
        super.onRestart()
    }

    override fun onResume() {
        if (findViewById<RelativeLayout>(R.id.viewGroup) != null) {
            findViewById<RelativeLayout>(R.id.viewGroup).visibility = View.VISIBLE
        }
        super.onResume()
        // Once SessionManager holds a non-empty purchase key, the buy button is removed. The check
        // reruns on every resume, so it takes effect as soon as the user comes back.
        if (!SessionManager.getInstance().dialer_getKeySaveBuyInApp().equals("")) {
            findViewById<RelativeLayout>(R.id.rlBuy).visibility = View.GONE
        }
    }

    override fun onStop() {
        if (findViewById<RelativeLayout>(R.id.viewGroup) != null) {
            findViewById<RelativeLayout>(R.id.viewGroup).visibility = View.INVISIBLE
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Continuation point for the settings screens the chain opens. For the overlay,
        // default-dialer and accessibility codes, a granted result re-enters autoRequestPermission
        // and a refusal closes the activity. Exceptions thrown by the next step are logged, which
        // leaves the chain stopped at that point.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_OVERLAYS -> {
                if (Settings.canDrawOverlays(this))
                {
                    try {
                        autoRequestPermission()
                    } catch (e: Exception) {
                        Log.d("Main12345",e.toString())
                        e.printStackTrace()
                    }
                } else {
                    finish()
                }
            }
            REQUEST_DEFAULT_DIALER -> {
                if (isDefaultDialer())
                {
                    try {
                        autoRequestPermission()
                    } catch (e: Exception) {
                        Log.d("Main12345",e.toString())
                        e.printStackTrace()
                    }
                } else {
                    finish()
                }
            }
            REQUEST_ACCESSIBILITY -> {
                if (isAccessibilitySettingsOn(this))
                {
                    try {
                        autoRequestPermission()
                    } catch (e: Exception) {
                        Log.d("Main12345",e.toString())
                        e.printStackTrace()
                    }
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Runtime-permission half of the chain. REQUEST_PERMISSION closes the activity only when the
     * app is the default dialer but the seven permissions are still not all granted; otherwise it
     * continues. Storage continues only if both storage permissions are granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //handle the permission request
        when (requestCode) {
            REQUEST_PERMISSION -> {
                if (isDefaultDialer() && !isPermissionGranted()) {
                    finish();
                }
                else
                {
                    try {
                        autoRequestPermission()
                    } catch (e: Exception) {
                        Log.d("Main12345",e.toString())
                        e.printStackTrace()
                    }
                }
            }
            REQUEST_STORAGE_PERMISSION -> {
                if (isStoragePermissionGranted())
                {
                    try {
                        autoRequestPermission()
                    } catch (e: Exception) {
                        Log.d("Main12345",e.toString())
                        e.printStackTrace()
                    }
                } else {
                    finish();
                }
            }
        }
    }

    private fun checkDrawOverlaysPermission() {
        // Opens the overlay settings screen only when the grant is missing. It also starts
        // polling, so the activity restarts as soon as the grant appears, even before
        // onActivityResult runs.
        if (!Settings.canDrawOverlays(this)) {
            isRequestOverlayPermission = true
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:$packageName"))
            startActivityForResult(intent, REQUEST_OVERLAYS)
            checkDrawOverlaysRuntime()
        }
    }

    /**
     * Requests only the entries of requiredPermissions that are not yet granted; if CALL_PHONE
     * alone is missing, the dialog asks just for it. With nothing missing it returns without a
     * request, so no callback arrives and the chain goes no further from here.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestNecessaryRequiredPermissions() {
        val deniedPermissions = mutableListOf<String>()
        for (permission in requiredPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }

        if (deniedPermissions.isEmpty()) {
            return
        }

        requestPermissions(deniedPermissions.toTypedArray(), REQUEST_PERMISSION)
    }

    /**
     * Asks the system to make this package the default dialer. The answer arrives in
     * onActivityResult under REQUEST_DEFAULT_DIALER.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun requestDefaultDialer() {
        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        startActivityForResult(intent, REQUEST_DEFAULT_DIALER)
    }

    /**
     * Returns the same answer as Settings.canDrawOverlays.
     */
    private fun isDrawOverGranted() : Boolean{
        if (!Settings.canDrawOverlays(this)) {
            return false
        }
        return true
    }

    private fun isPermissionGranted(): Boolean {
        // True only when all seven listed permissions are granted; one denial makes it false.
        return (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                )
    }

    private fun isDefaultDialer() : Boolean{
        // Compares the system's default dialer package with this app's package name.
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return telecomManager.defaultDialerPackage == packageName
    }

    /**
     * Gate for the polling task: the task acts only while this is true, and it clears the flag
     * once the restart fires.
     */
    private var isRequestOverlayPermission = false

    // polls until the overlay permission is granted, then restarts this activity
    private fun checkDrawOverlaysRuntime() {
        // The Timer runs on its own background thread, with the first tick immediately and then
        // one every 500 ms, until the grant is seen.
        val timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // In autoRequestPermission the flag is set after scheduling. A first tick that
                // runs before then just sees false and waits for the next tick.
                if (isRequestOverlayPermission) {
                    if (Settings.canDrawOverlays(this@MainActivity)) {
                        timer.cancel()
                        cancel()
                        isRequestOverlayPermission = false
                        // Finishes this instance and starts a new one in a cleared task, so a
                        // fresh onCreate rebuilds the screen with the grant in place.
                        val intent = Intent(this@MainActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        finish()
                        startActivity(intent)
                    }
                }
            }
        }
        timer.schedule(timerTask, 0, 500)
    }

    /**
     * Both storage permissions must be granted; either one alone gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun isStoragePermissionGranted(): Boolean {
        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for read and write storage together. The result comes back under
     * REQUEST_STORAGE_PERMISSION.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun requestStoragePermission() {
        val permissionList = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermissions(permissionList.toTypedArray(), REQUEST_STORAGE_PERMISSION)
    }

    /**
     * Checks one requirement per call, in a fixed order: default dialer, overlay, storage, runtime
     * permissions, accessibility service. It requests the first missing one and returns, and the
     * result callback calls back in. For example, a device missing only storage and accessibility
     * needs two round trips before showMainView runs.
     */
    private fun autoRequestPermission() {
        if (!isDefaultDialer()) {
            requestDefaultDialer()
            return
        }
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                REQUEST_OVERLAYS)
            checkDrawOverlaysRuntime()
            isRequestOverlayPermission = true
            return
        }
        if (!isStoragePermissionGranted()) {
            requestStoragePermission()
            return
        }
        // isDefaultDialer is already known to be true at this point, because the first check would
        // have returned otherwise.
        if (isDefaultDialer() && !isPermissionGranted()) {
            requestNecessaryRequiredPermissions()
            return
        }
        if (!isAccessibilitySettingsOn(this)) {
            setAccessibility()
            return
        }
        showMainView()
    }

    /**
     * Decides whether MyRecordAccessibilityService is enabled by reading secure settings, not by
     * asking the service itself. A missing ACCESSIBILITY_ENABLED setting is treated as 0, which
     * yields false.
     */
    private fun isAccessibilitySettingsOn(context: Context): Boolean {
        var accessibilityEnabled = 0
        // Builds the package/class form in which entries appear in ENABLED_ACCESSIBILITY_SERVICES.
        val service = packageName + "/" + MyRecordAccessibilityService::class.java.canonicalName
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED)
            Log.v("TAG", "accessibilityEnabled = $accessibilityEnabled")
        } catch (e: Settings.SettingNotFoundException) {
            Log.e("TAG", "Error finding setting, default accessibility to not found: "
                    + e.message)
        }
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            Log.v("TAG", "***ACCESSIBILITY IS ENABLED*** -----------------")
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                // The setting is a colon-separated list, and each entry is compared
                // case-insensitively. For example, in "a/a.X:p/p.Svc" the second entry matches
                // when service is "p/p.Svc".
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    Log.v("TAG", "-------------- > accessibilityService :: $accessibilityService $service")
                    if (accessibilityService.equals(service, ignoreCase = true)) {
                        Log.v("TAG", "We've found the correct setting - accessibility is switched on!")
                        return true
                    }
                }
            }
        } else {
            Log.v("TAG", "***ACCESSIBILITY IS DISABLED***")
        }
        return false
    }

    /**
     * Unwinds open panels in priority order: the dial pad first, then search mode, then the add
     * menu. Only when none of these is open does back leave the activity.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.layoutDialpad).visibility == View.VISIBLE) {
            findViewById<View>(R.id.layoutDialpad).visibility = View.GONE
        } else if (isShowSearchName) {
            findViewById<EditText>(R.id.editTextSearch).isCursorVisible = false
            findViewById<RelativeLayout>(R.id.relativeLayoutPlus).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.relativeLayoutSetting).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.relativeLayoutTemp).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.relativeLayoutPhone).visibility = View.VISIBLE
            isShowSearchName = false
        } else if (findViewById<View>(R.id.layoutAddMain).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.relativeLayoutSlide).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageViewPlusAndClose).setImageResource(R.drawable.ic_plus)
            findViewById<ImageView>(R.id.imageViewPlusAndClose).setColorFilter(Color.parseColor("#BEFFFFFF"))
            findViewById<View>(R.id.layoutAddMain).visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Request codes that route results back into onActivityResult or onRequestPermissionsResult.
     * Each must stay distinct from the others and from the 2002 used for AddNewContactActivity.
     */
    companion object {
        const val REQUEST_OVERLAYS = 0
        const val REQUEST_PERMISSION = 23
        const val REQUEST_STORAGE_PERMISSION = 6006
        const val REQUEST_DEFAULT_DIALER = 30
        const val REQUEST_ACCESSIBILITY = 1212
    }
}
