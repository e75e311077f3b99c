/*
 * Base for activities whose fields are filled by LanguageInjector: the constructor registers a
 * listener that injects once, when a context first becomes available, using the object graph from
 * component().
 */
package language;

import app.injection.Injector;

import app.ui.BaseActivity;

public abstract class HiltBaseActivity extends BaseActivity {
    public final Object componentLock;
    public boolean injected;

    public HiltBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Registered before onCreate, so injection runs before the subclass touches its injected
        // fields; the listener casts this activity to LanguageActivity.
        addOnContextAvailableListener(new LanguageInjectListener(this));
    }

    /** The dialer's object graph, which implements LanguageInjector. */
    public final Object component() {
        return Injector.get();
    }
}
