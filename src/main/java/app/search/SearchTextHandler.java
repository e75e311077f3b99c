/*
 * Rebuilds MainActivity's search list each time it receives the search text, reading contacts and
 * call logs from the activity's contactDao and callLogDao. An empty query shows the placeholder
 * text in the secondary colour and lists every contact that has at least one phone. A non-empty
 * query echoes itself in the primary colour and lists unknown call-log entries whose text contains
 * it, ahead of contacts matched the same way. Whether numbers or names are compared, and whether
 * the add, message and video-call rows show, both follow from whether the query is all digits.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.BaseBindingAdapter;
import app.db.CallLogDao;
import app.db.ContactDao;
import model.SearchItem;
import app.util.ResourceCompat;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import app.calllog.model.CallLogEntry;

import com.basic.common.widget.LsTextView;

import contacts.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;


public final class SearchTextHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override // Function1
    public final Object invoke(Object value) {
        boolean digitsOnly;
        CharSequence charSequence = (CharSequence) value;
        // A null value is treated as the empty string and takes the empty-query branch.
        String query = charSequence != null ? charSequence.toString() : null;
        if (query == null) {
            query = "";
        }
        // TextUtils.isDigitsOnly is also true for an empty string, so a cleared field still shows
        // the three action rows; "555" counts as digits, while "+1 555" has a plus and a space and
        // is matched by name.
        if (TextUtils.isDigitsOnly(query)) {
            digitsOnly = true;
        } else {
            digitsOnly = false;
        }
        int length = query.length();
        MainActivity activity = this.activity;
        if (length == 0) {
            ((LsTextView) activity.findCachedView(R.id.editSearch)).setText(activity.getString(R.string.search_contact_places));
            ((LsTextView) activity.findCachedView(R.id.editSearch))
                    .setTextColor(ResourceCompat.getAttrColor(activity, android.R.attr.textColorSecondary));
            // In this branch the text is not used for filtering and no call-log rows are added.
            BaseBindingAdapter searchAdapter = activity.getSearchAdapter();
            ContactDao contactDao = activity.contactDao;
            // Reading contactDao before it is set throws UninitializedPropertyAccessException;
            // throw null after it is never reached.
            if (contactDao != null) {
                Iterable<Contact> allContacts = contactDao.getAll();
                ArrayList<Contact> withPhones = new ArrayList<>();
                for (Contact contact : allContacts) {
                    if (!contact.phones.isEmpty()) {
                        withPhones.add(contact);
                    }
                }
                // collectionSizeOrDefault only presizes the list, using the source's size when it
                // is a Collection and 10 otherwise.
                ArrayList contactItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(withPhones, 10));
                Iterator<Contact> iterator = withPhones.iterator();
                while (iterator.hasNext()) {
                    contactItems.add(new SearchItem.ContactItem(iterator.next()));
                }
                searchAdapter.setItems(contactItems);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contactDao");
                throw null;
            }
        } else {
            ((LsTextView) activity.findCachedView(R.id.editSearch)).setText(query);
            ((LsTextView) activity.findCachedView(R.id.editSearch))
                    .setTextColor(ResourceCompat.getAttrColor(activity, android.R.attr.textColorPrimary));
            ContactDao contactDao = activity.contactDao;
            if (contactDao != null) {
                Iterable<Contact> allContacts = contactDao.getAll();
                ArrayList<Contact> matchedContacts = new ArrayList<>();
                for (Contact contact : allContacts) {
                    String text;
                    // An all-digit query is compared with the contact's phoneAddresses() text; any
                    // other query is compared with displayName().
                    if (digitsOnly) {
                        text = contact.phoneAddresses();
                    } else {
                        text = contact.displayName();
                    }
                    // Both sides are lowercased with the default locale, making this a
                    // case-insensitive substring test: "ann" matches "Joanne" and "JOANNE" alike.
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    String lowerCase = text.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    Locale queryLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(queryLocale, "getDefault()");
                    String lowerQuery = query.toLowerCase(queryLocale);
                    Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase(locale)");
                    if (kotlin.text.StringsKt.contains(lowerCase, lowerQuery, false)) {
                        matchedContacts.add(contact);
                    }
                }
                ArrayList contactItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchedContacts, 10));
                Iterator<Contact> contactIterator = matchedContacts.iterator();
                while (contactIterator.hasNext()) {
                    // Each contact match keeps the query alongside it as a SuggestedItem, unlike
                    // the empty-query ContactItem rows.
                    contactItems.add(new SearchItem.SuggestedItem(contactIterator.next(), query));
                }
                CallLogDao callLogDao = activity.callLogDao;
                if (callLogDao != null) {
                    Iterable<CallLogEntry> allCallLogs = callLogDao.getAll();
                    ArrayList<CallLogEntry> unknownCallLogs = new ArrayList<>();
                    Iterator<CallLogEntry> callLogIterator = allCallLogs.iterator();
                    while (callLogIterator.hasNext()) {
                        CallLogEntry next = callLogIterator.next();
                        boolean noContact;
                        // Only entries with a null contactId are searched; entries linked to a
                        // contact are left out, so a call is listed through its contact rather
                        // than as a log row.
                        if (next.contactId == null) {
                            noContact = true;
                        } else {
                            noContact = false;
                        }
                        if (noContact) {
                            unknownCallLogs.add(next);
                        }
                    }
                    ArrayList<CallLogEntry> matchedCallLogs = new ArrayList<>();
                    for (CallLogEntry callLog : unknownCallLogs) {
                        String text;
                        if (digitsOnly) {
                            // As with contacts, digits are matched against the raw number and
                            // anything else against displayName().
                            text = callLog.number;
                        } else {
                            text = callLog.displayName();
                        }
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerCase = text.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        Locale queryLocale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(queryLocale, "getDefault()");
                        String lowerQuery = query.toLowerCase(queryLocale);
                        Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase(locale)");
                        if (kotlin.text.StringsKt.contains(lowerCase, lowerQuery, false)) {
                            matchedCallLogs.add(callLog);
                        }
                    }
                    ArrayList callLogItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchedCallLogs, 10));
                    Iterator<CallLogEntry> matchIterator = matchedCallLogs.iterator();
                    while (matchIterator.hasNext()) {
                        callLogItems.add(new SearchItem.CallLogItem(matchIterator.next(), query));
                    }
                    // plus returns a new list with the call-log items first, then the contacts: 2
                    // log matches and 3 contact matches give 5 rows, the logs at positions 0 and
                    // 1.
                    java.util.List allItems = kotlin.collections.CollectionsKt.plus(callLogItems, contactItems);
                    activity.getSearchAdapter().setItems(allItems);
                } else {
                    // Reached only when contactDao is set but callLogDao is not, after contact
                    // matching has already run.
                    Intrinsics.throwUninitializedPropertyAccessException("callLogDao");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("contactDao");
                throw null;
            }
        }
        // This runs after either branch, so row visibility always tracks the latest query text.
        LinearLayout viewAdd = (LinearLayout) activity.findCachedView(R.id.viewAdd);
        Intrinsics.checkNotNullExpressionValue(viewAdd, "viewAdd");
        // The three action rows always switch together.
        viewAdd.setVisibility(digitsOnly ? View.VISIBLE : View.GONE);
        LinearLayout viewMessage = (LinearLayout) activity.findCachedView(R.id.viewMessage);
        Intrinsics.checkNotNullExpressionValue(viewMessage, "viewMessage");
        viewMessage.setVisibility(digitsOnly ? View.VISIBLE : View.GONE);
        LinearLayout viewVideoCall = (LinearLayout) activity.findCachedView(R.id.viewVideoCall);
        Intrinsics.checkNotNullExpressionValue(viewVideoCall, "viewVideoCall");
        viewVideoCall.setVisibility(digitsOnly ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }

    /**
     * Only the activity is kept; views, daos and the adapter are looked up from it on every call,
     * so they may change between calls.
     */
    public SearchTextHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
