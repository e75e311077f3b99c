package call.color.flash.phone.callerscreen.flashlight.launcher.feature.search;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.calllog.model.CallLogEntry;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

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


/**
 * Search screen that matches contacts and call log entries against the typed text.
 */
public final class SearchActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;
    public SearchAdapter searchAdapter;
    public ContactDao contactDao;
    public CallLogDao callLogDao;
    public CallActions navigator;
    public AddressDialog addressesDialog;
    public final PermissionRequester phoneRequester = new PermissionRequester(this, Manifest.permission.CALL_PHONE);
    /**
     * The query comes lazily from the "query" intent extra. A missing extra becomes "", so callers
     * can test its length without a null check.
     */
    public final kotlin.Lazy<String> query = kotlin.LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            String stringExtra = SearchActivity.this.getIntent().getStringExtra("query");
            return stringExtra == null ? "" : stringExtra;
        }
    });
    /**
     * Views cached by id. Only views that were found are stored.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Empty text lists every contact that has a phone, with no matching. Other text is matched
     * against contacts and unlinked call log entries. Either way the add, message and video call
     * rows follow the digit check.
     */
    public final void filterResults(String text) {
        // TextUtils.isDigitsOnly returns true for "", so empty text also shows the action rows.
        // "5551234" is matched against phone numbers. "+1 555" has non-digits, so it is matched
        // against names.
        boolean isDigitsOnly = TextUtils.isDigitsOnly(text);
        if (text.length() == 0) {
            SearchAdapter searchAdapter = getSearchAdapter();
            ContactDao contactDao = this.contactDao;
            Iterable all = contactDao.getAll();
            ArrayList arrayList = new ArrayList();
            for (Object item : all) {
                // Contacts with no phone number stay out of the unfiltered list.
                if (!((Contact) item).phones.isEmpty()) {
                    arrayList.add(item);
                }
            }
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(new SearchItem.ContactItem((Contact) it.next()));
            }
            searchAdapter.setItems(arrayList2);
        } else {
            ContactDao contactDao2 = this.contactDao;
            Iterable all2 = contactDao2.getAll();
            ArrayList arrayList3 = new ArrayList();
            Iterator it2 = all2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next = it2.next();
                Contact contact = (Contact) next;
                // In digit mode the phone text is matched instead of the name.
                String displayName = isDigitsOnly ? contact.phoneAddresses() : contact.displayName();
                // Both sides are lowercased with the same locale, so case does not affect the
                // match.
                Locale locale = Locale.getDefault();
                String lowerCase = displayName.toLowerCase(locale);
                String lowerCase2 = text.toLowerCase(locale);
                if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                    arrayList3.add(next);
                }
            }
            ArrayList arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                arrayList4.add(new SearchItem.SuggestedItem((Contact) it3.next(), text));
            }
            CallLogDao callLogDao = this.callLogDao;
            Iterable all3 = callLogDao.getAll();
            ArrayList arrayList5 = new ArrayList();
            for (Object item : all3) {
                // Entries linked to a contact are skipped here. Those contacts are already covered
                // by the contact search above.
                if (((CallLogEntry) item).contactId == null) {
                    arrayList5.add(item);
                }
            }
            ArrayList arrayList6 = new ArrayList();
            Iterator it4 = arrayList5.iterator();
            while (true) {
                if (!it4.hasNext()) {
                    break;
                }
                Object next2 = it4.next();
                CallLogEntry callLogEntry = (CallLogEntry) next2;
                String displayName2 = isDigitsOnly ? callLogEntry.number : callLogEntry.displayName();
                Locale locale2 = Locale.getDefault();
                String lowerCase3 = displayName2.toLowerCase(locale2);
                String lowerCase4 = text.toLowerCase(locale2);
                if (StringsKt.contains(lowerCase3, lowerCase4, false)) {
                    arrayList6.add(next2);
                }
            }
            ArrayList arrayList7 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList6, 10));
            Iterator it5 = arrayList6.iterator();
            while (it5.hasNext()) {
                arrayList7.add(new SearchItem.CallLogItem((CallLogEntry) it5.next(), text));
            }
            // The call log matches go in as the first argument and the contact matches as the
            // second.
            getSearchAdapter().setItems(CollectionsKt.plus(arrayList7, arrayList4));
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.viewAdd);
        linearLayout.setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.viewMessage);
        linearLayout2.setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
        LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.viewVideoCall);
        linearLayout3.setVisibility(isDigitsOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        final LsRecyclerView lsRecyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);
        SearchAdapter searchAdapter = getSearchAdapter();
        // The empty view is attached and sized to the current data before any data is set, so it
        // is right from the start.
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.viewEmptySearch);
        searchAdapter.emptyView = linearLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(searchAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        searchAdapter.updateHeaderMargin(new kotlin.Pair<>(Boolean.TRUE, Boolean.FALSE));
        lsRecyclerView.setAdapter(searchAdapter);
        // Same list as filterResults with empty text, but the action rows keep their layout state.
        if (this.query.getValue().length() == 0) {
            SearchAdapter searchAdapter2 = getSearchAdapter();
            ContactDao contactDao = this.contactDao;
            Iterable all = contactDao.getAll();
            ArrayList arrayList = new ArrayList();
            for (Object item : all) {
                if (!((Contact) item).phones.isEmpty()) {
                    arrayList.add(item);
                }
            }
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(new SearchItem.ContactItem((Contact) it.next()));
            }
            searchAdapter2.setItems(arrayList2);
        } else {
            ((LsEditText) findCachedView(R.id.editSearch)).setText(this.query.getValue());
            filterResults(this.query.getValue());
        }
        ((LsEditText) findCachedView(R.id.editSearch)).addTextChangedListener(new SearchTextWatcher(this));
        ((AppCompatImageView) findCachedView(R.id.back)).setOnClickListener(new LanguageClickHandler(this, 2));
        ((LinearLayout) findCachedView(R.id.viewAdd)).setOnClickListener(new AddClickListener());
        ((LinearLayout) findCachedView(R.id.viewMessage)).setOnClickListener(new MessageClickListener(1));
        ((LinearLayout) findCachedView(R.id.viewVideoCall)).setOnClickListener(new VideoCallClickListener(1));
        // A matched contact is called as on the main screen, through the address dialog when it has
        // several numbers.
        getSearchAdapter().selectionItems.ofType(Contact.class)
                .subscribe(new TaskConsumer(new ContactClickHandler(this, phoneRequester, navigator, addressesDialog), 0));
        addressesDialog.adapter.clickRelay.subscribe(new TaskConsumer(new CallContactHandler(phoneRequester, navigator), 0));
        getSearchAdapter().attachActivity(this);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Returns null when the id is not in the layout. Misses are not cached, so later calls look
     * again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View view = (View) linkedHashMap.get(valueOf);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(valueOf, view);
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
