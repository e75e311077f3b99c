/*
 * Shows the details of one call-log contact, passed in the intent under "contact": its first
 * number, a short list of matching call-log entries, and buttons to call, text, save, add a note,
 * set a reminder, block or report spam. onCreate reads the contact and fills the header. It also
 * starts a background load of up to 10 matching log entries, and "show more" later replaces these
 * with a wider, uncapped match. Block and spam state lives in isBlack and isSpam, which
 * checkStateBlock and checkStateSpam refresh from the two database helpers after every change. The
 * dialogs read those flags to decide which action to offer. The adapter shares listContactLog, so
 * both loaders clear and refill that list in place and then notify the adapter.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackPhone
import call.color.flash.phone.callerscreen.flashlight.launcher.block.SpamListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogPhoneNumberAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.ActionIntentUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.BlackListUtil
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.LogsManager

class DetailsContactLogActivity : AppCompatActivity() {
    /**
     * Set from the intent in onCreate before any other member reads it, so it must stay the first
     * thing onCreate initialises after the layout.
     */
    private lateinit var contactLog: Contact
    /**
     * Handed to the adapter by reference, so it is never reassigned, only cleared and refilled.
     */
    private var listContactLog: ArrayList<Contact> = ArrayList()
    private lateinit var adapter: ContactLogPhoneNumberAdapter
    private lateinit var blackListDBHelper: BlackListDBHelper
    private lateinit var spamListDBHelper: SpamListDBHelper
    /**
     * Cached by checkStateBlock and checkStateSpam; the click dialogs read these flags to choose
     * between adding and removing.
     */
    private var isBlack: Boolean = false
    private var isSpam: Boolean = false
    /**
     * The first number with spaces, parentheses and dashes removed, for example "(555) 123-4567"
     * becomes "5551234567"; it is the key for every block and spam write and appears in dialog
     * titles and toasts.
     */
    private lateinit var phoneBlack: String

    /**
     * Looks up the first number as stored, not phoneBlack, and flips the icon and label so the
     * button offers the opposite of the current state; blackListDBHelper must be created before
     * the first call.
     */
    fun checkStateBlock() {
        isBlack = BlackListUtil.isInBlacklist(blackListDBHelper, contactLog.phoneNumber[0])
        if (isBlack) {
            findViewById<ImageView>(R.id.imageBlock).setImageResource(R.drawable.ic_unblock)
            findViewById<TextView>(R.id.textBlock).text = "Unblock"
        } else {
            findViewById<ImageView>(R.id.imageBlock).setImageResource(R.drawable.ic_block)
            findViewById<TextView>(R.id.textBlock).text = "Block"
        }
    }

    /**
     * Mirrors checkStateBlock for the spam list and needs spamListDBHelper to be created first.
     */
    fun checkStateSpam() {
        isSpam = BlackListUtil.isInSpamlist(spamListDBHelper, contactLog.phoneNumber[0])
        if (isSpam) {
            findViewById<ImageView>(R.id.imageSpam).setImageResource(R.drawable.ic_not_spam)
            findViewById<TextView>(R.id.textSpam).text = "Not spam"
        } else {
            findViewById<ImageView>(R.id.imageSpam).setImageResource(R.drawable.ic_spam)
            findViewById<TextView>(R.id.textSpam).text = "Spam"
        }
    }

    // Collects at most 10 log entries that share a number with this contact.
    private fun getCallLogContact(): ArrayList<Contact> {
        // Runs inside loadContactLog's background task, so it must not touch views.
        val list: ArrayList<Contact> = ArrayList()
        for (contact in LogsManager(this).getLogs(LogsManager.ALL_CALLS)) {
            if (contact == null) {
                continue
            }
            var isAdded = false
            val phonesNumber = contactLog.phoneNumber
            val size = phonesNumber.size
            var i = 0
            while (i < size) {
                val number = phonesNumber[i]
                // An entry matches if its number list contains any of this contact's numbers.
                if (contact.phoneNumber.contains(number)) {
                    isAdded = true
                    list.add(contact)
                    // Stopping at exactly 10 lets onPostExecute treat a shorter result as "no more
                    // entries exist".
                    if (list.size == 10) return list
                    // An entry is added once, however many of this contact's numbers it holds.
                    break
                }
                i += 1
            }
            if (!isAdded) {
                if (contact.phoneNumber.isNotEmpty() && contact.phoneNumber[0] == contactLog.phoneNumber[0]) {
                    list.add(contact)
                    if (list.size == 10) return list
                }
            }
        }
        return list
    }

    private fun loadContactLog() {
        // The adapter is bound to the still-empty list first, so the RecyclerView has an adapter
        // immediately and the list fills in later on the main thread.
        adapter = ContactLogPhoneNumberAdapter(this, listContactLog)
        findViewById<RecyclerView>(R.id.recyclerViewContactCallLog).adapter = adapter
        object : AsyncTask<Void, Contact, ArrayList<Contact>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                return getCallLogContact()
            }

            override fun onPostExecute(result: ArrayList<Contact>?) {
                listContactLog.clear()
                // doInBackground always returns a non-null list, so the assertion holds.
                listContactLog.addAll(result!!)
                if (listContactLog.isNotEmpty()) {
                    // Fewer than 10 means the log ran out before the cap, so "show more" is
                    // hidden; for example, 7 matches hide it and 10 keep it.
                    if (listContactLog.size < 10) {
                        findViewById<TextView>(R.id.textViewShowMore).visibility = View.GONE
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    findViewById<TextView>(R.id.textViewShowMore).visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the header's space in the layout.
                    findViewById<TextView>(R.id.textViewRecent).visibility = View.INVISIBLE
                }
                super.onPostExecute(result)
            }
        }.execute()
    }

    private fun setDetailsContact() {
        // Only the first number is shown; the call and SMS buttons later read it back from this
        // text view.
        if (contactLog.phoneNumber.isNotEmpty()) {
            findViewById<RelativeLayout>(R.id.relativeLayoutViewInfoPhone).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.textViewNumberPhoneInfo).text = contactLog.phoneNumber[0]
        } else {
            findViewById<RelativeLayout>(R.id.relativeLayoutViewInfoPhone).visibility = View.GONE
        }
        loadContactLog()
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_details_contact_log)
        // The cast throws if the extra is missing or is not a Contact.
        contactLog = intent.getSerializableExtra("contact") as Contact
        phoneBlack = contactLog.phoneNumber[0].replace("[ ()-]".toRegex(), "")
        setDetailsContact()
        findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.textViewAddContact).setOnClickListener {
            val intent = Intent(this@DetailsContactLogActivity, AskUserActivityContact::class.java)
            // The full contact goes under "contactLog" here, while the note and reminder screens
            // receive it under "contact".
            intent.putExtra("contactLog", contactLog)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.textViewEnterName).setOnClickListener {
            val intent = Intent(this@DetailsContactLogActivity, AddNewContactActivity::class.java)
            // Sends an empty string when there is no number, and this is the only action that also
            // closes this screen.
            intent.putExtra("phoneNumber", if (contactLog.phoneNumber.isNotEmpty()) contactLog.phoneNumber[0] else "")
            startActivity(intent)
            finish()
        }
        findViewById<LinearLayout>(R.id.linearLayoutNote).setOnClickListener {
            val intent = Intent(this@DetailsContactLogActivity, NoteActivityLog::class.java)
            intent.putExtra("contact", contactLog)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.imageViewCallPhone).setOnClickListener {
            // The number is taken from the displayed view; the length check skips the call when it
            // is empty. ACTION_CALL dials directly and needs the CALL_PHONE permission, whose lint
            // warning the annotation on onCreate suppresses.
            val phoneNumber: String = findViewById<TextView>(R.id.textViewNumberPhoneInfo).text.toString()
            if (phoneNumber.length > 0) {
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
            }
        }
        findViewById<ImageView>(R.id.imageViewSms).setOnClickListener {
            val phoneNumber: String = findViewById<TextView>(R.id.textViewNumberPhoneInfo).text.toString()
            if (phoneNumber.length > 0) {
                ActionIntentUtils.openSmsIntent(this@DetailsContactLogActivity, phoneNumber)
            }
        }
        findViewById<LinearLayout>(R.id.linearLayoutReminder).setOnClickListener {
            val intent = Intent(this@DetailsContactLogActivity, ReminderLogActivity::class.java)
            intent.putExtra("contact", contactLog)
            startActivity(intent)
        }
        // Created before checkStateBlock, which depends on it.
        blackListDBHelper = BlackListDBHelper(this)
        checkStateBlock()
        findViewById<LinearLayout>(R.id.linearLayoutBlock).setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@DetailsContactLogActivity)
            // The title is built from isBlack at click time, so it follows the latest refresh.
            builder.setTitle((if (isBlack) "Unblock " else "Block ") + phoneBlack + '?')
            if (!isBlack) {
                builder.setMessage("You will no longer receive calls from this number.")
            }
            builder.setPositiveButton(if (isBlack) "UNBLOCK" else "BLOCK") { _, _ ->
                if (isBlack) {
                    // Unblocking looks up the row id by phoneBlack and deletes that row.
                    blackListDBHelper.deleteBlackPhone(blackListDBHelper.getBlackNumberID(phoneBlack).id)
                    Toast.makeText(this@DetailsContactLogActivity, phoneBlack + " unblocked.", Toast.LENGTH_LONG).show()
                } else {
                    // Stores the contact's id with the stripped number.
                    blackListDBHelper.addBlackPhone(BlackPhone(contactLog.id, phoneBlack))
                    Toast.makeText(this@DetailsContactLogActivity, phoneBlack + " blocked.", Toast.LENGTH_LONG).show()
                }
                // Re-reads the database so that isBlack and the button reflect the change just
                // made.
                checkStateBlock()
            }
            builder.setNegativeButton("CANCEL") { _, _ -> }
            builder.create().show()
        }
        spamListDBHelper = SpamListDBHelper(this)
        checkStateSpam()
        findViewById<LinearLayout>(R.id.linearLayoutSpam).setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@DetailsContactLogActivity)
            builder.setTitle((if (isSpam) "Remove " + contactLog.name + " from spam list?" else "Report " + contactLog.name + " as spam?"))
            builder.setPositiveButton("YES") { _, _ ->
                if (isSpam) {
                    // Looks up the spam row by phoneBlack and removes it.
                    spamListDBHelper.deleteSpamPhone(spamListDBHelper.getSpamID(phoneBlack).id)
                    Toast.makeText(this@DetailsContactLogActivity, "Removed $phoneBlack from spam list.", Toast.LENGTH_LONG).show()
                } else {
                    spamListDBHelper.addSpamPhone(BlackPhone(contactLog.id, phoneBlack))
                    Toast.makeText(this@DetailsContactLogActivity, "Reported $phoneBlack as spam.", Toast.LENGTH_LONG).show()
                }
                // Refreshes isSpam and the button after either branch.
                checkStateSpam()
            }
            builder.setNegativeButton("NO") { _, _ -> }
            builder.create().show()
        }
        findViewById<TextView>(R.id.textViewShowMore).setOnClickListener {
            // Disabled so repeated taps cannot start several loads; it is never re-enabled because
            // onPostExecute hides it.
            findViewById<TextView>(R.id.textViewShowMore).setEnabled(false)
            object : AsyncTask<Void, Contact, ArrayList<Contact>>() {
                override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                    val list: ArrayList<Contact> = ArrayList<Contact>()
                    for (contact in LogsManager(this@DetailsContactLogActivity).getLogs(LogsManager.ALL_CALLS)) {
                        // Matches on an equal whole number list or an equal name, which is a
                        // different rule from getCallLogContact, and has no cap.
                        if (contact != null && (contact.phoneNumber == contactLog.phoneNumber || contact.name == contactLog.name)) {
                            list.add(contact)
                        }
                    }
                    return list
                }

                override fun onPostExecute(result: ArrayList<Contact>?) {
                    // Replaces the first batch entirely, then hides the button because nothing
                    // more can be loaded.
                    listContactLog.clear()
                    listContactLog.addAll(result!!)
                    adapter.notifyDataSetChanged()
                    findViewById<TextView>(R.id.textViewShowMore).visibility = View.GONE
                    super.onPostExecute(result)
                }
            }.execute()
        }
    }

    override fun onPause() {
        // Onpause and onStop hide the content whenever the activity leaves the foreground, and
        // onRestart and onResume show it again on return.
        findViewById<LinearLayout>(R.id.rootView).visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onRestart() {
        findViewById<LinearLayout>(R.id.rootView).visibility = View.VISIBLE
        super.onRestart()
    }

    override fun onResume() {
        findViewById<LinearLayout>(R.id.rootView).visibility = View.VISIBLE
        super.onResume()
    }

    override fun onStop() {
        findViewById<LinearLayout>(R.id.rootView).visibility = View.INVISIBLE
        super.onStop()
    }
}
