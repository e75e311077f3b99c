package app.contacts;

/**
 * Implemented by the dialer's object graph. It fills ContactsFragment's injected fields.
 */
public interface ContactsFragmentInjector {
    void inject(ContactsFragment fragment);
}
