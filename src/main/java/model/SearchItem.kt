package model

import app.calllog.model.CallLogEntry
import contacts.Contact

/** A row of the dialer's search results. */
sealed class SearchItem {
    /** A contact of the full list, shown while the query is empty. */
    class ContactItem(@JvmField val data: Contact) : SearchItem()

    /** A contact that matches the query. */
    class SuggestedItem(@JvmField val data: Contact, @JvmField val query: String = "") : SearchItem()

    /** A call of a number that belongs to no contact and matches the query. */
    class CallLogItem(@JvmField val data: CallLogEntry, @JvmField val query: String = "") : SearchItem()
}
