/*
 * Keeps a local contact table in step with the system contacts provider and a stored list of
 * blocked numbers, and reports load progress through an Rx subject. refresh reads every contact
 * row and each contact's phone rows, and flags a contact as blocked when any of its numbers
 * matches a stored block address. It wipes ContactDao and then bulk-inserts the result, with the
 * state moving to Loading, then Success or Error, then Idle. findByAddress builds a single Contact
 * the same way but does not store it. The star, unstar, block and unblock methods find matching
 * contacts in ContactDao by phone number and update each one; starring and unstarring also write
 * the flag back to the provider.
 */
package app.contacts;

import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import contacts.Contact;
import contacts.Phone;
import app.phone.PhoneNumberMatcher;
import app.db.BlockAddressDao;
import app.db.ContactDao;
import app.calls.ContactsCursorProvider;
import photo.ContactInfo;
import app.state.ContactsResult;
import app.blocks.BlockAddress;
import app.util.ResourceCompat;
public final class ContactRepository {

    /**
     * Used only to reach the content resolver in the star and unstar writes.
     */
    public final Context context;
    /**
     * Source of the provider cursors; the positional column reads below depend on the column order
     * of the cursors it returns.
     */
    public final ContactsCursorProvider cursorManager;
    public final ContactDao contactDao;
    /**
     * Decides number equality for block matching and address lookup, so formatting differences are
     * settled by its rules rather than by string equality.
     */
    public final PhoneNumberMatcher phoneNumberUtils;
    public final BlockAddressDao blockAddressDao;

    /**
     * Holds the latest ContactsResult. As a BehaviorSubject it starts at IdleState and hands the
     * most recent value to each new subscriber. refresh reads its loading flag as a guard.
     */
    public final BehaviorSubject state;

    public ContactRepository(Context context, ContactsCursorProvider cursorManager, ContactDao contactDao,
                          PhoneNumberMatcher phoneNumberUtils, BlockAddressDao blockAddressDao) {
        // Each check throws NullPointerException naming the parameter when a dependency is null,
        // so a repository is never built with a missing collaborator.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cursorManager, "cursorManager");
        Intrinsics.checkNotNullParameter(contactDao, "contactDao");
        Intrinsics.checkNotNullParameter(phoneNumberUtils, "phoneNumberUtils");
        Intrinsics.checkNotNullParameter(blockAddressDao, "blockAddressDao");

        this.context = context;
        this.cursorManager = cursorManager;
        this.contactDao = contactDao;
        this.phoneNumberUtils = phoneNumberUtils;
        this.blockAddressDao = blockAddressDao;
        this.state = BehaviorSubject.createDefault(ContactsResult.IdleState.INSTANCE);
    }

    /**
     * Returns the subject itself, so subscribers receive every state refresh emits, including the
     * final Idle.
     */
    public BehaviorSubject getState() {
        return state;
    }

    /**
     * Rebuilds the local contact table from the provider. Every call that gets past the guard ends
     * by emitting either Success or Error and then Idle, so a subscriber sees Loading, then one
     * outcome, then Idle.
     */
    public void refresh() {
        // Returns at once when the current state's loading flag is set; such a call emits nothing
        // and touches neither DAO.
        if (((ContactsResult) state.getValue()).loading) {
            return;
        }

        state.onNext(ContactsResult.LoadingState.INSTANCE);
        // Wiped before any query runs, so a failed or null query leaves the table empty and the
        // state ends in ErrorState.
        contactDao.clearAll();

        // Written inside the closure and read after it, so it needs a mutable holder. It becomes
        // true only after the cursor has been fully read and the insert has returned; any earlier
        // way out of the block leaves it false, which selects ErrorState.
        final kotlin.jvm.internal.Ref.BooleanRef success = new kotlin.jvm.internal.Ref.BooleanRef();
        success.element = false;
        // Fetched once before the loop and reused for every contact, so blocks added during the
        // load are not seen until the next refresh.
        final List blockAddresses = blockAddressDao.getAll();

        ResourceCompat.runSafely(new Function0() {
            @Override
            public Object invoke() {
                Cursor contactsCursor = cursorManager.queryContacts();
                // A null cursor from the provider counts as failure: the else branch leaves
                // success false.
                if (contactsCursor != null) {
                    Closeable contactsCloseable = contactsCursor;
                    Throwable contactsFailure = null;

                    try {
                        Cursor cursor = (Cursor) contactsCloseable;
                        ArrayList contacts = new ArrayList();

                        // The outer loop body runs once: the inner loop drains every row, then the
                        // batch is inserted and the break leaves.
                        while (true) {
                            while (cursor.moveToNext()) {
                                ArrayList phones = new ArrayList();
                                // Columns are read by position, 0 to 6: id, lookup key, display
                                // name, photo id, photo uri, starred text and last-contacted time.
                                long id = cursor.getLong(0);
                                String lookupKey = cursor.getString(1);
                                String displayName = cursor.getString(2);
                                long photoId = cursor.getLong(3);
                                String photoUri = cursor.getString(4);
                                // Starred only when the column text is exactly "1"; a null or any
                                // other value gives false.
                                boolean isStarred = Intrinsics.areEqual(cursor.getString(5), "1");
                                long lastContacted = cursor.getLong(6);
                                // One phone query per contact, so loading N contacts makes N+1
                                // provider queries.
                                Cursor phoneCursor = cursorManager.queryPhoneNumbersByContact(id);
                                // A null phone cursor leaves the contact with an empty phone list,
                                // which also means it can never be marked blocked.
                                if (phoneCursor != null) {
                                    Closeable phoneCloseable = phoneCursor;
                                    Throwable phoneFailure = null;

                                    try {
                                        Cursor pCursor = (Cursor) phoneCloseable;

                                        while (pCursor.moveToNext()) {
                                            long phoneId = pCursor.getLong(0);
                                            String phoneAccountType = pCursor.getString(1);
                                            String address = pCursor.getString(2);
                                            int phoneType = pCursor.getInt(3);
                                            String label = pCursor.getString(4);
                                            // A null number throws here, escaping both try blocks
                                            // and abandoning the whole load before the insert.
                                            Intrinsics.checkNotNullExpressionValue(address, "number");
                                            phones.add(new Phone(phoneId, phoneAccountType, address, phoneType, label));
                                        }
                                    } catch (Throwable caught) {
                                        phoneFailure = caught;
                                        throw caught;
                                    } finally {
                                        // closeFinally closes the phone cursor on both normal and
                                        // failing exit; when a failure is passed, a close error is
                                        // added to it as suppressed rather than replacing it.
                                        kotlin.io.CloseableKt.closeFinally(phoneCloseable, phoneFailure);
                                    }
                                }

                                // A contact is blocked when any of its numbers matches a blocked address.
                                boolean isBlocked = false;
                                // The nested search stops at the first hit. For example, with
                                // block addresses A and B and phones P1 and P2, a match of B
                                // against P2 sets isBlocked only after A has been checked against
                                // both phones; the cost is at most blocks times phones
                                // comparisons.
                                for (Object blockItem : blockAddresses) {
                                    BlockAddress blockAddress = (BlockAddress) blockItem;
                                    boolean phoneMatches = false;
                                    for (Object phoneItem : phones) {
                                        Phone phone = (Phone) phoneItem;
                                        if (phoneNumberUtils.isSameNumber(blockAddress.address, phone.address)) {
                                            phoneMatches = true;
                                            break;
                                        }
                                    }
                                    if (phoneMatches) {
                                        isBlocked = true;
                                        break;
                                    }
                                }

                                // A null lookup key or display name throws, aborting the load in
                                // the same way as a null number.
                                Intrinsics.checkNotNullExpressionValue(lookupKey, "lookupKey");
                                Intrinsics.checkNotNullExpressionValue(displayName, "display");
                                ContactInfo photo = new ContactInfo(photoId, photoUri);
                                Contact contact = new Contact(id, lookupKey, displayName, photo, phones, isStarred, isBlocked, lastContacted);
                                contacts.add(contact);
                            }

                            // All rows go to the DAO in one insert call, so nothing is written
                            // unless every row was read.
                            Contact[] contactArray = (Contact[]) contacts.toArray(new Contact[0]);
                            // Arrays.copyOf with the full length hands insert a same-sized copy of
                            // the array.
                            contactDao.insert(Arrays.copyOf(contactArray, contactArray.length));
                            break;
                        }
                    } catch (Throwable caught) {
                        contactsFailure = caught;
                        throw caught;
                    } finally {
                        // Closes the contacts cursor whether the loop finished or threw, after any
                        // phone cursor has already been closed.
                        kotlin.io.CloseableKt.closeFinally(contactsCloseable, contactsFailure);
                    }

                    success.element = true;
                    return Unit.INSTANCE;
                } else {
                    // With no contacts cursor, the DAO stays empty from clearAll and the state
                    // goes to ErrorState.
                    success.element = false;
                    return Unit.INSTANCE;
                }
            }
        });

        // Exactly one outcome state is emitted, picked from the flag set inside the closure.
        if (success.element) {
            state.onNext(ContactsResult.SuccessState.INSTANCE);
        } else {
            state.onNext(ContactsResult.ErrorState.INSTANCE);
        }

        // Always ends on IdleState, so a subscriber joining after a finished refresh receives
        // Idle, not the outcome.
        state.onNext(ContactsResult.IdleState.INSTANCE);
    }

    /**
     * Builds a Contact for the first provider row matching the address, with phones and the
     * blocked flag worked out as in refresh, and does not touch ContactDao. Returns null when the
     * cursor is null or has no rows; otherwise the result is whatever runSafely hands back from
     * the closure.
     */
    public Contact findByAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "address");

        return (Contact) ResourceCompat.runSafely(new Function0() {
            @Override
            public Object invoke() {
                // The block list is read on each call, so the blocked flag reflects the stored
                // blocks at lookup time.
                List localBlockAddresses = blockAddressDao.getAll();
                Cursor contactCursor = cursorManager.queryContactsByAddress(address);
                if (contactCursor != null) {
                    Closeable contactCloseable = contactCursor;
                    Throwable contactFailure = null;

                    Contact result;
                    try {
                        Cursor cursor = (Cursor) contactCloseable;
                        // Only the first row is used; when several contacts share the address, the
                        // rest are ignored.
                        if (cursor.moveToFirst()) {
                            ArrayList phones = new ArrayList();
                            long id = cursor.getLong(0);
                            String lookupKey = cursor.getString(1);
                            String displayName = cursor.getString(2);
                            long photoId = cursor.getLong(3);
                            String photoUri = cursor.getString(4);
                            boolean isStarred = Intrinsics.areEqual(cursor.getString(5), "1");
                            long lastContacted = cursor.getLong(6);
                            Cursor phoneCursor = cursorManager.queryPhoneNumbersByContact(id);
                            if (phoneCursor != null) {
                                Closeable phoneCloseable = phoneCursor;
                                Throwable phoneFailure = null;

                                try {
                                    Cursor pCursor = (Cursor) phoneCloseable;

                                    while (pCursor.moveToNext()) {
                                        long phoneId = pCursor.getLong(0);
                                        String phoneAccountType = pCursor.getString(1);
                                        String phoneNumber = pCursor.getString(2);
                                        int phoneType = pCursor.getInt(3);
                                        String phoneLabel = pCursor.getString(4);
                                        // A null number throws out of both try blocks, closing
                                        // both cursors on the way out.
                                        Intrinsics.checkNotNullExpressionValue(phoneNumber, "number");
                                        phones.add(new Phone(phoneId, phoneAccountType, phoneNumber, phoneType, phoneLabel));
                                    }
                                } catch (Throwable caught) {
                                    phoneFailure = caught;
                                    throw caught;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(phoneCloseable, phoneFailure);
                                }
                            }

                            // A contact is blocked when any of its numbers matches a blocked address.
                            boolean isBlocked = false;
                            for (Object blockItem : localBlockAddresses) {
                                BlockAddress blockAddress = (BlockAddress) blockItem;
                                boolean phoneMatches = false;
                                for (Object phoneItem : phones) {
                                    Phone phone = (Phone) phoneItem;
                                    if (phoneNumberUtils.isSameNumber(blockAddress.address, phone.address)) {
                                        phoneMatches = true;
                                        break;
                                    }
                                }
                                if (phoneMatches) {
                                    isBlocked = true;
                                    break;
                                }
                            }

                            Intrinsics.checkNotNullExpressionValue(lookupKey, "lookupKey");
                            Intrinsics.checkNotNullExpressionValue(displayName, "display");
                            ContactInfo photo = new ContactInfo(photoId, photoUri);
                            // Built from the same positional columns as refresh, so both depend on
                            // the same column order.
                            result = new Contact(id, lookupKey, displayName, photo, phones, isStarred, isBlocked, lastContacted);
                            return result;
                        } else {
                            result = null;
                            return result;
                        }
                    } catch (Throwable caught) {
                        contactFailure = caught;
                        throw caught;
                    } finally {
                        // Closes the contact cursor on both the result path and the failure path.
                        kotlin.io.CloseableKt.closeFinally(contactCloseable, contactFailure);
                    }
                }

                // Reached only when the provider returned no cursor.
                return null;
            }
        });
    }

    /**
     * Clears the starred flag, in both the provider and the local table, for every stored contact
     * with a phone matching any given address. An empty list does nothing, and a contact matching
     * two of the addresses is updated twice.
     */
    public void unstarByAddress(List<String> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");

        for (String address : addresses) {
            // The table is reread for each address, so each pass sees the updates written by the
            // pass before.
            Iterable allContacts = contactDao.getAll();

            final ArrayList matchingContacts = new ArrayList();
            Iterator contactIterator = allContacts.iterator();

            while (contactIterator.hasNext()) {
                Object item = contactIterator.next();
                Contact contact = (Contact) item;
                Iterable contactPhones = contact.phones;
                boolean hasAddress;
                // Shortcut for an empty phone list: such a contact never matches.
                if (contactPhones instanceof Collection && ((Collection) contactPhones).isEmpty()) {
                    hasAddress = false;
                } else {
                    Iterator phoneIterator = contactPhones.iterator();

                    while (true) {
                        if (!phoneIterator.hasNext()) {
                            hasAddress = false;
                            break;
                        }

                        Phone phone = (Phone) phoneIterator.next();
                        // The first matching phone ends the scan for this contact.
                        if (phoneNumberUtils.isSameNumber(phone.address, address)) {
                            hasAddress = true;
                            break;
                        }
                    }
                }

                if (hasAddress) {
                    matchingContacts.add(item);
                }
            }

            for (final Contact contact : (ArrayList<Contact>) matchingContacts) {
                // Each contact's write runs in its own runSafely call.
                ResourceCompat.runSafely(new Function0() {
                    @Override
                    public Object invoke() {
                        final String[] selectionArgs = new String[]{ String.valueOf(contact.id) };
                        final ContentValues values = new ContentValues();
                        values.put(ContactsContract.Contacts.STARRED, 0);
                        // The provider row is updated first, with the id as the single selection
                        // argument. The local flag and DAO update follow only if this call returns
                        // without throwing.
                        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id= ?", selectionArgs);
                        // The Contact read from the DAO is changed in place and written back as a
                        // one-element update.
                        contact.starred = false;
                        Contact[] updatedContacts = new Contact[]{contact};
                        contactDao.update(updatedContacts);
                        return Unit.INSTANCE;
                    }
                });
            }
        }

    }

    /**
     * Mirror of unstarByAddress that sets STARRED to 1 in the provider and starred to true
     * locally; matching and per-address rereads work the same way.
     */
    public void starByAddress(List<String> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");

        for (String address : addresses) {
            Iterable allContacts = contactDao.getAll();

            final ArrayList matchingContacts = new ArrayList();
            Iterator contactIterator = allContacts.iterator();

            while (contactIterator.hasNext()) {
                Object item = contactIterator.next();
                Contact contact = (Contact) item;
                Iterable contactPhones = contact.phones;
                boolean hasAddress;
                if (contactPhones instanceof Collection && ((Collection) contactPhones).isEmpty()) {
                    hasAddress = false;
                } else {
                    Iterator phoneIterator = contactPhones.iterator();

                    while (true) {
                        if (!phoneIterator.hasNext()) {
                            hasAddress = false;
                            break;
                        }

                        Phone phone = (Phone) phoneIterator.next();
                        if (phoneNumberUtils.isSameNumber(phone.address, address)) {
                            hasAddress = true;
                            break;
                        }
                    }
                }

                if (hasAddress) {
                    matchingContacts.add(item);
                }
            }

            for (final Contact contact : (ArrayList<Contact>) matchingContacts) {
                ResourceCompat.runSafely(new Function0() {
                    @Override
                    public Object invoke() {
                        final String[] selectionArgs = new String[]{ String.valueOf(contact.id) };
                        final ContentValues values = new ContentValues();
                        // 1 marks the provider row as starred; unstarByAddress writes 0 to the
                        // same column.
                        values.put(ContactsContract.Contacts.STARRED, 1);
                        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id= ?", selectionArgs);
                        contact.starred = true;
                        Contact[] updatedContacts = new Contact[]{contact};
                        contactDao.update(updatedContacts);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * Sets blocked on every stored contact with a number matching any given address. Unlike the
     * star methods, this writes only to ContactDao, not to the provider. It also leaves the block
     * address list that refresh reads untouched, so a later refresh recomputes blocked from that
     * list alone.
     */
    public void blockByAddress(List<String> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");

        for (String address : addresses) {
            Iterable allContacts = contactDao.getAll();

            final ArrayList matchingContacts = new ArrayList();
            Iterator contactIterator = allContacts.iterator();

            while (contactIterator.hasNext()) {
                Object item = contactIterator.next();
                Contact contact = (Contact) item;
                Iterable contactPhones = contact.phones;
                boolean hasAddress;
                if (contactPhones instanceof Collection && ((Collection) contactPhones).isEmpty()) {
                    hasAddress = false;
                } else {
                    Iterator phoneIterator = contactPhones.iterator();

                    while (true) {
                        if (!phoneIterator.hasNext()) {
                            hasAddress = false;
                            break;
                        }

                        Phone phone = (Phone) phoneIterator.next();
                        if (phoneNumberUtils.isSameNumber(phone.address, address)) {
                            hasAddress = true;
                            break;
                        }
                    }
                }

                if (hasAddress) {
                    matchingContacts.add(item);
                }
            }

            for (final Contact contact : (ArrayList<Contact>) matchingContacts) {
                ResourceCompat.runSafely(new Function0() {
                    @Override
                    public Object invoke() {
                        // Only the local copy changes, and the change lasts until refresh wipes
                        // and rebuilds the table.
                        contact.blocked = true;
                        Contact[] updatedContacts = new Contact[]{contact};
                        contactDao.update(updatedContacts);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * Reverse of blockByAddress: clears blocked on each matching stored contact, again in
     * ContactDao only.
     */
    public void unblockByAddress(List<String> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");

        for (String address : addresses) {
            Iterable allContacts = contactDao.getAll();

            final ArrayList matchingContacts = new ArrayList();
            Iterator contactIterator = allContacts.iterator();

            while (contactIterator.hasNext()) {
                Object item = contactIterator.next();
                Contact contact = (Contact) item;
                Iterable contactPhones = contact.phones;
                boolean hasAddress;
                if (contactPhones instanceof Collection && ((Collection) contactPhones).isEmpty()) {
                    hasAddress = false;
                } else {
                    Iterator phoneIterator = contactPhones.iterator();

                    while (true) {
                        if (!phoneIterator.hasNext()) {
                            hasAddress = false;
                            break;
                        }

                        Phone phone = (Phone) phoneIterator.next();
                        if (phoneNumberUtils.isSameNumber(phone.address, address)) {
                            hasAddress = true;
                            break;
                        }
                    }
                }

                if (hasAddress) {
                    matchingContacts.add(item);
                }
            }

            for (final Contact contact : (ArrayList<Contact>) matchingContacts) {
                ResourceCompat.runSafely(new Function0() {
                    @Override
                    public Object invoke() {
                        // If the address is still in the stored block list, the next refresh marks
                        // the contact blocked again.
                        contact.blocked = false;
                        Contact[] updatedContacts = new Contact[]{contact};
                        contactDao.update(updatedContacts);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }
}
