/*
 * Lets the user pick a date and time for a reminder about one contact, or about themselves when
 * the contact id is empty, then schedules it with WorkManager and records it in the local
 * database. onCreate lists the reminders already stored for that id and fills the year, month,
 * day, hour and minute fields with the current moment. The two picker dialogs overwrite those
 * fields and their labels. saveReminder turns the fields into a delay through getMinuteExtra,
 * enqueues a one-time ReminderWorker with that delay, and saves a Reminder keyed by the work
 * request's id under the contact id, or under "123" for the user's own reminders.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.ReminderWorker
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity.Companion.KEY_AVATAR_STRING
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity.Companion.KEY_FAVOURITE
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity.Companion.KEY_ID
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity.Companion.KEY_NAME
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity.Companion.KEY_NOTE
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ReminderAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Reminder

import com.ycuwq.datepicker.date.DatePickerDialogFragment
import com.ycuwq.datepicker.time.TimePickerDialogFragment

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_reminder_log.*

class ReminderLogActivity : AppCompatActivity() {
    // These hold the chosen date and time. Month is kept 1-based, as shown on screen, and is only
    // made 0-based again when getMinuteExtra builds a Date.
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    // Read once when the activity is constructed, as the initial picker value; getMinuteExtra
    // reads "now" afresh.
    private var calendar: Calendar = Calendar.getInstance()

    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1
    // Built when the activity is constructed, and used both to list this id's reminders and to
    // store a new one.
    private val database = CallerDatabase(this, DATABASE_NAME, null, VERSION_DATABASE)

    private lateinit var workManager: WorkManager
    // Assigned only in saveReminder. Its id becomes the Reminder's id, which links the stored row
    // to the scheduled work.
    private lateinit var requestWork: OneTimeWorkRequest

    private lateinit var adapterReminder: ReminderAdapter

    private lateinit var contact: Contact

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_reminder_log)
        // The caller must put a Contact under the "contact" extra, because this cast throws when
        // the extra is missing.
        contact = intent?.getSerializableExtra("contact") as Contact

        initRecyclerViewReminder(if (contact.id.isEmpty()) "123" else contact.id)
        // This must run after setContentView, since it writes the day and time labels, and before
        // any picker opens, since the pickers start from these fields.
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
    }

    // Lists only reminders stored under this contact id; the user's own (empty id) are listed
    // from "123", where they are stored.
    private fun initRecyclerViewReminder(idContact : String) {
        var reminders = database.getReminderWithIdContact(idContact)
        adapterReminder = ReminderAdapter(this, reminders)
        recyclerViewReminder.adapter = adapterReminder
    }

    // Both branches schedule and store in the same way. They differ only in the worker input, full
    // contact details versus an "isMe" flag, and in the database key. When getMinuteExtra returns
    // null, nothing is scheduled or stored and the activity stays open so the user can pick again.
    private fun saveReminder() {
        val minute = getMinuteExtra()
        if (contact.id.isNotEmpty()) {
            if (minute != null) {
                workManager = WorkManager.getInstance()
                val dataContact = Data.Builder()
                    .putString(KEY_AVATAR_STRING, contact.avatarString ?: "")
                    .putString(KEY_NAME, contact.name)
                    .putString(KEY_ID, contact.id)
                    .putBoolean(KEY_FAVOURITE, contact.favourite)
                    .putString(KEY_NOTE, editTextNoteReminder.text.toString()).build()
                // The delay is in whole minutes counted from the moment of saving, so the worker
                // runs no earlier than the chosen minute.
                requestWork = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                    .setInitialDelay(minute, TimeUnit.MINUTES).setInputData(dataContact).build()
                workManager.enqueue(requestWork)
                var reminder = Reminder()
                // Using the work id as the reminder id lets the stored row be matched to its
                // scheduled job.
                reminder.id = requestWork.id.toString()
                // Date and time are stored as the displayed dd/MM/yyyy and HH:mm text, not as a
                // timestamp.
                reminder.date = textViewDay.text.toString()
                reminder.title = if (editTextNoteReminder.text != null) editTextNoteReminder.text.toString() else ""
                reminder.time = textViewTime.text.toString()
                database.addReminder(contact.id, reminder.id, reminder)
                Toast.makeText(this, "Save reminder succesful!", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "The timer cannot be less than the current time, please check again!", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (minute != null) {
                workManager = WorkManager.getInstance()
                val dataContact = Data.Builder()
                    .putBoolean("isMe", true)
                    .putString(KEY_NOTE, editTextNoteReminder.text.toString()).build()
                requestWork = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                    .setInitialDelay(minute, TimeUnit.MINUTES).setInputData(dataContact).build()
                workManager.enqueue(requestWork)
                var reminder = Reminder()
                reminder.id = requestWork.id.toString()
                reminder.date = textViewDay.text.toString()
                reminder.title = if (editTextNoteReminder.text != null) editTextNoteReminder.text.toString() else ""
                reminder.time = textViewTime.text.toString()
                // The user's own reminders go under "123", the same key that onCreate lists them
                // from.
                database.addReminder("123", reminder.id, reminder)
                Toast.makeText(this, "Save reminder succesful!", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "The timer cannot be less than the current time, please check again!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Minutes from now until the chosen date and time, or null if that moment has passed
    private fun getMinuteExtra(): Long? {
        val calendar = Calendar.getInstance()
        var yearNow = calendar.get(Calendar.YEAR)
        var monthNow = calendar.get(Calendar.MONTH) + 1
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        var minute = calendar.get(Calendar.MINUTE)
        // Now is rebuilt from its minute fields, so seconds are dropped. Choosing the current
        // minute gives 0, not a negative value.
        val timeNow = Date(yearNow, monthNow - 1, day, hour, minute)
        // Both Dates go through the same constructor, so its year offset cancels in the
        // difference. The month - 1 undoes the 1-based storage.
        val timeChosen = Date(year, month - 1, this.day, this.hour, this.minute)
        val diff = timeChosen.time - timeNow.time
        // For example, now 10:05 and chosen 10:30 on the same day give a diff of 1,500,000 ms,
        // which is 25 minutes. Choosing 10:04 gives -1 and so null.
        val minuteDiff = TimeUnit.MILLISECONDS.toMinutes(diff)
        if (minuteDiff >= 0)
            return minuteDiff
        else
            return null
    }

    // Reads the calendar captured at construction, not the time of this call, and pads single
    // digits. Day 5, month 3 and 9:07 show as 05/03/yyyy and 09:07.
    private fun setDayAndTimeCurrent() {
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        textViewDay.text =
            "${if (day < 10) "0$day" else day}/${if (month < 10) "0$month" else month}/$year"
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        textViewTime.text = "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
    }

    // The picker opens on the stored values, and its month is stored back as it comes, in the same
    // form it was given. Only the fields and the day label change; nothing is scheduled until
    // saveReminder runs.
    private fun showDialogDatePicker() {
        val dialog = DatePickerDialogFragment()
        dialog.apply {
            setSelectedDate(this@ReminderLogActivity.year, this@ReminderLogActivity.month, this@ReminderLogActivity.day)
            setOnDateChooseListener(object : DatePickerDialogFragment.OnDateChooseListener {
                override fun onDateChoose(year: Int, month: Int, day: Int) {
                    val mMon = if (month < 10) "0$month" else "$month"
                    val mDay = if (day < 10) "0$day" else "$day"
                    this@ReminderLogActivity.year = year
                    this@ReminderLogActivity.month = month
                    this@ReminderLogActivity.day = day
                    this@ReminderLogActivity.textViewDay.text = "$mDay/$mMon/$year"
                }
            })
            show(this@ReminderLogActivity.fragmentManager, "DatePickerDialogFragment")
        }
    }

    // Follows the same pattern as the date picker, for hour and minute. A change here is only used
    // when saveReminder next calls getMinuteExtra.
    private fun showDialogTimePicker() {
        val dialog = TimePickerDialogFragment()
        dialog.apply {
            setSelectedDate(this@ReminderLogActivity.hour, this@ReminderLogActivity.minute)
            setOnDateChooseListener(object : TimePickerDialogFragment.OnTimeChooseListener {
                override fun onTimeChoose(hour: Int, minute: Int) {
                    val mHour = if (hour < 10) "0$hour" else "$hour"
                    val mMinute = if (minute < 10) "0$minute" else "$minute"
                    this@ReminderLogActivity.hour = hour
                    this@ReminderLogActivity.minute = minute
                    this@ReminderLogActivity.textViewTime.text = "$mHour:$mMinute"
                }
            })
            show(this@ReminderLogActivity.fragmentManager, "TimePickerDialogFragment")
        }
    }

}
