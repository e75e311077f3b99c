/*
 * Shows speed dial slots 2 to 9, each backed by a CallerDatabase row keyed by its digit as a
 * string, and lets the user assign or clear a contact for each slot. On create the activity loads
 * all eight rows into the speedDial fields, fills the matching name and phone views, and then
 * wires the click listeners. Tapping a slot stores its number in position and opens
 * ChoiceContactActivity with request code 150. When the reply arrives, onActivityResult uses
 * position to find the slot the contact belongs to, writes or deletes that row, and updates the
 * slot's views. Slot 1 only shows a toast.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.SpeedDial

import kotlinx.android.synthetic.main.activity_speed_dial.*

class SpeedDialActivity : AppCompatActivity() {
    // Speed dial slot whose contact is being chosen
    private var position = 0
    // Name and version passed to CallerDatabase when the helper below is built.
    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1
    // Cached rows for slots 2 to 9. setDetails replaces each initial empty SpeedDial with the
    // database result, so after onCreate a null field means the slot has no entry. Both the
    // isExits extra and the slot's visibility follow that null check.
    private var speedDial2: SpeedDial? = SpeedDial()
    private var speedDial3: SpeedDial? = SpeedDial()
    private var speedDial4: SpeedDial? = SpeedDial()
    private var speedDial5: SpeedDial? = SpeedDial()
    private var speedDial6: SpeedDial? = SpeedDial()
    private var speedDial7: SpeedDial? = SpeedDial()
    private var speedDial8: SpeedDial? = SpeedDial()
    private var speedDial9: SpeedDial? = SpeedDial()

    // Built when the activity object is constructed, with the activity as its context. setDetails
    // reads through it, and onActivityResult writes and deletes through it.
    private val database = CallerDatabase(
        this, DATABASE_NAME, null, VERSION_DATABASE
    )

    // position is restored here, before any pending result is delivered, because after a
    // recreation onActivityResult depends on it to pick the slot.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar translucent so the layout can draw behind it.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // The layout must be set before setDetails and setEventClick, because both reach the
        // synthetic view properties of activity_speed_dial.
        setContentView(R.layout.activity_speed_dial)
        // The slot being picked survives a rotation or a reclaimed process.
        position = savedInstanceState?.getInt("position") ?: 0
        // Rows are loaded before the listeners are wired, so the listeners' null checks for
        // isExits see current data.
        setDetails()
        setEventClick()
    }


    // Queries each slot by its digit and mirrors the result into its field and views. For example,
    // if only row "4" exists, speedDial4 is set and linearLayoutFour shows that name and phone.
    // The other seven fields become null and their layouts are hidden.
    private fun setDetails() {
        speedDial2 = database.getSpeedDialWithId("2")
        if (speedDial2 != null) {
            linearLayoutTwo.visibility = View.VISIBLE
            textViewNameTwo.text = speedDial2!!.name
            textViewPhoneTwo.text = speedDial2!!.phone
        } else {
            // INVISIBLE hides the empty slot's text while the slot still takes up its space in the
            // layout.
            linearLayoutTwo.visibility = View.INVISIBLE
        }
        speedDial3 = database.getSpeedDialWithId("3")
        if (speedDial3 != null) {
            linearLayoutThree.visibility = View.VISIBLE
            textViewNameThree.text = speedDial3!!.name
            textViewPhoneThree.text = speedDial3!!.phone
        } else {
            linearLayoutThree.visibility = View.INVISIBLE
        }
        speedDial4 = database.getSpeedDialWithId("4")
        if (speedDial4 != null) {
            linearLayoutFour.visibility = View.VISIBLE
            textViewNameFour.text = speedDial4!!.name
            textViewPhoneFour.text = speedDial4!!.phone
        } else {
            linearLayoutFour.visibility = View.INVISIBLE
        }
        speedDial5 = database.getSpeedDialWithId("5")
        if (speedDial5 != null) {
            linearLayoutFive.visibility = View.VISIBLE
            textViewNameFive.text = speedDial5!!.name
            textViewPhoneFive.text = speedDial5!!.phone
        } else {
            linearLayoutFive.visibility = View.INVISIBLE
        }
        speedDial6 = database.getSpeedDialWithId("6")
        if (speedDial6 != null) {
            linearLayoutSix.visibility = View.VISIBLE
            textViewNameSix.text = speedDial6!!.name
            textViewPhoneSix.text = speedDial6!!.phone
        } else {
            linearLayoutSix.visibility = View.INVISIBLE
        }
        speedDial7 = database.getSpeedDialWithId("7")
        if (speedDial7 != null) {
            linearLayoutSeven.visibility = View.VISIBLE
            textViewNameSeven.text = speedDial7!!.name
            textViewPhoneSeven.text = speedDial7!!.phone
        } else {
            linearLayoutSeven.visibility = View.INVISIBLE
        }
        speedDial8 = database.getSpeedDialWithId("8")
        if (speedDial8 != null) {
            linearLayoutEight.visibility = View.VISIBLE
            textViewNameEight.text = speedDial8!!.name
            textViewPhoneEight.text = speedDial8!!.phone
        } else {
            linearLayoutEight.visibility = View.INVISIBLE
        }
        speedDial9 = database.getSpeedDialWithId("9")
        if (speedDial9 != null) {
            linearLayoutNine.visibility = View.VISIBLE
            textViewNameNine.text = speedDial9!!.name
            textViewPhoneNine.text = speedDial9!!.phone
        } else {
            linearLayoutNine.visibility = View.INVISIBLE
        }
    }

    // The close icon runs the same path as the back key. The listeners for slots 2 to 9 differ
    // only in the digit and the field they use.
    private fun setEventClick() {
        imageViewClose.setOnClickListener { onBackPressed() }
        // Slot 1 cannot be assigned. It only shows a toast and never opens the picker.
        relativeLayoutOne.setOnClickListener {
            Toast.makeText(
                this@SpeedDialActivity, "#1 is reserved for voice mail", Toast.LENGTH_SHORT
            ).show()
        }
        relativeLayoutTwo.setOnClickListener {
            // Set before launching so onActivityResult knows which slot the picked contact is for.
            // onSaveInstanceState keeps it across recreation.
            position = 2
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            // isAddSpeedDial is always sent. isExits is added only when speedDial2 is non-null,
            // that is, when the slot already holds a row.
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial2 != null) {
                intent.putExtra("isExits", true)
            }
            // Every slot uses request code 150, so the slot is identified by position, not by the
            // code.
            startActivityForResult(intent, 150)
        }
        relativeLayoutThree.setOnClickListener {
            position = 3
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial3 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutFour.setOnClickListener {
            position = 4
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial4 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutFive.setOnClickListener {
            position = 5
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial5 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutSix.setOnClickListener {
            position = 6
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial6 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutSeven.setOnClickListener {
            position = 7
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial7 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutEight.setOnClickListener {
            position = 8
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial8 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
        relativeLayoutNine.setOnClickListener {
            position = 9
            val intent = Intent(this@SpeedDialActivity, ChoiceContactActivity::class.java)
            intent.putExtra("isAddSpeedDial", true)
            if (speedDial9 != null) {
                intent.putExtra("isExits", true)
            }
            startActivityForResult(intent, 150)
        }
    }

    // Ends this screen. The close icon also routes here.
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same "position" key that onCreate reads.
        outState.putInt("position", position)
    }

    // Handles the picker's reply for the slot held in position.
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A different request code, a result other than RESULT_OK, or a null intent leaves both
        // the views and the database unchanged.
        if (requestCode == 150 && resultCode == RESULT_OK) {
            if (data != null) {
                val contactName = data.getStringExtra("contactName")
                val contactPhone = data.getStringExtra("contactPhone")
                // When both extras are missing, the slot is cleared. For example, with position 5
                // this hides linearLayoutFive, deletes row "5", and reloads every slot from the
                // database.
                if (contactName == null && contactPhone == null) {
                    when (position) {
                        2 -> linearLayoutTwo.visibility = View.INVISIBLE
                        3 -> linearLayoutThree.visibility = View.INVISIBLE
                        4 -> linearLayoutFour.visibility = View.INVISIBLE
                        5 -> linearLayoutFive.visibility = View.INVISIBLE
                        6 -> linearLayoutSix.visibility = View.INVISIBLE
                        7 -> linearLayoutSeven.visibility = View.INVISIBLE
                        8 -> linearLayoutEight.visibility = View.INVISIBLE
                        9 -> linearLayoutNine.visibility = View.INVISIBLE
                    }
                    // The id is the slot number as a string, matching the ids that setDetails
                    // looks up.
                    database.deleteSpeedDialWithId(position.toString())
                    // Reloading forgets the cleared entry, so a later tap sends no "isExits".
                    setDetails()
                } else {
                    // At least one extra is set here. The branches need both, because the !!
                    // assertions throw if either name or phone is null. A position outside 2 to 9
                    // matches no branch, and nothing is stored.
                    when (position) {
                        2 -> {
                            // The field is updated directly rather than by a reload, so a later
                            // tap on this slot sends isExits. addSpeedDial takes phone before
                            // name, the reverse of the SpeedDial constructor's order.
                            speedDial2 = SpeedDial("2", contactName, contactPhone)
                            database.addSpeedDial("2", contactPhone!!, contactName!!)
                            // Made visible again in case the slot was hidden while it was empty.
                            linearLayoutTwo.visibility = View.VISIBLE
                            textViewNameTwo.text = contactName
                            textViewPhoneTwo.text = contactPhone
                        }
                        3 -> {
                            speedDial3 = SpeedDial("3", contactName, contactPhone)
                            database.addSpeedDial("3", contactPhone!!, contactName!!)
                            linearLayoutThree.visibility = View.VISIBLE
                            textViewNameThree.text = contactName
                            textViewPhoneThree.text = contactPhone
                        }
                        4 -> {
                            speedDial4 = SpeedDial("4", contactName, contactPhone)
                            database.addSpeedDial("4", contactPhone!!, contactName!!)
                            linearLayoutFour.visibility = View.VISIBLE
                            textViewNameFour.text = contactName
                            textViewPhoneFour.text = contactPhone
                        }
                        5 -> {
                            speedDial5 = SpeedDial("5", contactName, contactPhone)
                            database.addSpeedDial("5", contactPhone!!, contactName!!)
                            linearLayoutFive.visibility = View.VISIBLE
                            textViewNameFive.text = contactName
                            textViewPhoneFive.text = contactPhone
                        }
                        6 -> {
                            speedDial6 = SpeedDial("6", contactName, contactPhone)
                            database.addSpeedDial("6", contactPhone!!, contactName!!)
                            linearLayoutSix.visibility = View.VISIBLE
                            textViewNameSix.text = contactName
                            textViewPhoneSix.text = contactPhone
                        }
                        7 -> {
                            speedDial7 = SpeedDial("7", contactName, contactPhone)
                            database.addSpeedDial("7", contactPhone!!, contactName!!)
                            linearLayoutSeven.visibility = View.VISIBLE
                            textViewNameSeven.text = contactName
                            textViewPhoneSeven.text = contactPhone
                        }
                        8 -> {
                            speedDial8 = SpeedDial("8", contactName, contactPhone)
                            database.addSpeedDial("8", contactPhone!!, contactName!!)
                            linearLayoutEight.visibility = View.VISIBLE
                            textViewNameEight.text = contactName
                            textViewPhoneEight.text = contactPhone
                        }
                        9 -> {
                            speedDial9 = SpeedDial("9", contactName, contactPhone)
                            database.addSpeedDial("9", contactPhone!!, contactName!!)
                            linearLayoutNine.visibility = View.VISIBLE
                            textViewNameNine.text = contactName
                            textViewPhoneNine.text = contactPhone
                        }
                    }
                }
            }
        }
    }
}
