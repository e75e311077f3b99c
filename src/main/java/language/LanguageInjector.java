/*
 * Contract that the object returned by HiltBaseActivity.component() must implement to fill a
 * LanguageActivity.
 */
package language;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

public interface LanguageInjector {
    void inject(LanguageActivity languageActivity);
}
