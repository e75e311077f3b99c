/*
 * Wraps the Android contacts provider and telecom calls. ContactUtils reads a contact's Data rows
 * by CONTACT_ID and mime type, HandleContact inserts or updates Data rows, and the companion
 * places calls and looks numbers up. Edits to an existing contact first resolve a raw contact id,
 * because Data rows belong to raw contacts, not to the aggregate contact.
 * getContactPhoneBookWithPhoneNumber builds a Contact from a PhoneLookup row and then fills its
 * index-aligned number and data-row-id lists through getHashmapIdAndPhone. All queries run on the
 * calling thread, and none of the contact queries catches a SecurityException.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Data
import android.telecom.TelecomManager
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

/**
 * Calls and the device contacts. ContactUtils reads a contact's data rows, HandleContact writes
 * them; both are reached as PhoneUtils.X and as PhoneUtils.Companion.X.
 */
class PhoneUtils {

    /**
     * Read-only lookups. Each single-value getter returns the first matching row's value, or null
     * when there is no row or the query returns no cursor.
     */
    object ContactUtils {
        /** The contact's photo (the Contacts photo directory of its row). */
        fun getPhotoUri(contactId: Long): Uri = Uri.withAppendedPath(
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
            ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
        )

        /** One entry: the contact's numbers to the ids of their data rows, index-aligned. */
        fun getHashmapIdAndPhone(context: Context, contactId: String): HashMap<ArrayList<String>, ArrayList<String>> {
            // numbers and ids are filled in step, one element each per cursor row, so index i of
            // both always refers to the same data row.
            val numbers = ArrayList<String>()
            val ids = ArrayList<String>()
            context.contentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone._ID),
                CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // A null number is stored as an empty string instead of being skipped, so the
                    // two lists keep their alignment.
                    numbers.add(cursor.getString(0) ?: "")
                    ids.add(cursor.getString(1))
                }
            }
            // The map always has exactly one entry: the numbers list as key and the ids list as
            // value. Both lists are empty when the contact has no phone rows or the query returns
            // no cursor.
            return hashMapOf(numbers to ids)
        }

        /**
         * With several email rows only the first is returned. No sort order is given, so which row
         * comes first is up to the provider.
         */
        fun getEmail(contentResolver: ContentResolver, contactId: String): String? =
            getData(contentResolver, contactId, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS)

        fun getAddress(contentResolver: ContentResolver, contactId: String): String? = getData(
            contentResolver, contactId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
        )

        /**
         * The extra TYPE condition keeps only birthday events, so anniversaries and other event
         * rows of the contact are not returned.
         */
        fun getBirthDay(contentResolver: ContentResolver, contactId: String): String? = getData(
            contentResolver, contactId, CommonDataKinds.Event.CONTENT_ITEM_TYPE, CommonDataKinds.Event.START_DATE,
            CommonDataKinds.Event.TYPE + " = " + CommonDataKinds.Event.TYPE_BIRTHDAY
        )

        fun getNickName(contentResolver: ContentResolver, contactId: String): String? =
            getData(contentResolver, contactId, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.NAME)

        fun getCompany(contentResolver: ContentResolver, contactId: String): String? = getData(
            contentResolver, contactId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY
        )

        fun getWebsite(contentResolver: ContentResolver, contactId: String): String? =
            getData(contentResolver, contactId, CommonDataKinds.Website.CONTENT_ITEM_TYPE, CommonDataKinds.Website.URL)

        private fun getData(
            contentResolver: ContentResolver, contactId: String, mimeType: String, column: String, extra: String? = null
        ): String? {
            // extra is appended as raw SQL, not as a bound argument, so it must be a fragment
            // built from constants, as in getBirthDay. For a birthday the selection reads
            // contact_id = ? AND mimetype = ? AND data2 = 3.
            val selection = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?" + (extra?.let { " AND $it" } ?: "")
            // Returning from inside use still closes the cursor. An empty cursor, or a null one,
            // falls through to null.
            contentResolver.query(Data.CONTENT_URI, arrayOf(column), selection, arrayOf(contactId, mimeType), null)
                ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
            return null
        }
    }

    /**
     * Writers. The add functions insert a new row on the contact's first raw contact, even when a
     * row of that kind already exists. The update functions rewrite every row of that kind and
     * change nothing when none exist.
     */
    object HandleContact {
        /**
         * Creates a whole new contact in one batch. The name row is always written, and each null
         * argument simply gets no row.
         */
        fun addNewContact(
            context: Context, name: String, phone: String?, email: String?, company: String?,
            address: String?, birthday: String?, nickname: String?, website: String?
        ) {
            val operations = ArrayList<ContentProviderOperation>()
            // Null account type and name create a local raw contact tied to no sync account.
            operations.add(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build()
            )
            // Every data row refers back to operation 0's inserted id through a back reference, so
            // the raw contact insert must stay first in the list.
            fun row(mimeType: String, vararg values: Pair<String, Any?>) {
                val operation = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, mimeType)
                values.forEach { operation.withValue(it.first, it.second) }
                operations.add(operation.build())
            }
            row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME to name)
            phone?.let {
                row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER to it,
                    CommonDataKinds.Phone.TYPE to CommonDataKinds.Phone.TYPE_MOBILE)
            }
            email?.let { row(CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS to it) }
            company?.let { row(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY to it) }
            address?.let {
                row(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to it)
            }
            birthday?.let {
                row(CommonDataKinds.Event.CONTENT_ITEM_TYPE, CommonDataKinds.Event.START_DATE to it,
                    CommonDataKinds.Event.TYPE to CommonDataKinds.Event.TYPE_BIRTHDAY)
            }
            nickname?.let { row(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.NAME to it) }
            website?.let { row(CommonDataKinds.Website.CONTENT_ITEM_TYPE, CommonDataKinds.Website.URL to it) }
            // The operations are applied in list order. A failure throws RemoteException or
            // OperationApplicationException to the caller, as nothing here catches them.
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        }

        /**
         * Writes STARRED on the aggregate contact row matched by _ID: 1 stars it and 0 unstars it.
         */
        fun addFavouriteContact(context: Context, contactId: String, favourite: Boolean) {
            val values = ContentValues()
            values.put(ContactsContract.Contacts.STARRED, if (favourite) 1 else 0)
            context.contentResolver.update(
                ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", arrayOf(contactId)
            )
        }

        /**
         * Each add/update pair below only names a mime type and a value column; the shared logic
         * is in addData and updateData.
         */
        fun addEmailContact(context: Context, contactId: String, email: String) =
            addData(context, contactId, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, email)

        fun updateNewEmailContact(context: Context, contactId: String, email: String) =
            updateData(context, contactId, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, email)

        fun addAddressContact(context: Context, contactId: String, address: String) = addData(
            context, contactId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address
        )

        fun updateNewAddressContact(context: Context, contactId: String, address: String) = updateData(
            context, contactId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address
        )

        fun addBirthdayContact(context: Context, contactId: String, birthday: String) = addData(
            context, contactId, CommonDataKinds.Event.CONTENT_ITEM_TYPE, CommonDataKinds.Event.START_DATE, birthday,
            CommonDataKinds.Event.TYPE to CommonDataKinds.Event.TYPE_BIRTHDAY
        )

        fun updateNewBirthdayContact(context: Context, contactId: String, birthday: String) = updateData(
            context, contactId, CommonDataKinds.Event.CONTENT_ITEM_TYPE, CommonDataKinds.Event.START_DATE, birthday
        )

        fun addNicknameContact(context: Context, contactId: String, nickname: String) = addData(
            context, contactId, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.NAME, nickname
        )

        fun updateNewNicknameContact(context: Context, contactId: String, nickname: String) = updateData(
            context, contactId, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.NAME, nickname
        )

        fun addCompanyContact(context: Context, contactId: String, company: String) = addData(
            context, contactId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY, company
        )

        fun updateNewCompanyContact(context: Context, contactId: String, company: String) = updateData(
            context, contactId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY, company
        )

        fun addWebsiteContact(context: Context, contactId: String, website: String) =
            addData(context, contactId, CommonDataKinds.Website.CONTENT_ITEM_TYPE, CommonDataKinds.Website.URL, website)

        fun updateNewWebsiteContact(context: Context, contactId: String, website: String) =
            updateData(context, contactId, CommonDataKinds.Website.CONTENT_ITEM_TYPE, CommonDataKinds.Website.URL, website)

        /**
         * New numbers are typed as mobile. There is no update-by-contact for numbers; a single
         * number is changed through updateNewNumberContactWithId instead.
         */
        fun addNumberContact(context: Context, contactId: String, number: String) = addData(
            context, contactId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, number,
            CommonDataKinds.Phone.TYPE to CommonDataKinds.Phone.TYPE_MOBILE
        )

        /**
         * Changes DISPLAY_NAME on the name row of the contact's first raw contact.
         */
        fun updateNewNameContact(context: Context, contactId: String, name: String) = updateData(
            context, contactId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredName.DISPLAY_NAME, name
        )

        /** Changes one number: the phone data row [idPhone] of the contact. */
        fun updateNewNumberContactWithId(context: Context, contactId: String, number: String, idPhone: String) {
            // Targets a single row by its Data _ID, which is the value stored in
            // Contact.idPhoneNumber at the same index as the number. Other numbers of the contact
            // are left untouched.
            val values = ContentValues()
            values.put(CommonDataKinds.Phone.NUMBER, number)
            context.contentResolver.update(Data.CONTENT_URI, values, Data._ID + " = ?", arrayOf(idPhone))
        }

        /**
         * Takes the first raw contact of the aggregate. With several linked raw contacts, which
         * one comes first is not fixed, since no sort order is given. Returns null when there is
         * none or the query returns no cursor.
         */
        private fun rawContactId(context: Context, contactId: String): Long? {
            context.contentResolver.query(
                ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts._ID),
                ContactsContract.RawContacts.CONTACT_ID + " = ?", arrayOf(contactId), null
            )?.use { cursor -> if (cursor.moveToFirst()) return cursor.getLong(0) }
            return null
        }

        /**
         * Returns the new row's uri, or null when no raw contact is found. The extra pairs add Int
         * columns, such as a TYPE, to the same row.
         */
        private fun addData(
            context: Context, contactId: String, mimeType: String, column: String, value: String,
            vararg extra: Pair<String, Int>
        ): Uri? {
            val rawId = rawContactId(context, contactId) ?: return null
            val values = ContentValues()
            values.put(Data.RAW_CONTACT_ID, rawId)
            values.put(Data.MIMETYPE, mimeType)
            values.put(column, value)
            extra.forEach { values.put(it.first, it.second) }
            return context.contentResolver.insert(Data.CONTENT_URI, values)
        }

        /**
         * Matches on raw contact and mime type, so every row of that kind on the raw contact gets
         * the same value. Returns silently when the contact has no raw contact.
         */
        private fun updateData(context: Context, contactId: String, mimeType: String, column: String, value: String) {
            val rawId = rawContactId(context, contactId) ?: return
            val values = ContentValues()
            values.put(column, value)
            context.contentResolver.update(
                Data.CONTENT_URI, values, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                arrayOf(rawId.toString(), mimeType)
            )
        }
    }

    companion object {
        /**
         * These aliases make PhoneUtils.ContactUtils and PhoneUtils.Companion.ContactUtils reach
         * the same object.
         */
        val ContactUtils = PhoneUtils.ContactUtils
        val HandleContact = PhoneUtils.HandleContact

        /** Calls [number]; with two SIMs, [isSim1] picks the first call-capable account, else the second. */
        @SuppressLint("MissingPermission")
        fun makePhoneCall(context: Context, number: String?, isSim1: Boolean) {
            // Uri.encode escapes characters such as # so they survive inside the tel: uri. A null
            // number yields an empty tel: uri.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number ?: "")))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // The account list's order is the telecom service's, with index 0 taken as SIM 1
                // and index 1 as SIM 2. With a single account and isSim1 false, no handle is set
                // and the default account places the call.
                val accounts = (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).callCapablePhoneAccounts
                val index = if (isSim1) 0 else 1
                if (accounts.size > index) {
                    intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[index])
                }
            } catch (e: SecurityException) {
                // without READ_PHONE_STATE the host's default account is used
            }
            // ACTION_CALL dials without a confirm screen and needs CALL_PHONE. Without that
            // permission, startActivity throws a SecurityException to the caller.
            context.startActivity(intent)
        }

        /** The phone-book contact that has [number], or null. */
        fun getContactPhoneBookWithPhoneNumber(context: Context, number: String): Contact? {
            // PhoneLookup compares phone numbers loosely rather than as exact strings, and the
            // number is encoded so that characters such as + or # stay inside the path segment.
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
            context.contentResolver.query(
                uri, arrayOf(
                    ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.STARRED,
                    ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup.CUSTOM_RINGTONE
                ), null, null, null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                // Only the first matching row is used when several contacts share the number.
                val contact = Contact()
                contact.id = cursor.getString(0)
                // Falls back to the looked-up number when the contact has no display name.
                contact.name = cursor.getString(1) ?: number
                contact.lookupKey = cursor.getString(2) ?: ""
                // STARRED is 1 for a starred contact; any other value counts as not favourite.
                contact.favourite = cursor.getInt(3) == 1
                contact.avatarString = cursor.getString(4)
                contact.ringtoneUriToString = cursor.getString(5)
                // A second query fills both number lists. Calling next() once never fails here,
                // because getHashmapIdAndPhone always returns exactly one entry.
                val numbers = ContactUtils.getHashmapIdAndPhone(context, contact.id).entries.iterator().next()
                contact.phoneNumber = numbers.key
                contact.idPhoneNumber = numbers.value
                return contact
            }
            return null
        }
    }
}
