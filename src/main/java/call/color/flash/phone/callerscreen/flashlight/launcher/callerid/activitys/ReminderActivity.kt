/*
 * Lets the user schedule a timed reminder for one contact, or for the user's own entry when the
 * contact id is empty, and lists that contact's stored reminders. onCreate reads the Contact from
 * the intent, fills the header and list, and seeds the year, month, day, hour and minute fields
 * from the current time. The pickers then overwrite those fields and the two labels. On Done,
 * saveReminder turns the chosen moment into a delay in minutes, enqueues a ReminderWorker with
 * WorkManager, and stores a Reminder row keyed by the work request id.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.ReminderWorker
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ReminderAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Reminder

import com.bumptech.glide.Glide
import com.ycuwq.datepicker.date.DatePickerDialogFragment
import com.ycuwq.datepicker.time.TimePickerDialogFragment

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_reminder.*

class ReminderActivity : AppCompatActivity() {
    // Input-data keys that pass the contact's details to ReminderWorker; only the contact branch
    // of saveReminder sets all five.
    companion object {
        val KEY_AVATAR_STRING = "KEY_AVATAR_STRING"
        val KEY_NAME = "KEY_NAME"
        val KEY_ID = "KEY_ID"
        val KEY_FAVOURITE = "KEY_FAVOURITE"
        val KEY_NOTE = "KEY_NOTE"
    }

    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1
    // The database helper is built with this activity as context when the activity object is
    // created, and later reads and writes go through this one instance.
    private val database = CallerDatabase(this, DATABASE_NAME, null, VERSION_DATABASE)
    private lateinit var adapterReminder: ReminderAdapter
    lateinit var contact: Contact
    lateinit var workManager: WorkManager
    lateinit var requestWork: OneTimeWorkRequest
    var calendar: Calendar = Calendar.getInstance()
    // Date and time chosen for the reminder, with the month held as 1 to 12 as
    // setDayAndTimeCurrent stores it; getMinuteExtra reads these fields.
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_reminder)
        // The contact must be passed under "contact", or the cast throws and onCreate stops.
        contact = intent.getSerializableExtra("contact") as Contact
        // An empty id marks the user's own entry, whose reminders are loaded and stored under the
        // literal key "123".
        if (contact.id.isEmpty()) {
            circleImageView.setImageResource(R.drawable.ic_view_me)
            textViewNameReminder.text = "Me's Reminder"
            imageViewViewFavourite.visibility = View.INVISIBLE
            initRecyclerViewReminder("123")
        } else {
            if (contact.avatarString != null) Glide.with(this)
                .load(Uri.parse(contact.avatarString!!))
                .error(R.drawable.bg_trasparent)
                .into(circleImageView)
            textViewNameReminder.text = """${contact.name}'s Reminder"""
            imageViewViewFavourite.visibility = if (contact.favourite) View.VISIBLE else View.INVISIBLE
            textViewShortName.text = ""
            // Builds initials from the first letter of each space-separated word, so "Ann Lee"
            // shows "AL"; empty pieces from repeated spaces are skipped.
            contact.name.split(" ").forEach {
                if (it.isNotEmpty()) {
                    textViewShortName.append(it.substring(0, 1))
                }
            }
            initRecyclerViewReminder(contact.id)
        }
        setDayAndTimeCurrent()
        relativeLayoutDate.setOnClickListener {
            showDialogDatePicker()
        }
        relativeLayoutTime.setOnClickListener {
            showDialogTimePicker()
        }

        imageViewDone.setOnClickListener {
            saveReminder()
        }
        imageViewBack.setOnClickListener {
            onBackPressed()
        }

    }


    // Returns the whole minutes from now until the chosen moment, or null when that moment is
    // already past.
    private fun getMinuteExtra(): Long? {
        // Now is read at saving; the field holds the moment the screen opened.
        val calendar = Calendar.getInstance()
        var currentYear = calendar.get(Calendar.YEAR)
        var currentMonth = calendar.get(Calendar.MONTH) + 1
        var currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        var currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        var currentMinute = calendar.get(Calendar.MINUTE)
        // Both dates are built with the same constructor and the same month shift, so their
        // difference reflects only the gap between the current and the chosen moment.
        val dateCurrent = Date(currentYear, currentMonth - 1, currentDay, currentHour, currentMinute)
        val dateChoose = Date(year, month - 1, day, hour, minute)
        val different = dateChoose.time - dateCurrent.time
        // Seconds were dropped from both dates, so the gap is whole minutes: at 10:05, choosing
        // 10:20 gives 15, and choosing 09:50 gives -15.
        val minuteExtra = TimeUnit.MILLISECONDS.toMinutes(different)

        // A negative gap becomes null, which saveReminder shows as an error toast; a gap of zero
        // is kept and gives an immediate delay.
        return if (minuteExtra < 0) {
            null
        } else {
            minuteExtra
        }
    }

    // Loads every saved reminder stored under the given contact key and binds it to the list.
    private fun initRecyclerViewReminder(idContact: String) {
        val listReminder = database.getReminderWithIdContact(idContact)
        adapterReminder = ReminderAdapter(this, listReminder)
        recyclerViewReminder.adapter = adapterReminder
    }

    // The two branches differ only in the worker's input data and in the key the reminder is
    // stored under.
    private fun saveReminder() {
        val minuteExtra = getMinuteExtra()
        if (contact.id.isNotEmpty()) {
            if (minuteExtra == null) {
                Toast.makeText(
                    this,
                    "The timer cannot be less than the current time, please check again!",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The work is enqueued before the database row is written, so the row can reuse
                // the request's generated id.
                workManager = WorkManager.getInstance()
                var data = Data.Builder()
                    .putString(KEY_AVATAR_STRING, contact.avatarString ?: "")
                    .putString(KEY_NAME, contact.name)
                    .putString(KEY_ID, contact.id)
                    .putBoolean(KEY_FAVOURITE, contact.favourite)
                    .putString(KEY_NOTE, editTextNoteReminder.text.toString())
                    .build()
                // The delay runs from the moment of enqueueing, so the reminder fires the computed
                // number of minutes after Done is pressed.
                requestWork = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                    .setInitialDelay(minuteExtra, TimeUnit.MINUTES)
                    .setInputData(data)
                    .build()
                workManager.enqueue(requestWork)
                var reminder = Reminder()
                // The work request UUID becomes the reminder's id, which ties the stored row to
                // its scheduled work.
                reminder.id = requestWork.id.toString()
                reminder.date = textViewDay.text.toString()
                reminder.title =
                    if (editTextNoteReminder.text != null) editTextNoteReminder.text.toString() else ""
                reminder.time = textViewTime.text.toString()
                // Stores the date and time as the label text, such as "05/03/2024" and "09:07",
                // not as a timestamp.
                database.addReminder(contact.id, reminder.id, reminder)
                Toast.makeText(this, "Save reminder succesful!", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else {
            if (minuteExtra == null) {
                Toast.makeText(
                    this,
                    "The timer cannot be less than the current time, please check again!",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                workManager = WorkManager.getInstance()
                // For the user's own entry, the worker gets only an "isMe" flag and the note, with
                // no contact details.
                var data = Data.Builder()
                    .putBoolean("isMe", true)
                    .putString(KEY_NOTE, editTextNoteReminder.text.toString())
                    .build()
                requestWork = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                    .setInitialDelay(minuteExtra, TimeUnit.MINUTES)
                    .setInputData(data)
                    .build()
                workManager.enqueue(requestWork)
                var reminder = Reminder()
                reminder.id = requestWork.id.toString()
                reminder.date = textViewDay.text.toString()
                reminder.title =
                    if (editTextNoteReminder.text != null) editTextNoteReminder.text.toString() else ""
                reminder.time = textViewTime.text.toString()
                // Uses the same key as onCreate's initRecyclerViewReminder call for the empty-id
                // case, so the saved reminder appears in that list.
                database.addReminder("123", reminder.id, reminder)
                Toast.makeText(this, "Save reminder succesful!", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }


    // Seeds the fields and labels from the calendar captured when the activity was created, so the
    // default choice is the moment the screen opened.
    private fun setDayAndTimeCurrent() {
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        // Pads day and month to two digits, so 5 March shows as "05/03/2024".
        textViewDay.text =
            "${if (day < 10) "0$day" else day}/${if (month < 10) "0$month" else month}/${year}"
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        textViewTime.text =
            "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"

    }

    // Opens the date picker at the current choice and, on selection, stores the values and
    // zero-pads the label the same way as setDayAndTimeCurrent.
    private fun showDialogDatePicker() {
        val datePickerDialogFragment = DatePickerDialogFragment()
        datePickerDialogFragment.setSelectedDate(year, month, day)
        datePickerDialogFragment.setOnDateChooseListener { year, month, day ->
            val monthDisplay = if (month < 10) "0$month" else month.toString()
            val dayDisplay = if (day < 10) "0$day" else day.toString()
            this.year = year
            this.month = month
            this.day = day
            textViewDay.text = "$dayDisplay/$monthDisplay/$year"
        }
        // Shows the dialog through the activity's fragmentManager.
        datePickerDialogFragment.show(fragmentManager, "DatePickerDialogFragment")
    }

    // Opens the time picker at the current hour and minute and, on selection, writes the new
    // values back and shows them zero-padded, such as "09:07".
    private fun showDialogTimePicker() {
        val timePickerDialogFragment = TimePickerDialogFragment()
        timePickerDialogFragment.setSelectedDate(hour, minute)
        timePickerDialogFragment.setOnDateChooseListener { hour, minute ->
            val hourDisplay = if (hour < 10) "0$hour" else hour.toString()
            val minuteDisplay = if (minute < 10) "0$minute" else minute.toString()
            this.hour = hour
            this.minute = minute
            textViewTime.text = "$hourDisplay:$minuteDisplay"
        }
        timePickerDialogFragment.show(fragmentManager, "TimePickerDialogFragment")
    }

    // Back closes the screen without saving; only the Done button schedules a reminder.
    override fun onBackPressed() {
        finish()
    }

}
