package language;

import androidx.lifecycle.r0_2;

import app.ui.BaseActivity;

public abstract class HiltBaseActivity extends BaseActivity implements sf.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the activity gets its
        // context.
        LanguageInjectListener languageInjectListener = new LanguageInjectListener(this);
        addOnContextAvailableListener(languageInjectListener);
    }

    @Override
    public final Object c() {
        // Double-checked locking makes only one component manager. Because the field is volatile,
        // a thread that skips the lock still sees a fully built instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final r0_2.b_2 getDefaultViewModelProviderFactory() {
        return qf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
