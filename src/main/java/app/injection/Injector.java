package app.injection;

import android.content.Context;

import app.calllog2.CallLogRepository;
import app.calllog2.ContactStarrer;
import app.calls.BlockAddressManager;
import app.calls.ContactsCursorProvider;
import app.calls.PermissionManager;
import app.db.AppDatabase;
import app.db.BlockAddressDao;
import app.db.CallLogDao;
import app.db.ContactDao;
import app.phone.PhoneNumberMatcher;
import app.rx.BlockAddressesLoader;
import app.rx.BlockAddressesSyncUseCase;
import app.rx.CallLogSyncUseCase;
import app.rx.CallLogTimerLoader;
import app.rx.ContactCallLogLoader;
import app.rx.ContactSyncUseCase;
import app.settings.LocaleSettings;

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController;

/**
 * The dialer's object graph, written by hand: one instance, held by AppController, with the shared
 * singletons (database, DAOs, repositories, use cases). It fills the @Inject fields of the screens
 * and is the component that the fragment bases cast to their injector interfaces.
 */
public final class Injector {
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
    public final ContactStarrer contactRepository;
    public final LocaleSettings localeSettings;
    public final ContactSyncUseCase syncContacts;
    public final CallLogTimerLoader syncCallLogs;
    public final CallLogSyncUseCase markFavorites;
    public final ContactCallLogLoader unmarkFavorites;
    public final BlockAddressesLoader blockAddresses;
    public final BlockAddressesSyncUseCase unblockAddresses;

    public Injector(Context context) {
        this.context = context;
        database = new AppDatabase(context, "dialer.db");
        contactDao = new ContactDao(database);
        callLogDao = new CallLogDao(database);
        blockAddressDao = new BlockAddressDao(database);
        permissionManager = new PermissionManager(context);
        phoneNumberMatcher = new PhoneNumberMatcher(context);
        cursorProvider = new ContactsCursorProvider(permissionManager, context);
        blockAddressManager = new BlockAddressManager(blockAddressDao, phoneNumberMatcher);
        callLogRepository = new CallLogRepository(cursorProvider, callLogDao, phoneNumberMatcher, contactDao, blockAddressDao);
        contactRepository = new ContactStarrer(context, cursorProvider, contactDao, phoneNumberMatcher, blockAddressDao);
        localeSettings = new LocaleSettings(context);
        syncContacts = new ContactSyncUseCase(contactRepository);
        syncCallLogs = new CallLogTimerLoader(callLogRepository);
        markFavorites = new CallLogSyncUseCase(permissionManager, callLogRepository, contactRepository);
        unmarkFavorites = new ContactCallLogLoader(permissionManager, callLogRepository, contactRepository);
        blockAddresses = new BlockAddressesLoader(blockAddressManager, callLogRepository, contactRepository);
        unblockAddresses = new BlockAddressesSyncUseCase(blockAddressManager, callLogRepository, contactRepository);
    }

    public static Injector get() {
        return AppController.getInstance().getInjector();
    }
}
