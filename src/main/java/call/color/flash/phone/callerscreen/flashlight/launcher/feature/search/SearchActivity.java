/*
 * Shows a search screen that filters stored contacts and call log entries without a linked contact
 * as the user types. onCreate connects the adapter and its empty view. It then fills the list
 * either with every contact that has a phone or, when the intent carries a "query" extra, with the
 * results of filterResults for that text. After that it attaches the text watcher and the click
 * and selection handlers. filterResults rebuilds the whole adapter list on each call and shows the
 * add, message and video call buttons only for digit queries. Views are looked up through
 * findCachedView, which keeps them in viewCache by id.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.search;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.calllog.model.CallLogEntry;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import contacts.Contact;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.LsEditText;
import com.basic.common.widget.scroll.LsRecyclerView;
import com.zipoapps.permissions.PermissionRequester;

import model.SearchItem;

import language.LanguageClickHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.address.AddressDialog;
import app.di.CallActions;
import app.rx.TaskConsumer;
import app.search.CallContactHandler;
import app.search.ContactClickHandler;
import app.search.SearchAdapter;
import app.search.VideoCallClickListener;

import calling.ui.MessageClickListener;

import app.ui.BaseActivity;

import app.db.CallLogDao;
import app.db.ContactDao;


public final class SearchActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * None of searchAdapter, the DAOs, navigator or addressesDialog is assigned in this class;
     * onCreate dereferences the adapter and addressesDialog, and contactDao when the query is
     * empty, so they must be set before it runs.
     */
    public SearchAdapter searchAdapter;
    public ContactDao contactDao;
    public CallLogDao callLogDao;
    public CallActions navigator;
    public AddressDialog addressesDialog;
    /**
     * One requester for CALL_PHONE, shared by the contact click handler and the address dialog
     * handler that onCreate subscribes.
     */
    public final PermissionRequester phoneRequester = new PermissionRequester(this, Manifest.permission.CALL_PHONE);
    /**
     * Evaluated on the first getValue and then cached, so all three reads in onCreate see the same
     * string; a missing extra becomes "".
     */
    public final kotlin.Lazy<String> query = kotlin.LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            String stringExtra = SearchActivity.this.getIntent().getStringExtra("query");
            return stringExtra == null ? "" : stringExtra;
        }
    });
    /**
     * Maps an Integer view id to its View; only findCachedView fills it.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Replaces the adapter's items with matches for text; for example "555" keeps contacts whose
     * phoneAddresses contain 555, while "ann" keeps names containing "Ann" or "ANN".
     */
    public final void filterResults(String text) {
        // Computed once, before the branch, because it picks both the field to match and the
        // button visibility at the end; empty text counts as digits-only, so the buttons show for
        // an empty query.
        boolean isDigitsOnly = TextUtils.isDigitsOnly(text);
        // Empty text lists every contact with at least one phone, the same list onCreate builds
        // for an empty query.
        if (text.length() == 0) {
            SearchAdapter searchAdapter = getSearchAdapter();
            Iterable allContacts = this.contactDao.getAll();
            ArrayList contactsWithPhone = new ArrayList();
            for (Object item : allContacts) {
                if (!((Contact) item).phones.isEmpty()) {
                    contactsWithPhone.add(item);
                }
            }
            // The list is presized to the filtered count; 10 is only the fallback for an iterable
            // whose size is unknown.
            ArrayList contactItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(contactsWithPhone, 10));
            Iterator contactIterator = contactsWithPhone.iterator();
            while (contactIterator.hasNext()) {
                contactItems.add(new SearchItem.ContactItem((Contact) contactIterator.next()));
            }
            searchAdapter.setItems(contactItems);
        } else {
            Iterable allContacts = this.contactDao.getAll();
            ArrayList matchingContacts = new ArrayList();
            Iterator contactIterator = allContacts.iterator();
            while (true) {
                if (!contactIterator.hasNext()) {
                    break;
                }
                Object nextContact = contactIterator.next();
                Contact contact = (Contact) nextContact;
                // A digit query is matched against the contact's phone addresses, any other query
                // against its display name.
                String contactText = isDigitsOnly ? contact.phoneAddresses() : contact.displayName();
                Locale locale = Locale.getDefault();
                // Both sides are lowered with the default locale, so the plain substring test
                // below becomes case-insensitive.
                String lowerContactText = contactText.toLowerCase(locale);
                String lowerQuery = text.toLowerCase(locale);
                if (StringsKt.contains(lowerContactText, lowerQuery, false)) {
                    matchingContacts.add(nextContact);
                }
            }
            ArrayList suggestedItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchingContacts, 10));
            Iterator matchingContactIterator = matchingContacts.iterator();
            while (matchingContactIterator.hasNext()) {
                suggestedItems.add(new SearchItem.SuggestedItem((Contact) matchingContactIterator.next(), text));
            }
            Iterable allCallLogs = this.callLogDao.getAll();
            ArrayList unlinkedCallLogs = new ArrayList();
            for (Object item : allCallLogs) {
                // Only entries with a null contactId are searched, so a call with a saved contact
                // is represented by the contact suggestion rather than by its log entry.
                if (((CallLogEntry) item).contactId == null) {
                    unlinkedCallLogs.add(item);
                }
            }
            ArrayList matchingCallLogs = new ArrayList();
            Iterator callLogIterator = unlinkedCallLogs.iterator();
            while (true) {
                if (!callLogIterator.hasNext()) {
                    break;
                }
                Object nextCallLog = callLogIterator.next();
                CallLogEntry callLogEntry = (CallLogEntry) nextCallLog;
                // As with contacts, digits match the raw number and other text matches the entry's
                // display name.
                String entryText = isDigitsOnly ? callLogEntry.number : callLogEntry.displayName();
                Locale locale = Locale.getDefault();
                String lowerEntryText = entryText.toLowerCase(locale);
                String lowerQuery = text.toLowerCase(locale);
                if (StringsKt.contains(lowerEntryText, lowerQuery, false)) {
                    matchingCallLogs.add(nextCallLog);
                }
            }
            ArrayList callLogItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchingCallLogs, 10));
            Iterator matchingCallLogIterator = matchingCallLogs.iterator();
            while (matchingCallLogIterator.hasNext()) {
                callLogItems.add(new SearchItem.CallLogItem((CallLogEntry) matchingCallLogIterator.next(), text));
            }
            // Call log items come first: with 2 matching calls and 3 matching contacts the adapter
            // gets 5 items, the calls at positions 0 and 1.
            getSearchAdapter().setItems(CollectionsKt.plus(callLogItems, suggestedItems));
        }
        // "123" shows these three buttons; "a1" or "ann" hides them.
        findCachedView(R.id.viewAdd).setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
        findCachedView(R.id.viewMessage).setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
        findCachedView(R.id.viewVideoCall).setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        final LsRecyclerView lsRecyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);
        SearchAdapter searchAdapter = getSearchAdapter();
        View emptyView = findCachedView(R.id.viewEmptySearch);
        // The empty view is shown at once from the adapter's current items, before any items are
        // set.
        searchAdapter.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(searchAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        searchAdapter.updateHeaderMargin(new kotlin.Pair<>(Boolean.TRUE, Boolean.FALSE));
        lsRecyclerView.setAdapter(searchAdapter);
        // An empty query fills the list directly without calling filterResults, so the three
        // button visibilities stay as the layout defines them.
        if (this.query.getValue().length() == 0) {
            Iterable allContacts = this.contactDao.getAll();
            ArrayList contactsWithPhone = new ArrayList();
            for (Object item : allContacts) {
                if (!((Contact) item).phones.isEmpty()) {
                    contactsWithPhone.add(item);
                }
            }
            ArrayList contactItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(contactsWithPhone, 10));
            Iterator contactIterator = contactsWithPhone.iterator();
            while (contactIterator.hasNext()) {
                contactItems.add(new SearchItem.ContactItem((Contact) contactIterator.next()));
            }
            getSearchAdapter().setItems(contactItems);
        } else {
            ((LsEditText) findCachedView(R.id.editSearch)).setText(this.query.getValue());
            filterResults(this.query.getValue());
        }
        ((LsEditText) findCachedView(R.id.editSearch)).addTextChangedListener(new SearchTextWatcher(this));
        findCachedView(R.id.back).setOnClickListener(new LanguageClickHandler(this, 2));
        findCachedView(R.id.viewAdd).setOnClickListener(new AddClickListener());
        findCachedView(R.id.viewMessage).setOnClickListener(new MessageClickListener(1));
        findCachedView(R.id.viewVideoCall).setOnClickListener(new VideoCallClickListener(1));
        // A matched contact is called as on the main screen, through the address dialog when it has
        // several numbers.
        getSearchAdapter().selectionItems.ofType(Contact.class)
                .subscribe(new TaskConsumer(new ContactClickHandler(this, phoneRequester, navigator, addressesDialog), 0));
        // A choice in the address dialog is handed to a second handler that shares the same
        // requester and navigator.
        addressesDialog.adapter.clickRelay.subscribe(new TaskConsumer(new CallContactHandler(phoneRequester, navigator), 0));
        getSearchAdapter().attachActivity(this);
    }

    @Override
    public final void onBackPressed() {
        // Closes the activity directly instead of calling super.
        finish();
    }

    /**
     * Returns the view for id, calling findViewById only on a cache miss; a null result is not
     * stored, so a missing id is looked up again on every call and null is returned.
     */
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) linkedHashMap.get(key);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(key, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final SearchAdapter getSearchAdapter() {
        return this.searchAdapter;
    }
}
