/*
 * Shows an editable form for a Contact passed in the "contact" extra, writes changed fields back
 * through PhoneUtils HandleContact, and returns the updated contact as the activity result.
 * onCreate reads the extras and may append the first number of an optional "contactLog" contact.
 * It then starts tracking the keyboard height, fills the form through setDetailsContact and wires
 * the row click handlers. lastEditedRow is shared by every handler: it holds the highlighted row
 * and, once set, makes back or close ask for confirmation (request 211) before saving. Saving
 * always runs updateContact first, then puts the contact back into the launching intent with
 * RESULT_OK.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.EditPhoneAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

import com.bumptech.glide.Glide
import com.ycuwq.datepicker.date.DatePickerDialogFragment

import kotlinx.android.synthetic.main.activity_edit_contact.*

@SuppressLint("SetTextI18n")
class EditContactActivity : AppCompatActivity() {

    // Contact being edited; read from the intent in onCreate and changed in place by updateContact
    // before it is returned.
    lateinit var contact: Contact
    // Optional contact from the "contactLog" extra; only its first phone number is used.
    var contactLog: Contact? = null
    // Holds the editable phone rows; its listPhone is the source of the numbers that updateContact
    // saves.
    lateinit var adapter: EditPhoneAdapter
    // Row currently drawn with the edit background; it is null until the user taps a row, and a
    // non-null value is what makes back ask before leaving.
    var lastEditedRow: View? = null

    // Window height minus root layout height in pixels, refreshed on every global layout pass.
    var heightDiff = 0
    // Set by showKeyboard and closeKeyboard, so it tracks this activity's own requests rather than
    // the measured layout.
    var isShowKeyboard = false

    // Clears isShowKeyboard even if the toggle hides nothing.
    private fun closeKeyboard() {
        (getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.HIDE_IMPLICIT_ONLY,
            0
        )
        isShowKeyboard = false
    }

    // A large gap between the window and the root layout means the soft keyboard is open
    private fun isKeyboardShow(): Boolean {
        // Example: a 2000 px window with a 1200 px root layout gives heightDiff 800, so the
        // keyboard counts as shown. Before the first layout pass heightDiff is 0, which reads as
        // hidden.
        return heightDiff > 100
    }

    @SuppressLint("SetTextI18n")
    private fun setDetailsContact() {
        // The avatar is loaded only when avatarString is non-null; a failed load shows
        // bg_trasparent in its place.
        contact.avatarString?.let {
            Glide
                .with(this)
                .load(Uri.parse(it))
                .error(R.drawable.bg_trasparent)
                .into(circleImageView)
        }

        // The adapter starts from contact.phoneNumber, so a number appended from contactLog in
        // onCreate appears as an extra row.
        adapter = EditPhoneAdapter(
            this@EditContactActivity,
            contact.phoneNumber,
            onItemClickListener
        )
        recyclerViewEditPhone.adapter = adapter

        // Builds initials from the first letter of each word; the empty pieces from double spaces
        // are skipped. Example: "John  Smith" splits to ["John", "", "Smith"] and appends "JS".
        // append adds to any text the view already shows.
        val nameArray = contact.name.split(" ")
        editTextName.setText(contact.name)
        for (word in nameArray) {
            if (word.isNotEmpty()) {
                textViewShortName.append(word.substring(0, 1))
            }
        }

        // Each optional field is filled when it has a value. Otherwise only its label view is
        // hidden here; the matching EditText is left alone.
        if (contact.email != null && contact.email!!.isNotEmpty()) {
            editTextEmail.setText(contact.email)
        } else {
            textViewEditEmail.visibility = GONE
        }

        if (contact.address != null && contact.address!!.isNotEmpty()) {
            editTextAddress.setText(contact.address)
        } else {
            textViewAddress.visibility = GONE
        }

        if (contact.birthDay != null && contact.birthDay!!.isNotEmpty()) {
            editTextBirthday.setText(contact.birthDay)
        } else {
            textViewBirthday.visibility = GONE
        }

        if (contact.nickName != null && contact.nickName!!.isNotEmpty()) {
            editTextEditNickname.setText(contact.nickName)
        } else {
            textViewNickname.visibility = GONE
        }

        if (contact.company != null && contact.company!!.isNotEmpty()) {
            editTextEditCompany.setText(contact.company)
        } else {
            textViewCompany.visibility = GONE
        }

        if (contact.website != null && contact.website!!.isNotEmpty()) {
            editTextEditWebsite.setText(contact.website)
        } else {
            textViewWebsite.visibility = GONE
        }
    }

    private fun showDialogDatePicker() {
        val datePickerDialog = DatePickerDialogFragment()
        // Month and day are zero-padded to two digits and written as day-month-year. Example: year
        // 1990, month 3, day 5 gives "05-03-1990". The month is used exactly as the picker passes
        // it.
        datePickerDialog.setOnDateChooseListener { year, month, day ->
            val textMonth: String = if (month < 10)
                "0$month"
            else
                month.toString()
            val textDay: String = if (day < 10)
                "0$day"
            else
                day.toString()
            editTextBirthday.setText("$textDay-$textMonth-$year")
        }
        datePickerDialog.show(fragmentManager, "DatePickerDialogFragment")
    }

    // Forces the keyboard open and records that in isShowKeyboard, which the birthday row checks
    // before opening the picker.
    private fun showKeyboard() {
        (getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.SHOW_IMPLICIT
        )
        isShowKeyboard = true
    }

    // Compares each field's text with the stored value. If the stored value is null or empty, it
    // calls the add method; if the stored value differs, it calls the update method. An empty
    // field triggers no call, so clearing a field does not remove the stored value. The local
    // contact is updated before each write so the returned contact matches the form.
    private fun updateContact() {
        val handleContact = PhoneUtils.Companion.HandleContact
        if (editTextEmail.text.toString().isNotEmpty()) {
            if (contact.email == null || contact.email!!.isEmpty()) {
                contact.email = editTextEmail.text.toString()
                handleContact.addEmailContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextEmail.text.toString()
                )
            } else {
                if (contact.email != editTextEmail.text.toString()) {
                    contact.email = editTextEmail.text.toString()
                    handleContact.updateNewEmailContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextEmail.text.toString()
                    )
                }
            }
        }

        if (editTextName.text.toString().isNotEmpty()) {
            // Both branches call updateNewNameContact; the name has no separate add call.
            if (contact.name.isEmpty()) {
                contact.name = editTextName.text.toString()
                handleContact.updateNewNameContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextName.text.toString()
                )
            } else {
                if (contact.name != editTextName.text.toString()) {
                    contact.name = editTextName.text.toString()
                    handleContact.updateNewNameContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextName.text.toString()
                    )
                }
            }
        }

        if (editTextAddress.text.toString().isNotEmpty()) {
            if (contact.address == null || contact.address!!.isEmpty()) {
                contact.address = editTextAddress.text.toString()
                handleContact.addAddressContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextAddress.text.toString()
                )
            } else {
                if (contact.address != editTextAddress.text.toString()) {
                    contact.address = editTextAddress.text.toString()
                    handleContact.updateNewAddressContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextAddress.text.toString()
                    )
                }
            }
        }

        if (editTextBirthday.text.toString().isNotEmpty()) {
            if (contact.birthDay == null || contact.birthDay!!.isEmpty()) {
                contact.birthDay = editTextBirthday.text.toString()
                handleContact.addBirthdayContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextBirthday.text.toString()
                )
            } else {
                if (contact.birthDay != editTextBirthday.text.toString()) {
                    contact.birthDay = editTextBirthday.text.toString()
                    handleContact.updateNewBirthdayContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextBirthday.text.toString()
                    )
                }
            }
        }

        if (editTextEditNickname.text.toString().isNotEmpty()) {
            if (contact.nickName == null || contact.nickName!!.isEmpty()) {
                contact.nickName = editTextEditNickname.text.toString()
                handleContact.addNicknameContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextEditNickname.text.toString()
                )
            } else {
                if (contact.nickName != editTextEditNickname.text.toString()) {
                    contact.nickName = editTextEditNickname.text.toString()
                    handleContact.updateNewNicknameContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextEditNickname.text.toString()
                    )
                }
            }
        }

        if (editTextEditCompany.text.toString().isNotEmpty()) {
            // Unlike the other fields, company takes the add path only when it is null. A stored
            // empty string goes to the update branch.
            if (contact.company == null) {
                contact.company = editTextEditCompany.text.toString()
                handleContact.addCompanyContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextEditCompany.text.toString()
                )
            } else {
                if (contact.company != editTextEditCompany.text.toString()) {
                    contact.company = editTextEditCompany.text.toString()
                    handleContact.updateNewCompanyContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextEditCompany.text.toString()
                    )
                }
            }
        }

        if (editTextEditWebsite.text.toString().isNotEmpty()) {
            if (contact.website == null || contact.website!!.isEmpty()) {
                contact.website = editTextEditWebsite.text.toString()
                handleContact.addWebsiteContact(
                    this@EditContactActivity,
                    contact.id,
                    editTextEditWebsite.text.toString()
                )
            } else {
                if (contact.website != editTextEditWebsite.text.toString()) {
                    contact.website = editTextEditWebsite.text.toString()
                    handleContact.updateNewWebsiteContact(
                        this@EditContactActivity,
                        contact.id,
                        editTextEditWebsite.text.toString()
                    )
                }
            }
        }
        // Numbers are compared by position, and each changed one is written against the id at the
        // same index in contact.idPhoneNumber. A number with no id yet (the one added from a call
        // log) is added to the contact.
        val size = adapter.listPhone.size
        for (i in 0 until size) {
            // Example: with two stored ids and three rows, index 2 is added. Its id comes from the
            // returned uri's last path segment, or "" when the uri is null.
            if (i >= contact.idPhoneNumber.size) {
                val uri = handleContact.addNumberContact(this@EditContactActivity, contact.id, adapter.listPhone[i])
                contact.idPhoneNumber.add(uri?.lastPathSegment ?: "")
                continue
            }
            // A number is written only when its row text differs from the stored number at the
            // same index.
            if (adapter.listPhone[i] != contact.phoneNumber[i]) {
                handleContact.updateNewNumberContactWithId(
                    this@EditContactActivity,
                    contact.id,
                    adapter.listPhone[i],
                    contact.idPhoneNumber[i]
                )
            }
        }
        // Makes contact.phoneNumber match the rows after the writes, so the returned contact lists
        // the edited numbers in row order.
        contact.phoneNumber.clear()
        contact.phoneNumber.addAll(adapter.listPhone)
    }

    // Passed to EditPhoneAdapter. A row tap moves the highlight, focuses that row's EditText with
    // the cursor at the end, and opens the keyboard if none is measured.
    val onItemClickListener: EditPhoneAdapter.OnItemClickListener = object :
        EditPhoneAdapter.OnItemClickListener {
        override fun onItemClick(editText: EditText, view: View) {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            view.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = view
            editText.requestFocus()
            editText.setSelection(editText.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        // A tap on the field itself only moves the highlight; no focus or keyboard call is made
        // here.
        override fun onEditTextClick(editText: EditText, view: View) {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            view.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = view
        }
    }

    // Parallel lists filled by onEditTextChangeListener; the same index in each refers to one
    // edited row.
    var listPhoneChange = arrayListOf<String>()
    var listIdChange = arrayListOf<String>()
    var listPosition = arrayListOf<Int>()

    val onEditTextChangeListener: EditPhoneAdapter.OnEditTextChangeListener = object :
        EditPhoneAdapter.OnEditTextChangeListener {
        // Keeps only the first change reported for each position. Example: onChange("123", "7", 0)
        // followed by onChange("1234", "7", 0) stores only "123".
        override fun onChange(phoneNumber: String, id: String, position: Int) {
            if (!listPosition.contains(position)) {
                listPhoneChange.add(phoneNumber)
                listIdChange.add(id)
                listPosition.add(position)
            }
        }
    }

    // Request 211 is the save prompt started from onBackPressed. RESULT_OK saves and returns the
    // contact; any other result finishes with RESULT_CANCELED and the unchanged launching intent.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 211){
            if (resultCode == Activity.RESULT_OK){
                updateContact()
                // The launching intent is reused as the result, with its "contact" extra replaced
                // by the edited contact.
                intent.putExtra("contact",contact)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }else{
                setResult(Activity.RESULT_CANCELED,intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Once any row has been tapped, back asks whether to save instead of leaving, even if no
        // text changed.
        if (lastEditedRow != null){
            startActivityForResult(AskUserActivity.startSave(this),211)
        }else {
            // With no row touched, the activity finishes as cancelled without calling
            // updateContact.
            setResult(Activity.RESULT_CANCELED,intent)
            finish()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend under the status bar, which also affects the height that
        // heightDiff measures.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_edit_contact)
        // The caller must supply a Contact under "contact"; the non-null cast throws if the extra
        // is missing.
        contact = intent.getSerializableExtra("contact") as Contact
        // contactLog stays null when the extra is absent, so the append below is skipped.
        contactLog = if (intent.getSerializableExtra("contactLog") == null){
            null
        }else{
            intent.getSerializableExtra("contactLog") as Contact
        }
        // Only the first number of the log entry is appended. This has to run before
        // setDetailsContact, which hands contact.phoneNumber to the adapter.
        contactLog?.let {
            // A log contact with a null or empty number list adds nothing.
            if (!it.phoneNumber.isNullOrEmpty()){
                contact.phoneNumber.add(it.phoneNumber[0])
            }
        }

        // Recomputed on every layout pass, so heightDiff follows the keyboard opening and closing
        // without any polling.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // rootView.rootView is the window's top view; its height minus the content height
                // approximates the keyboard height.
                heightDiff = rootView.rootView.height - rootView.height
            }
        })

        // Runs after the possible contactLog append and before the click handlers, so the adapter
        // exists when rows are tapped.
        setDetailsContact()


        // Each field row follows the same steps: clear the previous highlight, highlight this row,
        // focus its EditText with the cursor at the end, and open the keyboard if it is not
        // measured as open.
        linearLayoutEditEmail.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditEmail.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditEmail
            editTextEmail.requestFocus()
            editTextEmail.setSelection(editTextEmail.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        linearLayoutEditAddress.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditAddress.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditAddress
            editTextAddress.requestFocus()
            editTextAddress.setSelection(editTextAddress.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        // Birthday is chosen with the date picker rather than typed, so the keyboard is closed
        // first. The check uses both the measured height and the flag because the flag can be set
        // before layout catches up.
        linearLayoutEditBirthday.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditBirthday.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditBirthday
            if (isKeyboardShow() || isShowKeyboard) {
                closeKeyboard()
            }
            showDialogDatePicker()
        }

        linearLayoutEditNickName.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditNickName.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditNickName
            editTextEditNickname.requestFocus()
            editTextEditNickname.setSelection(editTextEditNickname.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        linearLayoutEditCompany.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditCompany.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditCompany
            editTextEditCompany.requestFocus()
            editTextEditCompany.setSelection(editTextEditCompany.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        linearLayoutEditWebsite.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditWebsite.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditWebsite
            editTextEditWebsite.requestFocus()
            editTextEditWebsite.setSelection(editTextEditWebsite.text.length)
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        // A tap inside a field's EditText only moves the highlight; focus and keyboard are left to
        // the tap itself.
        editTextEmail.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditEmail.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditEmail
        }

        editTextAddress.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditAddress.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditAddress
        }

        editTextBirthday.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditBirthday.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditBirthday
        }

        editTextEditNickname.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditNickName.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditNickName
        }

        editTextEditCompany.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditCompany.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditCompany
        }

        editTextEditWebsite.setOnClickListener {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            linearLayoutEditWebsite.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = linearLayoutEditWebsite
        }

        // Done saves straight away, without the confirmation that back or close shows.
        textViewDone.setOnClickListener {
            updateContact()
            intent.putExtra("contact",contact)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // Close goes through onBackPressed, so it follows the same confirm-or-cancel rules.
        imageViewClose.setOnClickListener {
            onBackPressed()
        }
    }
}
