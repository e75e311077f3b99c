/*
 * Keeps a local call-log table in step with the device call log and publishes the progress of each
 * sync. syncCallLog reads call-log rows through the cursor provider and enriches each one with the
 * first matching contact row and a blocked flag taken from the stored block addresses. It also
 * raises sortIndex on contacts that own the number, then inserts the entry, while loadingState
 * carries the progress. The four address methods rewrite flags on entries that are already stored,
 * matching numbers with phoneNumberUtils.isSameNumber, so they only see what an earlier sync
 * inserted.
 */
package app.calllog;

import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.database.Cursor;

import app.blocks.BlockAddress;
import app.phone.PhoneNumberMatcher;

import app.calllog.model.CallLogEntry;

import contacts.Contact;
import contacts.Phone;

import app.db.BlockAddressDao;
import app.db.CallLogDao;
import app.db.ContactDao;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photo.ContactInfo;
import app.state.ContactsResult;

import app.calls.ContactsCursorProvider;

import app.util.ResourceCompat;

public final class CallLogRepository {
    public final ContactsCursorProvider cursorManager;
    public final CallLogDao callLogDao;
    public final PhoneNumberMatcher phoneNumberUtils;
    public final ContactDao contactDao;
    public final BlockAddressDao blockAddressDao;

    /**
     * Carries the lifecycle of syncCallLog: LoadingState, then SuccessState or ErrorState, then
     * IdleState. As a BehaviorSubject it holds the last value, which syncCallLog reads back to
     * reject overlapping calls.
     */
    public final BehaviorSubject loadingState;
    /**
     * Starts as IdleState like loadingState; nothing in this class emits to it after construction.
     */
    public final BehaviorSubject refreshState;

    public final BehaviorSubject getLoadingState() {
        return this.loadingState;
    }

    public final BehaviorSubject getRefreshState() {
        return this.refreshState;
    }

    /**
     * Runs synchronously on the calling thread. callsListLimit is passed straight to queryCallLog,
     * and clearFirst wipes the table before the new rows are inserted; without it, the inserts go
     * on top of the rows already stored.
     */
    public final void syncCallLog(final int callsListLimit, final boolean clearFirst) {
        final BehaviorSubject state = this.loadingState;
        // Re-entry guard: if the current state reports loading, the call returns without emitting
        // anything or touching any table.
        if (((ContactsResult) state.getValue()).loading) {
            return;
        }
        // Published before any table work; the last two emissions of this method replace it.
        state.onNext(ContactsResult.LoadingState.INSTANCE);
        if (clearFirst) {
            this.callLogDao.clearAll();
        }

        // The block list is read once, after any clear, and reused for every call-log row, so
        // addresses blocked while the task runs are not reflected in the inserted entries.
        final List<BlockAddress> blocks = this.blockAddressDao.getAll();
        // A Ref holder lets the local task class write the outcome that the code after runSafely
        // reads; it becomes true only when invoke runs to its end.
        final kotlin.jvm.internal.Ref.BooleanRef success = new kotlin.jvm.internal.Ref.BooleanRef();
        success.element = false;
        final class CallLogLoadTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ContactsCursorProvider cursorSource = CallLogRepository.this.cursorManager;
                ContactDao contactsDao = CallLogRepository.this.contactDao;
                // A null cursor skips the loop but still counts as success, so an unavailable call
                // log yields SuccessState with no inserts.
                Cursor cursor = cursorSource.queryCallLog(callsListLimit);
                if (cursor != null) {
                    Closeable closeable = cursor;
                    Throwable error = null;
                    try {
                        while (cursor.moveToNext()) {
                            // Columns are read by fixed position, so the projection behind
                            // queryCallLog must keep index 0 as the id, 2 as the name, 5 as the
                            // number, and 6 to 10 as number type, label, call type, date and
                            // duration.
                            long id = cursor.getLong(0);
                            String name = cursor.getString(2);
                            String numberAddress = cursor.getString(5);
                            int numberType = cursor.getInt(6);
                            String numberLabel = cursor.getString(7);
                            int type = cursor.getInt(8);
                            long date = cursor.getLong(9);
                            long duration = cursor.getLong(10);

                            // contacts owning this number
                            List<Contact> matching = new ArrayList<>();
                            // getAll is called once per call-log row, so the cost grows with rows
                            // times contacts times phones.
                            for (Object element : contactsDao.getAll()) {
                                Contact contact = (Contact) element;
                                boolean hasNumber = false;
                                for (Phone phone : contact.phones) {
                                    // A contact is added once even if several of its phones match,
                                    // because the inner loop breaks on the first hit.
                                    if (phoneNumberUtils.isSameNumber(phone.address, numberAddress)) {
                                        hasNumber = true;
                                        break;
                                    }
                                }
                                if (hasNumber) {
                                    matching.add(contact);
                                }
                            }

                            // sortIndex rises by one per call-log row, not per distinct number: a
                            // number that appears in three rows adds 3 to each contact that owns
                            // it.
                            for (Contact contact : matching) {
                                contact.sortIndex = contact.sortIndex + 1;
                                contactsDao.update(contact);
                            }

                            // Only the first row of this lookup is used. When the lookup returns
                            // null or no rows, the name, ids and lookup key stay null and starred
                            // stays false.
                            Cursor contactCursor = CallLogRepository.this.cursorManager.queryContactsByAddress(numberAddress);
                            boolean starred = false;
                            String contactName = null;
                            String lookupKey = null;
                            Long contactId = null;
                            Long rowContactId = null;
                            if (contactCursor != null) {
                                Closeable contactCloseable = contactCursor;
                                Throwable contactError = null;
                                try {
                                    if (contactCursor.moveToFirst()) {
                                        rowContactId = contactCursor.getLong(0);
                                        contactName = contactCursor.getString(1);
                                        contactId = contactCursor.getLong(3);
                                        lookupKey = contactCursor.getString(4);
                                        // Starred is true only when column 5 holds exactly "1"; a
                                        // null or any other text gives false.
                                        starred = Intrinsics.areEqual(contactCursor.getString(5), "1");
                                    }
                                } catch (Throwable contactFailure) {
                                    contactError = contactFailure;
                                    throw contactFailure;
                                } finally {
                                    // closeFinally closes the contact cursor on every exit; if an
                                    // exception is already in flight, a close failure is attached
                                    // to it as suppressed instead of hiding it.
                                    kotlin.io.CloseableKt.closeFinally(contactCloseable, contactError);
                                }
                            }

                            boolean blocked = false;
                            // Blocked uses the same matching rule as the contact scan, checked
                            // against the snapshot taken before the task started.
                            for (BlockAddress block : blocks) {
                                if (phoneNumberUtils.isSameNumber(block.address, numberAddress)) {
                                    blocked = true;
                                    break;
                                }
                            }

                            // contactName comes from the contact lookup, while name is the call
                            // log's own column 2. contactId (column 3) and rowContactId (column 0)
                            // come from the same lookup row and are null when it found nothing.
                            CallLogEntry entry = new CallLogEntry(id, contactName, name, new ContactInfo(contactId, lookupKey), numberAddress, numberType, numberLabel, type, rowContactId, date, duration, starred, blocked);
                            CallLogRepository.this.callLogDao.insert(entry);
                        }
                    } catch (Throwable failure) {
                        error = failure;
                        // Rethrown after being recorded so closeFinally can close the call-log
                        // cursor; the exception then leaves invoke before success is set.
                        throw failure;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(closeable, error);
                    }
                }
                success.element = true;

                return Unit.INSTANCE;
            }

            CallLogLoadTask() {
                super(0);
            }
        }

        // The task runs inline through runSafely; if that returns without invoke completing,
        // success is still false and ErrorState follows.
        ResourceCompat.runSafely(new CallLogLoadTask());
        state.onNext(success.element ? ContactsResult.SuccessState.INSTANCE : ContactsResult.ErrorState.INSTANCE);
        // IdleState is emitted last, so it is the value left held after every sync that reaches
        // this line.
        state.onNext(ContactsResult.IdleState.INSTANCE);
    }


    /**
     * For each address, every stored entry whose number matches is marked blocked and updated one
     * by one. An empty list returns at once, an address with no match is skipped, and repeating an
     * address only rewrites the same flag.
     */
    public final void blockAddresses(List<String> addresses) {
        Iterator<String> addressIterator = addresses.iterator();

        while(true) {
            String entryNumber;
            List<CallLogEntry> matches;
            do {
                if (!addressIterator.hasNext()) {
                    return;
                }

                String address = addressIterator.next();
                CallLogDao dao = this.callLogDao;
                // The whole table is read again for each address, so the work grows with addresses
                // times entries.
                final Iterable entries = dao.getAll();
                matches = new ArrayList<>();
                final Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CallLogEntry entry = (CallLogEntry) iterator.next();
                    entryNumber = entry.number;
                    if (this.phoneNumberUtils.isSameNumber(entryNumber, address)) {
                        matches.add(entry);
                    }
                }
            } while(matches.isEmpty());

            Iterator<CallLogEntry> matchIterator = matches.iterator();

            while(matchIterator.hasNext()) {
                CallLogEntry match = matchIterator.next();
                match.blocked = true;
                this.callLogDao.update(match);
            }
        }
    }

    /**
     * Matches addresses the same way as blockAddresses, but clears starred on each matching entry.
     */
    public final void unstarAddresses(List<String> addresses) {
        // Returns only when the address iterator is exhausted; a null list fails at the iterator()
        // call.
        Iterator<String> addressIterator = addresses.iterator();

        while(true) {
            String address;
            List<CallLogEntry> matches;
            do {
                if (!addressIterator.hasNext()) {
                    return;
                }

                address = addressIterator.next();
                CallLogDao dao = this.callLogDao;
                final Iterable entries = dao.getAll();
                matches = new ArrayList<>();
                final Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CallLogEntry entry = (CallLogEntry) iterator.next();
                    String entryNumber = entry.number;
                    if (this.phoneNumberUtils.isSameNumber(entryNumber, address)) {
                        matches.add(entry);
                    }
                }
            } while(matches.isEmpty());

            Iterator<CallLogEntry> matchIterator = matches.iterator();

            while(matchIterator.hasNext()) {
                CallLogEntry match = matchIterator.next();
                // Each match is written back separately, so a failure partway through leaves the
                // earlier entries already unstarred.
                match.starred = false;
                this.callLogDao.update(match);
            }
        }
    }

    /**
     * Matches addresses the same way as blockAddresses, but sets starred on each matching entry.
     */
    public final void starAddresses(List<String> addresses) {
        Iterator<String> addressIterator = addresses.iterator();

        while(true) {
            String address;
            List<CallLogEntry> matches;
            do {
                if (!addressIterator.hasNext()) {
                    return;
                }

                address = addressIterator.next();
                CallLogDao dao = this.callLogDao;
                final Iterable entries = dao.getAll();
                matches = new ArrayList<>();
                final Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CallLogEntry entry = (CallLogEntry) iterator.next();
                    String entryNumber = entry.number;
                    if (this.phoneNumberUtils.isSameNumber(entryNumber, address)) {
                        matches.add(entry);
                    }
                }
            } while(matches.isEmpty());

            Iterator<CallLogEntry> matchIterator = matches.iterator();

            while(matchIterator.hasNext()) {
                CallLogEntry match = matchIterator.next();
                // Entries are updated even when they are already starred, since the current value
                // is never checked.
                match.starred = true;
                this.callLogDao.update(match);
            }
        }
    }

    /**
     * Clears blocked on the matching stored entries only. The addresses stay in blockAddressDao,
     * so a later syncCallLog marks any still-listed number blocked again.
     */
    public final void unblockAddresses(List<String> addresses) {
        Iterator<String> addressIterator = addresses.iterator();

        while(true) {
            String address;
            List<CallLogEntry> matches;
            do {
                if (!addressIterator.hasNext()) {
                    return;
                }

                address = addressIterator.next();
                CallLogDao dao = this.callLogDao;
                final Iterable entries = dao.getAll();
                matches = new ArrayList<>();
                final Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    CallLogEntry entry = (CallLogEntry) iterator.next();
                    String entryNumber = entry.number;
                    if (this.phoneNumberUtils.isSameNumber(entryNumber, address)) {
                        matches.add(entry);
                    }
                }
            } while(matches.isEmpty());

            Iterator<CallLogEntry> matchIterator = matches.iterator();

            while(matchIterator.hasNext()) {
                CallLogEntry match = matchIterator.next();
                match.blocked = false;
                this.callLogDao.update(match);
            }
        }
    }

    /**
     * All five dependencies are stored as given. Both subjects start holding IdleState, so a
     * subscriber receives a value right away.
     */
    public CallLogRepository( ContactsCursorProvider cursorManager,  CallLogDao callLogDao,  PhoneNumberMatcher phoneNumberUtils,  ContactDao contactDao,  BlockAddressDao blockAddressDao) {
        super();
        this.cursorManager = cursorManager;
        this.callLogDao = callLogDao;
        this.phoneNumberUtils = phoneNumberUtils;
        this.contactDao = contactDao;
        this.blockAddressDao = blockAddressDao;
        ContactsResult.IdleState idle = ContactsResult.IdleState.INSTANCE;
        this.loadingState = BehaviorSubject.createDefault(idle);
        this.refreshState = BehaviorSubject.createDefault(idle);
    }
}
