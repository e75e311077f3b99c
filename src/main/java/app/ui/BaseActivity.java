/*
 * Base screen that injects dependencies before the framework's onCreate runs. It also wraps the
 * incoming context so each subclass starts in the language saved in default shared preferences.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Locale;

import app.injection.Injector;
import app.settings.LocaleSettings;

public abstract class BaseActivity extends AppCompatActivity {
    public LocaleSettings localeSettings = null;

    public BaseActivity() {
        super();
        new LinkedHashMap<>();
    }

    /** The dialer's object graph fills this screen's @Inject fields before it is created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.get().injectBase(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // The "language" key falls back to "en" when it is absent. The check below also guards the
        // nullable return of getString.
        String language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("language", "en");
        if (language == null) {
            language = "en";
        }
        Locale locale = new Locale(language);
        // Locale.setDefault changes the process-wide default, so formatting elsewhere in the app
        // is affected, not only this activity.
        Locale.setDefault(locale);
        // A copy is changed so that the base context's own configuration object stays as it is.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }
}
