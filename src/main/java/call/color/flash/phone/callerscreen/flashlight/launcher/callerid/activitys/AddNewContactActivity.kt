/*
 * Collects a new contact's name, phone numbers, email, address, birthday, nickname, company and
 * website, and passes them to PhoneUtils when Save is tapped. A global layout listener keeps
 * heightDiff current, and isKeyboardShow reads it to decide whether tapping a row should raise the
 * soft keyboard. Each field row, tapped on its container or on its EditText, clears the highlight
 * on lastEditedRow, highlights itself and becomes lastEditedRow; phone rows do the same through
 * EditPhoneAdapter's callbacks. A non-null lastEditedRow makes back navigation open
 * AskUserActivity, whose answer returns to onActivityResult under request code 110.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.EditPhoneAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

import com.ycuwq.datepicker.date.DatePickerDialogFragment

class AddNewContactActivity : AppCompatActivity() {
    /**
     * Set only by showKeyboard (true) and closeKeyboard (false), so it holds the direction of the
     * last keyboard toggle made here; the birthday row reads it alongside the measured
     * isKeyboardShow().
     */
    private var isShowKeyboard = false
    /**
     * Container row currently highlighted; null until the first tap on any row, after which
     * onBackPressed asks before closing.
     */
    private var lastEditedRow: View? = null
    /**
     * Root view height minus content LinearLayout height in pixels, recomputed on every global
     * layout pass and compared with 100 by isKeyboardShow.
     */
    private var heightDiff = 0
    /**
     * Seed list for EditPhoneAdapter, given exactly one entry in onCreate before initData builds
     * the adapter; Save reads adapter.listPhone instead of this field.
     */
    private var listPhone = ArrayList<String>()
    /**
     * Assigned in initData; the Save handler dereferences it, which is safe only because onCreate
     * calls initData before any click can arrive.
     */
    private lateinit var adapter: EditPhoneAdapter

    /**
     * Callbacks from phone rows in EditPhoneAdapter, following the same highlight pattern as the
     * fixed rows below: a row tap also focuses and opens the keyboard, while a tap on the EditText
     * only moves the highlight.
     */
    private val onItemClickListener = object : EditPhoneAdapter.OnItemClickListener {
        override fun onItemClick(editText: EditText, view: View) {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            view.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = view
            editText.requestFocus()
            // Cursor at text length, e.g. 5 for "hello", so typing appends instead of inserting at
            // the start.
            editText.setSelection(editText.text.length)
            // showKeyboard toggles the input method, so it runs only when the measurement says the
            // keyboard is closed; on an open keyboard it would hide it.
            if (!isKeyboardShow()) {
                showKeyboard()
            }
        }

        override fun onEditTextClick(editText: EditText, view: View) {
            lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
            view.setBackgroundResource(R.drawable.bg_view_edit_contact)
            lastEditedRow = view
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw beneath the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_add_new_contact)

        findViewById<LinearLayout>(R.id.rootView).viewTreeObserver.addOnGlobalLayoutListener(

            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Example: root view 1920 px and content 1000 px gives 920, above the 100
                    // threshold, so the keyboard counts as open; 1920 and 1850 gives 70, counted
                    // as closed.
                    heightDiff = findViewById<LinearLayout>(R.id.rootView).rootView.height - findViewById<LinearLayout>(
                        R.id.rootView
                    ).height
                }
            })
        // A number passed under "phoneNumber" pre-fills the first phone row; otherwise one empty
        // string is added so the list starts with a single editable row either way.
        val phoneNumber = intent.getStringExtra("phoneNumber")
        if (phoneNumber != null) {
            listPhone.add(phoneNumber)
        } else {
            listPhone.add("")
        }

        // Must follow the seeding above, since the adapter is built from listPhone.
        initData()
        findViewById<TextView>(R.id.textViewSave).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Every field is read at click time, so the values reflect whatever is on screen
                // when Save is tapped.
                val name: String = findViewById<EditText>(R.id.editTextName).text.toString()
                // Shadows the activity field and reads the adapter's list, the one phone rows
                // edit.
                val listPhone = adapter.listPhone
                val email: String = findViewById<EditText>(R.id.editTextEmail).text.toString()
                val address: String = findViewById<EditText>(R.id.editTextAddress).text.toString()
                val birthday: String = findViewById<EditText>(R.id.editTextBirthday).text.toString()
                val nickname: String =
                    findViewById<EditText>(R.id.editTextEditNickname).text.toString()
                val company: String =
                    findViewById<EditText>(R.id.editTextEditCompany).text.toString()
                val website: String =
                    findViewById<EditText>(R.id.editTextEditWebsite).text.toString()

                // Only the name is required, and only emptiness is checked, so a name of a single
                // space passes. Every other empty field becomes null; of the phone list only the
                // first entry is sent, e.g. rows "111" and "222" save only "111", and an empty
                // list sends null.
                if (name.isNotEmpty()) {
                     PhoneUtils.Companion.HandleContact.addNewContact(
                        this@AddNewContactActivity,
                        name,
                        if (listPhone.isNotEmpty()) listPhone[0] else null,
                        if (email.isNotEmpty()) email else null,
                        if (company.isNotEmpty()) company else null,
                        if (address.isNotEmpty()) address else null,
                        if (birthday.isNotEmpty()) birthday else null,
                        if (nickname.isNotEmpty()) nickname else null,
                        if (website.isNotEmpty()) website else null
                    )
                    // RESULT_OK tells the caller a contact was added before the screen closes.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // Empty name: the screen stays open, so the user can fill it in and tap Save
                    // again.
                    Toast.makeText(
                        this@AddNewContactActivity,
                        "Name is not blank", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        )
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // The back arrow goes through onBackPressed so it shows the same save prompt as
                // the system back action.
                onBackPressed()
            }
        }
        )
        findViewById<LinearLayout>(R.id.linearLayoutEditEmail).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Clearing the previous highlight first keeps at most one row highlighted, the
                    // one held in lastEditedRow.
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditEmail).setBackgroundResource(R.drawable.bg_view_edit_contact)
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditEmail)
                    // Focus moves to the email field with the cursor at its end, then the keyboard
                    // opens only if heightDiff says it is closed.
                    findViewById<EditText>(R.id.editTextEmail).requestFocus()
                    findViewById<EditText>(R.id.editTextEmail).setSelection(
                        findViewById<EditText>(
                            R.id.editTextEmail
                        ).text.length
                    )
                    if (!isKeyboardShow()) {
                        showKeyboard()
                    }

                }
            }
        )
        // Same steps as the email row, applied to the address row and field.
        findViewById<LinearLayout>(R.id.linearLayoutEditAddress).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditAddress).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditAddress)
                    findViewById<EditText>(R.id.editTextAddress).requestFocus()
                    findViewById<EditText>(R.id.editTextAddress).setSelection(
                        findViewById<EditText>(
                            R.id.editTextAddress
                        ).text.length
                    )
                    if (!isKeyboardShow()) {
                        showKeyboard()
                    }

                }
            }
        )

        // Unlike the other rows, birthday focuses no EditText: it hides the keyboard and opens a
        // date picker to fill the field.
        findViewById<LinearLayout>(R.id.linearLayoutEditBirthday).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditBirthday).setBackgroundResource(R.drawable.bg_view_edit_contact)
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditBirthday)

                    // Both the measurement and the tracked flag are checked because closeKeyboard
                    // is a toggle; calling it while the keyboard is closed would open it.
                    if (isKeyboardShow() || isShowKeyboard) {
                        closeKeyboard()
                    }
                    showDialogDatePicker()
                }
            }
        )
        // Same steps as the email row, applied to the nickname row and field.
        findViewById<LinearLayout>(R.id.linearLayoutEditNickName).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
                    findViewById<LinearLayout>(R.id.linearLayoutEditNickName).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditNickName)
                    findViewById<EditText>(R.id.editTextEditNickname).requestFocus()
                    findViewById<EditText>(R.id.editTextEditNickname).setSelection(
                        findViewById<EditText>(
                            R.id.editTextEditNickname
                        ).text.length
                    )
                    if (!isKeyboardShow()) {
                        showKeyboard()
                    }

                }
            }
        )
        // Same steps as the email row, applied to the company row and field.
        findViewById<LinearLayout>(R.id.linearLayoutEditCompany).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditCompany).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditCompany)
                    findViewById<EditText>(R.id.editTextEditCompany).requestFocus()
                    findViewById<EditText>(R.id.editTextEditCompany).setSelection(
                        findViewById<EditText>(R.id.editTextEditCompany).text.length
                    )
                    if (!isKeyboardShow()) {
                        showKeyboard()
                    }

                }
            }
        )

        // Same steps as the email row, applied to the website row and field.
        findViewById<LinearLayout>(R.id.linearLayoutEditWebsite).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)
                    findViewById<LinearLayout>(R.id.linearLayoutEditWebsite).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditWebsite)
                    findViewById<EditText>(R.id.editTextEditWebsite).requestFocus()
                    findViewById<EditText>(R.id.editTextEditWebsite).setSelection(
                        findViewById<EditText>(
                            R.id.editTextEditWebsite
                        ).text.length
                    )

                    if (!isKeyboardShow()) {
                        showKeyboard()
                    }
                }
            }
        )


        // A tap on the EditText itself only moves the highlight to its container row; it does not
        // request focus or call showKeyboard, unlike a tap on the row.
        findViewById<EditText>(R.id.editTextEmail).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditEmail).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditEmail)
                }
            }

        )
        // Highlight-only handler for the address field, matching the email field's.
        findViewById<EditText>(R.id.editTextAddress).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditAddress).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditAddress)
                }
            }

        )
        // Tapping the birthday field only highlights its row; the date picker opens only from the
        // row's own handler.
        findViewById<EditText>(R.id.editTextBirthday).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditBirthday).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditBirthday)
                }
            }

        )
        // Highlight-only handler for the nickname field.
        findViewById<EditText>(R.id.editTextEditNickname).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditNickName).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditNickName)
                }
            }

        )
        // Highlight-only handler for the company field.
        findViewById<EditText>(R.id.editTextEditCompany).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditCompany).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditCompany)
                }
            }

        )
        // Highlight-only handler for the website field.
        findViewById<EditText>(R.id.editTextEditWebsite).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    lastEditedRow?.setBackgroundColor(Color.TRANSPARENT)

                    findViewById<LinearLayout>(R.id.linearLayoutEditWebsite).setBackgroundResource(
                        R.drawable.bg_view_edit_contact
                    )
                    lastEditedRow = findViewById<LinearLayout>(R.id.linearLayoutEditWebsite)
                }
            }

        )
    }

    /**
     * Request code 110 is the save prompt started from onBackPressed. "Save" saves as the Save
     * button does (a blank name keeps the screen open); "Discard" closes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                // Re-running the Save click keeps validation and saving in a single handler
                // instead of duplicating it here.
                findViewById<TextView>(R.id.textViewSave).performClick()
            } else {
                // Any result other than RESULT_OK, including a prompt left without choosing,
                // closes the screen without saving.
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        }
    }

    /**
     * A non-null lastEditedRow means some field was touched, so the user is asked about saving.
     * Otherwise the screen closes without asking.
     */
    override fun onBackPressed() {
        if (lastEditedRow != null) {
            // The prompt's answer is delivered to onActivityResult with request code 110.
            startActivityForResult(AskUserActivity.startSave(this@AddNewContactActivity), 110)
        } else {
            finish()
            super.onBackPressed()
        }
    }

    private fun initData() {
        // Built from the seeded listPhone and the row callbacks; the RecyclerView shows one
        // editable row per list entry.
        adapter = EditPhoneAdapter(this, listPhone, onItemClickListener)
        findViewById<RecyclerView>(R.id.recyclerViewEditPhone).adapter = adapter
    }

    private fun showDialogDatePicker() {

        val datePickerFragment = DatePickerDialogFragment().apply {
            setOnDateChooseListener(object : DatePickerDialogFragment.OnDateChooseListener {

                override fun onDateChoose(year: Int, month: Int, day: Int) {
                    // Values below 10 get a leading zero; e.g. year 1990, month 3, day 7 gives
                    // "07-03-1990" in the birthday field.
                    val monthDisplay = if (month < 10) "0$month" else "$month"
                    val dayDisplay = if (day < 10) "0$day" else "$day"

                    findViewById<EditText>(R.id.editTextBirthday).setText("$dayDisplay-$monthDisplay-$year")

                }
            })
        }
        // Shown through the activity's fragmentManager, tagged with the dialog class's simple
        // name.
        datePickerFragment.show(
            fragmentManager,
            DatePickerDialogFragment::class.java.simpleName
        )
    }

    // The soft keyboard counts as open when the root view is more than 100 px taller than the layout
    private fun isKeyboardShow(): Boolean {
        return heightDiff > 100
    }


    private fun showKeyboard() {
        val imm = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // toggleSoftInput flips the keyboard's state rather than setting it, which is why callers
        // check isKeyboardShow first; the flag records that this call was meant to open it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        isShowKeyboard = true
    }

    private fun closeKeyboard() {
        val imm = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // A second toggle, meant to hide the keyboard; the flag is cleared so the birthday row's
        // check reads closed afterwards.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        isShowKeyboard = false
    }
}
