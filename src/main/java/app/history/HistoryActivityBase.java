package app.history;

import androidx.lifecycle.ViewModelProvider;

import app.di.GeneratedComponentManager;
import app.ui.BaseActivity;
import app.viewmodel.ViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base of HistoryActivity. Its injection listener is registered in the constructor, so it is in
 * place before any context-available callback.
 */
public abstract class HistoryActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that double-checked locking gives other threads a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object   componentLock     = new Object();
    public        boolean injected          = false;

    public HistoryActivityBase() {
        addOnContextAvailableListener(new HistoryInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to ViewModelFactories, which returns the factory that is
        // actually used.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The component manager is created lazily with double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
