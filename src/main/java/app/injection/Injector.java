/*
 * Builds the dialer's shared objects once, in dependency order, and hands them to screens,
 * fragments and receivers by assigning their public fields. The database, DAOs, repositories, use
 * cases, settings and CallActions are single instances shared by every consumer. Adapters and
 * dialogs are built fresh on each request, mostly on the requesting screen's context. Fields must
 * be injected before a screen reads them, and the fragment methods need an attached fragment.
 */
package app.injection;

import android.content.Context;

import app.address.AddressDialog;
import app.calllog.RecentFragment;
import app.calllog.history.CallLogHistoryAdapter;
import app.contacts.ContactAdapter;
import app.contacts.ContactsFragment;
import app.contacts.ContactsFragmentInjector;
import app.di.CallActions;
import app.favorites.FavoriteContactAdapter;
import app.favorites.FavoriteItemAdapter;
import app.favorites.FavoritesFragment;
import app.favorites.FrequentContactsAdapter;
import app.history.HistoryActivityInjector;
import app.search.SearchAdapter;
import app.ui.BaseActivity;

import calling.ui.CallHolder;

import broadcast.BaseReceiver;

import language.LanguageAdapter;
import language.LanguageInjector;

import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.calls.BlockAddressManager;
import app.calls.ContactsCursorProvider;
import app.calls.PermissionManager;
import app.db.AppDatabase;
import app.db.BlockAddressDao;
import app.db.CallLogDao;
import app.db.ContactDao;
import app.phone.PhoneNumberMatcher;
import app.rx.BlockAddressesUseCase;
import app.rx.UnblockAddressesUseCase;
import app.rx.MarkFavoritesUseCase;
import app.rx.CallLogTimerLoader;
import app.rx.UnmarkFavoritesUseCase;
import app.rx.ContactSyncUseCase;
import app.settings.LocaleSettings;

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController;
import call.color.flash.phone.callerscreen.flashlight.launcher.calldorado.CalldoradoView;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.block.BlockManagerActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.receiver.PhoneReceiver;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.splash.SplashActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.search.SearchActivity;

/**
 * The dialer's object graph, written by hand: one instance, held by AppController, with the shared
 * singletons (database, DAOs, repositories, use cases). It fills the @Inject fields of the screens
 * and is the component that the fragment bases cast to their injector interfaces.
 */
public final class Injector implements app.calllog.FragmentInjector, app.favorites.FragmentInjector, ContactsFragmentInjector, LanguageInjector, HistoryActivityInjector {
    /**
     * Passed to the database, managers, settings, receiver views and address dialogs; screen
     * adapters use the screen's own context instead.
     */
    public final Context context;
    public final AppDatabase database;
    public final ContactDao contactDao;
    public final CallLogDao callLogDao;
    public final BlockAddressDao blockAddressDao;
    public final PermissionManager permissionManager;
    public final PhoneNumberMatcher phoneNumberMatcher;
    public final ContactsCursorProvider cursorProvider;
    public final BlockAddressManager blockAddressManager;
    public final CallLogRepository callLogRepository;
    public final ContactRepository contactRepository;
    public final LocaleSettings localeSettings;
    public final CallActions callActions;
    /** The current call, shared by the in-call service and the in-call screen. */
    public final CallHolder callHolder = new CallHolder();
    public final ContactSyncUseCase syncContacts;
    public final CallLogTimerLoader syncCallLogs;
    public final MarkFavoritesUseCase markFavorites;
    public final UnmarkFavoritesUseCase unmarkFavorites;
    public final BlockAddressesUseCase blockAddresses;
    public final UnblockAddressesUseCase unblockAddresses;

    /**
     * Builds each member after its inputs: the database before the three DAOs, permissionManager
     * and phoneNumberMatcher before cursorProvider and blockAddressManager, and both repositories
     * before the six use cases. The compiler rejects reading a final field before it is assigned,
     * so the order cannot be reversed.
     */
    public Injector(Context context) {
        this.context = context;
        // One database file shared by all three DAOs, so a write through any of them reaches every
        // live query.
        database = new AppDatabase(context, "dialer.db");
        contactDao = new ContactDao(database);
        callLogDao = new CallLogDao(database);
        blockAddressDao = new BlockAddressDao(database);
        permissionManager = new PermissionManager(context);
        phoneNumberMatcher = new PhoneNumberMatcher(context);
        cursorProvider = new ContactsCursorProvider(permissionManager, context);
        blockAddressManager = new BlockAddressManager(blockAddressDao, phoneNumberMatcher);
        callLogRepository = new CallLogRepository(cursorProvider, callLogDao, phoneNumberMatcher, contactDao, blockAddressDao);
        contactRepository = new ContactRepository(context, cursorProvider, contactDao, phoneNumberMatcher, blockAddressDao);
        localeSettings = new LocaleSettings(context);
        callActions = new CallActions(context);
        syncContacts = new ContactSyncUseCase(contactRepository);
        syncCallLogs = new CallLogTimerLoader(callLogRepository);
        markFavorites = new MarkFavoritesUseCase(permissionManager, callLogRepository, contactRepository);
        unmarkFavorites = new UnmarkFavoritesUseCase(permissionManager, callLogRepository, contactRepository);
        blockAddresses = new BlockAddressesUseCase(blockAddressManager, callLogRepository, contactRepository);
        unblockAddresses = new UnblockAddressesUseCase(blockAddressManager, callLogRepository, contactRepository);
    }

    /**
     * Returns whatever injector AppController holds; static callers such as inject(MainActivity)
     * depend on it.
     */
    public static Injector get() {
        return AppController.getInstance().getInjector();
    }

    /**
     * Static, unlike the other inject methods, because it looks the graph up itself; MainActivity
     * gets a new search adapter and address dialog but shares the DAOs, use cases and CallActions.
     */
    public static void inject(MainActivity activity) {
        Injector graph = get();
        activity.permissionManager = graph.permissionManager;
        activity.syncContacts = graph.syncContacts;
        activity.syncCallLogs = graph.syncCallLogs;
        activity.contactDao = graph.contactDao;
        activity.callLogDao = graph.callLogDao;
        activity.searchAdapter = graph.searchAdapter(activity);
        activity.navigator = graph.callActions;
        activity.addressesDialog = graph.addressDialog();
    }

    /**
     * Every BaseActivity gets localeSettings; the instanceof checks below are not exclusive, so a
     * class matching several receives each set of fields.
     */
    public void injectBase(BaseActivity activity) {
        activity.localeSettings = localeSettings;
        if (activity instanceof PermissionActivity) {
            PermissionActivity screen = (PermissionActivity) activity;
            screen.permissionManager = permissionManager;
            screen.navigator = callActions;
            screen.syncContacts = syncContacts;
            screen.syncCallLogs = syncCallLogs;
            screen.settingsStore = localeSettings;
        }
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).permissionManager = permissionManager;
        }
        if (activity instanceof CallingActivity) {
            CallingActivity screen = (CallingActivity) activity;
            screen.callManager = callHolder;
            screen.contactRepo = contactRepository;
            screen.syncCallLogs = syncCallLogs;
        }
        if (activity instanceof BlockManagerActivity) {
            ((BlockManagerActivity) activity).blockAddressDao = blockAddressDao;
            ((BlockManagerActivity) activity).unblockAddresses = unblockAddresses;
        }
        if (activity instanceof SearchActivity) {
            SearchActivity screen = (SearchActivity) activity;
            // Built with the activity as its context, so each SearchActivity gets its own adapter.
            screen.searchAdapter = searchAdapter(screen);
            screen.contactDao = contactDao;
            screen.callLogDao = callLogDao;
            screen.navigator = callActions;
            screen.addressesDialog = addressDialog();
        }
    }

    /**
     * Only PhoneReceiver gets fields; other receivers pass through unchanged. Each call creates a
     * new CalldoradoView and ContactAdapter on the graph's context.
     */
    public void inject(BaseReceiver receiver) {
        if (receiver instanceof PhoneReceiver) {
            PhoneReceiver phoneReceiver = (PhoneReceiver) receiver;
            phoneReceiver.syncCallLogs = syncCallLogs;
            phoneReceiver.calldoradoView = new CalldoradoView(context, localeSettings, contactDao,
                    new ContactAdapter(context, localeSettings, callActions), callActions);
        }
    }

    /**
     * Returns a new adapter on every call, while the settings and four use cases inside it are the
     * shared instances.
     */
    public SearchAdapter searchAdapter(Context screen) {
        return new SearchAdapter(screen, localeSettings, callActions, markFavorites, unmarkFavorites, blockAddresses,
                unblockAddresses);
    }

    /**
     * Uses the graph's context rather than a screen's, and returns a new dialog each time.
     */
    public AddressDialog addressDialog() {
        return new AddressDialog(new AddressDialog.PhoneAdapter(context, callActions));
    }

    public CallLogHistoryAdapter callLogAdapter(Context screen) {
        return new CallLogHistoryAdapter(screen, localeSettings, callActions, markFavorites, unmarkFavorites, blockAddresses,
                unblockAddresses);
    }

    /**
     * Gives HistoryActivity the shared call log DAO and a call log adapter built on the activity
     * itself.
     */
    @Override
    public void injectActivity(HistoryActivity activity) {
        activity.callLogDao = callLogDao;
        activity.navigator = callActions;
        activity.permissionManager = permissionManager;
        activity.callLogAdapter = callLogAdapter(activity);
    }

    @Override
    public void inject(LanguageActivity activity) {
        // The same LocaleSettings object becomes the activity's prefs and backs its new
        // LanguageAdapter.
        activity.prefs = localeSettings;
        activity.languageAdapter = new LanguageAdapter(localeSettings);
    }

    @Override
    public void inject(RecentFragment fragment) {
        // requireContext throws if the fragment is not attached, so this must run after
        // attachment.
        fragment.callLogAdapter = callLogAdapter(fragment.requireContext());
        fragment.callLogDao = callLogDao;
        fragment.callLogRepo = callLogRepository;
        fragment.navigator = callActions;
        fragment.permissionManager = permissionManager;
    }

    @Override
    public void inject(ContactsFragment fragment) {
        fragment.navigator = callActions;
        fragment.contactRepo = contactRepository;
        fragment.contactDao = contactDao;
        fragment.contactAdapter = new ContactAdapter(fragment.requireContext(), localeSettings, callActions);
    }

    @Override
    public void inject(FavoritesFragment fragment) {
        // Read once and shared by the three nested adapters; it also needs an attached fragment.
        Context screen = fragment.requireContext();
        fragment.markFavorites = markFavorites;
        fragment.callLogRepo = callLogRepository;
        fragment.contactRepo = contactRepository;
        fragment.contactDao = contactDao;
        fragment.navigator = callActions;
        fragment.addressesDialog = addressDialog();
        fragment.permissionManager = permissionManager;
        // The outer adapter wraps one adapter for starred contacts and one for frequent ones, the
        // latter wired to the same four mark and block use cases as the search and call log
        // adapters.
        fragment.favoriteItemAdapter = new FavoriteItemAdapter(screen, new FavoriteContactAdapter(screen, localeSettings),
                new FrequentContactsAdapter(screen, localeSettings, callActions, markFavorites, unmarkFavorites, blockAddresses,
                        unblockAddresses));
    }
}
