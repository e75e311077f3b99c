/*
 * Base for the history screen. Its constructor registers a HistoryInjector, so the screen is
 * injected from the dependency graph as soon as a context is available.
 */
package app.history;

import app.injection.Injector;
import app.ui.BaseActivity;

public abstract class HistoryActivityBase extends BaseActivity {
    public final Object   componentLock     = new Object();
    /**
     * Set by HistoryInjector so that injection runs at most once for each instance.
     */
    public        boolean injected          = false;

    public HistoryActivityBase() {
        addOnContextAvailableListener(new HistoryInjector(this));
    }

    /** The dialer's object graph, which implements HistoryActivityInjector. */
    public final Object generatedComponent() {
        return Injector.get();
    }
}
