/*
 * Builds an in-memory list of DeviceContact records from the Android contacts provider as soon as
 * an instance is constructed. The init block calls readContacts, which walks every aggregated
 * contact row and keeps only those with a phone number. For each kept contact it runs one more
 * query per data kind: birthday, anniversary, nickname, note, photo, email, phone, postal address,
 * organization and IM. Results accumulate in contactList, and getAllContacts hands back that same
 * mutable list. Every query runs synchronously on the calling thread.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract

import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.DeviceContact

import java.io.File
import java.io.FileOutputStream

/**
 * Holds the context because the photo step writes into its cache directory, not only for the
 * content resolver.
 */
class PhoneContact(var context: Context) {
    /**
     * Taken once at construction and shared by every query in readContacts.
     */
    var contentResolver: ContentResolver = context.contentResolver
    /**
     * readContacts only appends to this list and never clears it, so calling it a second time adds
     * every contact again.
     */
    var contactList: MutableList<DeviceContact> = mutableListOf()

    init {
        // Reading here means constructing the object performs all provider I/O, and the list is
        // complete once the constructor returns.
        readContacts()
    }

    /**get all contacts read from the device */
    fun getAllContacts(): MutableList<DeviceContact> {
        // Returns the live list rather than a copy, so callers see later appends and any change
        // they make alters this object's state.
        return contactList
    }

    /**read contacts from Mobile*/
    fun readContacts() {
        // With null projection, selection and sort order, this returns every column of every
        // contact; the !! on the next line throws if the provider returns null.
        val contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        // An empty cursor skips the loop and leaves contactList unchanged; the cursor is still
        // closed at the end.
        if (contactsCursor!!.count > 0) {
            while (contactsCursor.moveToNext()) {
                val hasPhone = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                // HAS_PHONE_NUMBER holds "0" or "1", so contacts without a number are skipped
                // entirely and never reach contactList.
                if (hasPhone.toInt() > 0) {
                    val contact = DeviceContact()
                    // The _ID is kept as a string because it is the selection argument for every
                    // per-contact query below.
                    val id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID))
                    contact.id = id
                    val name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    contact.displayName = name

                    //DOB
                    val birthdayCursor: Cursor?
                    birthdayCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID+" = ? AND "+
                                ContactsContract.Data.MIMETYPE+" = ? AND "+ContactsContract.CommonDataKinds.Event.TYPE+ "="+ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                        arrayOf(id, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE),null)
                    // The selection pins both the Event mimetype and the birthday type, but only
                    // the first matching row is read. START_DATE is stored as the raw provider
                    // string with no parsing.
                    val dobIndex = birthdayCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                    if (birthdayCursor.moveToNext()) {
                        val dob = birthdayCursor.getString(dobIndex)
                        contact.dateOfBirth = dob
                    }
                    birthdayCursor.close()

                    //DOA
                    val anniversaryCursor: Cursor?
                    anniversaryCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID+" = ? AND "+
                                ContactsContract.Data.MIMETYPE+" = ? AND "+ContactsContract.CommonDataKinds.Event.TYPE+ "="+ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY,
                        arrayOf(id, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE),null)
                    // Same pattern as the birthday query, with TYPE_ANNIVERSARY in the selection;
                    // a contact without one keeps whatever dateOfAnniversary DeviceContact starts
                    // with.
                    val doaIndex = anniversaryCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                    if (anniversaryCursor.moveToNext()) {
                        val doa = anniversaryCursor.getString(doaIndex)
                        contact.dateOfAnniversary = doa
                    }
                    anniversaryCursor.close()

                    //Nick name
                    val nicknameCursor: Cursor?
                    nicknameCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID +" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                        arrayOf(id, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE), null)
                    // Only the first nickname row is read, so a contact with several nicknames
                    // keeps whichever the provider returns first.
                    val nickNameIndex = nicknameCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)
                    if (nicknameCursor.moveToNext()) {
                        val nickName = nicknameCursor.getString(nickNameIndex)
                        contact.nickName = nickName
                    }
                    nicknameCursor.close()

                    //note
                    val noteCursor: Cursor?
                    noteCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID +" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                        arrayOf(id, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE), null)
                    // As with the nickname, only the first note row is taken.
                    val noteIndex = noteCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)
                    if (noteCursor.moveToNext()) {
                        val note = noteCursor.getString(noteIndex)
                        contact.note = note
                    }
                    noteCursor.close()

                    //photo
                    val photoCursor: Cursor?
                    photoCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID +" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                        arrayOf(id, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE),null)
                    val photoIndex = photoCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO)
                    // Every photo row is visited and each one overwrites contact.image, so when a
                    // contact has several photo rows the last row with a blob wins.
                    while (photoCursor.moveToNext()) {
                        // A row that keeps only the full-size photo file has no thumbnail blob.
                        val photoByte = photoCursor.getBlob(photoIndex) ?: continue
                        // Decodes the stored photo blob into a Bitmap in memory.
                        val bitmap = BitmapFactory.decodeByteArray(photoByte, 0 , photoByte.size)
                        val filesDirectory = context.cacheDir
                        // The file name has no contact id in it, so every photo of every contact
                        // writes the same cache file; after the loop it holds only the last photo
                        // decoded.
                        val newFile = File(filesDirectory.path + "/image_" + ".png")
                                // Any I/O error while writing the file is printed and swallowed,
                                // so the bitmap is still assigned below.
                                try {
                                    val out = FileOutputStream(newFile)
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                    out.flush()
                                    out.close()
                                }
                        catch (e: Exception) { e.printStackTrace() }
                        // The image field gets the in-memory bitmap whether or not the cache file
                        // was written.
                        contact.image = bitmap
                    }
                    photoCursor.close()

                    //Email
                    val emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(id), null)
                    // Emails come from the Email content URI, which already limits rows to that
                    // kind, so only the contact id is filtered.
                    val emailIndex = emailCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
                    val emailTypeIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)
                    if (emailCursor.count > 0) {
                        val emailMap = HashMap<Int, String>()
                        while (emailCursor.moveToNext()) {
                            val emailVal = emailCursor.getString(emailIndex)
                            val emailType = emailCursor.getString(emailTypeIndex)
                            // The map is keyed by TYPE, so addresses of the same type collapse.
                            // For example, two home addresses read in order leave only the second.
                            // emails is never set for a contact with no email rows.
                            emailMap[emailType.toInt()] = emailVal
                        }
                        contact.emails = emailMap
                    }
                    emailCursor.close()

                    // get the phone number
                    val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)

                    // Column indexes are looked up once, before iterating the rows.
                    val numberIndex = phoneCursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val numberTypeIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                    if (phoneCursor.count > 0) {
                        val phoneMap = HashMap<Int, String>()
                        while (phoneCursor.moveToNext()) {
                            val phoneNo = phoneCursor.getString(numberIndex)
                            val phoneType = phoneCursor.getString(numberTypeIndex)
                            // The map is keyed by phone TYPE, so numbers of the same type
                            // overwrite each other. For example, two mobile numbers leave only the
                            // one read last.
                            phoneMap[phoneType.toInt()] = phoneNo
                        }
                        contact.phones = phoneMap

                    }
                    phoneCursor.close()

                    //Addresses
                    val addressCur: Cursor? = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID+" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                        arrayOf(id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),null)
                    // All address column indexes are resolved up front, and each row is copied
                    // field by field into a fresh Address.
                    val addressTypeIndex = addressCur!!.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
                    val streetIndex = addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
                    val postboxIndex  =  addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)
                    val neighborhoodIndex = addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
                    val cityIndex  =  addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                    val stateIndex = addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
                    val postalCodeIndex = addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)
                    val countryIndex = addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)

                    if (addressCur.count > 0) {
                        val addressMap = HashMap<Int, DeviceContact.Address>()
                        while (addressCur.moveToNext()) {
                            val address = DeviceContact.Address()
                            val type = addressCur.getString(addressTypeIndex)
                            address.street = addressCur.getString(streetIndex)
                            address.neighborhood = addressCur.getString(neighborhoodIndex)
                            address.postalCode = addressCur.getString(postalCodeIndex)
                            address.postBox = addressCur.getString(postboxIndex)
                            address.city = addressCur.getString(cityIndex)
                            address.state = addressCur.getString(stateIndex)
                            address.country = addressCur.getString(countryIndex)
                            // There is one Address per postal type, and a later row of the same
                            // type replaces an earlier one.
                            addressMap[type.toInt()] = address
                        }
                        contact.addresses = addressMap
                    }
                    addressCur.close()

                    //Organization
                    val organizationCur = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID+" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                        arrayOf(id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE), null)
                    // Organization rows are read like addresses: company and title per row, keyed
                    // by type.
                    val orgTypeIndex = organizationCur!!.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE)
                    val orgCompanyIndex = organizationCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                    val jobTitleIndex = organizationCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                    if (organizationCur.count > 0) {
                        val organizationMap = HashMap<Int, DeviceContact.Organization>()
                        while (organizationCur.moveToNext()) {
                            val organization = DeviceContact.Organization()
                            val orgType = organizationCur.getString(orgTypeIndex)
                            organization.company = organizationCur.getString(orgCompanyIndex)
                            organization.jobTitle = organizationCur.getString(jobTitleIndex)
                            // A row whose TYPE was left unset is kept as TYPE_OTHER.
                            organizationMap[orgType?.toInt() ?: ContactsContract.CommonDataKinds.Organization.TYPE_OTHER] = organization
                        }
                        contact.organizations = organizationMap
                    }
                    organizationCur.close()

                    //IM, keyed by protocol
                    val imCur = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID+" = ? AND "+ ContactsContract.Data.MIMETYPE+" = ?",
                            arrayOf(id, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE), null)
                    // DATA holds the handle, and PROTOCOL supplies the map key instead of TYPE.
                    val imIndex = imCur!!.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA)
                    val imTypeIndex = imCur.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL)
                    if (imCur.count > 0) {
                        val imMap = HashMap<Int, String>()
                        while (imCur.moveToNext()) {
                            val im = imCur.getString(imIndex)
                            val imType = imCur.getString(imTypeIndex)
                            // Keyed by protocol, so two handles on the same protocol keep only the
                            // last one read.
                            imMap[imType.toInt()] = im
                        }
                        contact.im = imMap
                    }
                    imCur.close()
                    // The contact is added only after all of its per-kind queries have filled its
                    // fields.
                    contactList.add(contact)
                }
            }
        }
        // The outer cursor is closed here, after every per-contact cursor has already been closed
        // inside the loop.
        contactsCursor.close()
    }
}
