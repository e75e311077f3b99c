package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The dialer's settings in the default shared preferences: the language ("language", as
 * BaseActivity reads it), the theme, the purchase flag, and the avatar colour of a name.
 */
public final class LocaleSettings {
    public final Preference<String> languageCode;
    public final Preference<Integer> theme;
    public final Preference<Boolean> isUpgraded;
    /** Set once the user has picked a language. */
    public final Preference<Boolean> languageSelected;

    public LocaleSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        languageCode = new Preference<>(prefs, "language", "en");
        theme = new Preference<>(prefs, "theme", 0);
        isUpgraded = new Preference<>(prefs, "upgraded", false);
        languageSelected = new Preference<>(prefs, "language_selected", false);
    }

    /** A colour that stays the same for the same name. */
    public int colorFor(String key) {
        float hue = Math.abs((key == null ? "" : key).hashCode() % 360);
        return Color.HSVToColor(new float[]{hue, 0.55f, 0.75f});
    }

    public static final class Preference<T> {
        private final SharedPreferences prefs;
        private final String key;
        private final T defaultValue;
        /** The current value first, then every value set. */
        public final BehaviorSubject<T> values;

        Preference(SharedPreferences prefs, String key, T defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
            this.values = BehaviorSubject.createDefault(get());
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Object value = prefs.getAll().get(key);
            return value == null ? defaultValue : (T) value;
        }

        public void set(T value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            editor.apply();
            values.onNext(value);
        }
    }
}
