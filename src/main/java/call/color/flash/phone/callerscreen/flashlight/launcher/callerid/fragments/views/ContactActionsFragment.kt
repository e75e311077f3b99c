/*
 * Shows the action panel for a single contact, handed in through the constructor, and starts the
 * matching screen or system intent when a row is tapped. onCreateView inflates the layout, binds
 * every view in mapping, sets the favourite label, starts a chained pop-in animation and attaches
 * one click listener per row. mapping has to run first, because every later step reads lateinit
 * fields that it fills. The favourite flag lives on the shared contact object, which the favourite
 * row flips in place. retrieveContactPhoto works on its own: it looks up a contact by phone number
 * and loads that contact's photo.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.views

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.NoteActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.RingtonesActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.ShortCutUtils

import java.io.IOException

class ContactActionsFragment(private val contact: Contact, private val textShortName: String) : Fragment() {
    /**
     * Bound only in mapping. Reading any of these lateinit fields before onCreateView has called
     * mapping throws UninitializedPropertyAccessException.
     */
    private lateinit var linearLayoutFavourite: LinearLayout
    private lateinit var linearLayoutShareContact: LinearLayout
    private lateinit var linearLayoutAddressBook: LinearLayout
    private lateinit var linearLayoutShareApp: LinearLayout
    private lateinit var linearLayoutCreateShortCut: LinearLayout
    private lateinit var linearLayoutRingtones: LinearLayout
    private lateinit var linearLayoutNote: LinearLayout
    private lateinit var linearLayoutReminder: LinearLayout

    /**
     * Counts setAnimation calls. Each delayed callback reads it to choose the next row in the
     * chain.
     */
    private var animatedRowCount = 0

    private lateinit var imageViewFavourite: ImageView
    private lateinit var textViewFavourite: TextView

    /**
     * Renders text in black at 25 px into a bitmap sized tightly to the text. The width is the
     * measured advance, and the height runs from the font's ascent to its descent.
     */
    private fun drawTextToBitmap(text: String): Bitmap {
        val textSize = 25.0f
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textSize
        textPaint.color = Color.BLACK
        textPaint.textAlign = Paint.Align.CENTER
        // This is the distance from the bitmap's top edge to the baseline, so the tallest glyphs
        // touch y = 0 and are not clipped.
        val baseline = -textPaint.ascent() // ascent() is negative
        // Adding 0.5 before toInt rounds positive values to the nearest pixel. For example, a
        // measured width of 61.6 becomes 62.1 and then 62.
        val width = (textPaint.measureText(text) + 0.5f).toInt()  // round
        val height: Int = (baseline + textPaint.descent() + 0.5f).toInt()
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        // Centre-aligned text is drawn around x, so x is the middle of the bitmap.
        canvas.drawText(text, width / 2f, baseline, textPaint)
        return image
    }


    /**
     * Resolves every row and the favourite icon and label from the inflated view. It must run
     * before setFavourite, setAnimation or any listener touches these fields.
     */
    private fun mapping(view: View) {
        linearLayoutFavourite = view.findViewById(R.id.linearLayoutFavourite)
        linearLayoutShareContact = view.findViewById(R.id.linearLayoutShareContact)
        linearLayoutAddressBook = view.findViewById(R.id.linearLayoutAddressBook)
        linearLayoutShareApp = view.findViewById(R.id.linearLayoutShareApp)
        linearLayoutCreateShortCut = view.findViewById(R.id.linearLayoutCreateShortCut)
        linearLayoutRingtones = view.findViewById(R.id.linearLayoutRingtones)
        linearLayoutNote = view.findViewById(R.id.linearLayoutNote)
        linearLayoutReminder = view.findViewById(R.id.linearLayoutReminder)

        imageViewFavourite = view.findViewById(R.id.imageViewFavourite)
        textViewFavourite = view.findViewById(R.id.textViewFavourite)
    }

    /**
     * Each call bumps animatedRowCount and, 50 ms later, starts the next row, so the rows pop in
     * as a chain: favourite, ringtones, share contact, shortcut, address book, share app, note,
     * reminder.
     */
    private fun setAnimation(view: View?) {
        // animatedRowCount is never reset here. Once it passes 7 no branch matches, so the chain
        // ends, and any later call animates only its own view.
        animatedRowCount++

        val animation: Animation = ScaleAnimation(
            0.0f,
            1.0f,
            0.0f,
            1.0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // The animation scales from nothing to full size about the view's centre over 500 ms. The
        // overshoot interpolator pushes it slightly past full size before it settles.
        animation.duration = 500

        animation.interpolator = OvershootInterpolator()
        // The caller must pass a non-null view; this line throws on null.
        view!!.startAnimation(animation)

        Handler().postDelayed({
            // The counter is read 50 ms later, after this call's increment. The first call from
            // onCreateView leaves it at 1, so ringtones animates next and raises it to 2, which
            // selects share contact, and so on.
            when (animatedRowCount) {
                1 -> {
                    setAnimation(linearLayoutRingtones)
                }
                2 -> {
                    setAnimation(linearLayoutShareContact)
                }
                3 -> {
                    setAnimation(linearLayoutCreateShortCut)
                }
                4 -> {
                    setAnimation(linearLayoutAddressBook)
                }
                5 -> {
                    setAnimation(linearLayoutShareApp)
                }
                6 -> {
                    setAnimation(linearLayoutNote);
                }
                7 -> {
                    setAnimation(linearLayoutReminder);
                }
            }
        }, 50)
    }

    /**
     * Shows the action the tap will perform, not the current state. A contact that is already a
     * favourite gets the un-favourite icon and text.
     */
    private fun setFavourite() {
        if (contact.favourite) {
            imageViewFavourite.setImageResource(R.drawable.ic_un_favorite)
            textViewFavourite.text = "Un - favourite"
        } else {
            imageViewFavourite.setImageResource(R.drawable.ic_favorite)
            textViewFavourite.text = "Favourite"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_control1, container, false)
        mapping(view)

        setFavourite()

        setAnimation(linearLayoutFavourite)

        // Flips the in-memory flag first, then persists the new value through PhoneUtils. The
        // label is refreshed last so it reflects the flag that was just written.
        linearLayoutFavourite.setOnClickListener {
            contact.favourite = !contact.favourite
            PhoneUtils.HandleContact.addFavouriteContact(context!!, contact.id, contact.favourite)
            setFavourite()
        }

        // Builds a vCard URI from the contact's lookup key and sends it as a stream with
        // ACTION_SEND. The intent is started directly, without createChooser.
        linearLayoutShareContact.setOnClickListener {
            val uri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_VCARD_URI,
                contact.lookupKey
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/x-vcard"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(intent)
        }

        linearLayoutAddressBook.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // Appends the contact id as a path segment to the Contacts content URI, so ACTION_VIEW
            // opens that contact's entry in the address book.
            val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.id)
            intent.data = uri
            context!!.startActivity(intent)
        }

        linearLayoutShareApp.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_VIEW)
            // Opens an SMS compose screen addressed to the first stored number. If that entry is
            // null, the recipient is left empty.
            smsIntent.data = Uri.parse("sms:" + (if (contact.phoneNumber[0] != null) contact.phoneNumber[0] else ""))
            smsIntent.putExtra("sms_body", "Download app: " + "...")
            startActivity(smsIntent)
        }

        linearLayoutCreateShortCut.setOnClickListener {
            // When tapped, the shortcut launches ServiceActivity with the contact's id, name and
            // favourite flag as extras.
            val shortcutIntent = Intent(context, ServiceActivity::class.java)
            shortcutIntent.action = Intent.ACTION_MAIN
            shortcutIntent.putExtra("contactId", contact.id)
            shortcutIntent.putExtra("contactName", contact.name)
            shortcutIntent.putExtra("contactFavourite", contact.favourite)
            val addIntent = Intent()
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            addIntent.putExtra(
                Intent.EXTRA_SHORTCUT_NAME,
                if (contact.name.isNotEmpty()) contact.name else ""
            )
            // Uses the avatar, cropped by ShortCutUtils, as the icon. If there is no avatar
            // string, or if loading or cropping throws, the icon falls back to the launcher icon.
            val bitmap = if (contact.avatarString != null) {
                try {
                    ShortCutUtils.getCroppedBitmap(
                        context!!,
                        MediaStore.Images.Media.getBitmap(
                            context!!.contentResolver,
                            Uri.parse(contact.avatarString)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_launcher
                    )
                }
            } else {
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                )
            }
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
            addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
            // Sends the shortcut to the launcher as a broadcast. The "duplicate" extra set to
            // false asks the launcher not to add a second copy of the same shortcut.
            addIntent.putExtra("duplicate", false)
            context!!.sendBroadcast(addIntent)
        }

        linearLayoutRingtones.setOnClickListener {
            val intent = Intent(context, RingtonesActivity::class.java)
            // The contact is passed whole as an extra. This compiles only because Contact is
            // Parcelable or Serializable.
            intent.putExtra("contact", contact)
            // Starts the ringtone screen for a result under request code 3002, so its reply
            // arrives tagged with that code.
            startActivityForResult(intent, 3002)
        }

        linearLayoutNote.setOnClickListener {
            val intent = Intent(context, NoteActivity::class.java)
            intent.putExtra("contact", contact)
            startActivity(intent)
        }

        linearLayoutReminder.setOnClickListener {
            val intent = Intent(context, ReminderActivity::class.java)
            intent.putExtra("contact", contact)
            startActivity(intent)
        }

        return view
    }

    /**
     * Starts with the launcher icon as the photo. It replaces that icon only when the number
     * matches a contact and that contact has a photo stream.
     */
    fun retrieveContactPhoto(context: Context, number: String?): Bitmap? {
        val contentResolver = context.contentResolver
        var contactId: String? = null
        var photo: Bitmap? = BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.ic_launcher
        )
        // The number is URI-encoded before it is appended to the PhoneLookup filter URI. The
        // projection asks only for the display name and the id.
        val cursor = contentResolver.query(
            Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID),
            null,
            null,
            null
        )
        if (cursor != null) {
            // Each matching row overwrites contactId, so when several contacts share the number,
            // the id from the last row is used.
            while (cursor.moveToNext()) {
                contactId =
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            }
            cursor.close()
        }
        try {
            // Numbers without a matching contact keep the default icon
            if (contactId != null) {
                val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.contentResolver,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.toLong())
                )
                if (inputStream != null) {
                    // decodeStream returns null for data it cannot decode. In that case the
                    // default icon is replaced by null, which is why the return type is nullable.
                    photo = BitmapFactory.decodeStream(inputStream)
                    inputStream.close()
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here. On that exception the photo keeps whatever value it
            // had before the failure.
            e.printStackTrace()
        }
        return photo
    }
}
