package app.di

/** Opens the contact with the given id. */
class ViewContactAction(private val contactId: Long, private val callActions: CallActions) : () -> Unit {
    override fun invoke() = callActions.showContact(contactId)
}

/** Opens the system screen that adds a new contact. */
class InsertContactAction(private val callActions: CallActions) : () -> Unit {
    override fun invoke() = callActions.insertContact()
}
