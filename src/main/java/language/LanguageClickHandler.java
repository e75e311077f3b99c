/*
 * Shared click listener whose integer action picks the behaviour for one of three screens. For the
 * language screen it saves the adapter's selected language and the languageSelected flag, then
 * either returns RESULT_OK to a caller that passed fromMainScreen or marks the intro complete,
 * opens MainActivity and finishes. For the main screen it emits the language menu item, and for
 * search it closes the screen.
 */
package language;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.search.SearchActivity;



import dialer.MainMenuItem;
import com.zipoapps.premiumhelper.PremiumHelper;

import app.settings.LocaleSettings;

/**
 * One listener serves three screens. Action 0 needs a LanguageActivity, 1 a MainActivity and 2 a
 * SearchActivity. A mismatch fails with a ClassCastException on click.
 */
public final class LanguageClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; a value outside 0 to 2 makes onClick do nothing, since the switch has
     * no default.
     */
    public final int action;
    public final AppCompatActivity activity;

    public LanguageClickHandler(AppCompatActivity appCompatActivity, int action) {
        this.action = action;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AppCompatActivity appCompatActivity = this.activity;
        switch (action) {
            case 0:
                LanguageActivity languageActivity = (LanguageActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                // While continueEnabled is false, the tap is ignored and nothing is saved.
                if ((Boolean) languageActivity.continueEnabled.getValue()) {
                    LocaleSettings localeSettings = languageActivity.prefs;
                    if (localeSettings == null) {
                        // Throws for an injected field that was never set; the throw null after it
                        // only satisfies the compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LanguageAdapter languageAdapter = languageActivity.languageAdapter;
                    if (languageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                        throw null;
                    }
                    // Saves the code before setting languageSelected, and both before the screen
                    // closes in either branch.
                    localeSettings.languageCode.set(languageAdapter.selectedLanguage.getLanguage());
                    LocaleSettings prefs = languageActivity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    prefs.languageSelected.set(Boolean.TRUE);
                    // When opened from the main screen, the caller gets RESULT_OK and the
                    // screen closes. MainActivity is not started again and intro_complete is left
                    // untouched.
                    if (languageActivity.getIntent().getBooleanExtra("fromMainScreen", false)) {
                        languageActivity.setResult(Activity.RESULT_OK);
                        languageActivity.finish();
                        return;
                    }
                    // Only the first-run path sets intro_complete; MainActivity is started before
                    // this activity finishes, so the new screen is already queued.
                    PremiumHelper.getInstance().preferences.put(Boolean.TRUE, "intro_complete");
                    FinishActivityAction finishActivityAction = new FinishActivityAction(languageActivity);
                    languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
                    finishActivityAction.invoke();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Pushes LANGUAGE onto the main screen's menu click stream for its subscriber to
                // handle.
                mainActivity.getMenuClicks().onNext(MainMenuItem.LANGUAGE);
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                searchActivity.finish();
                return;
        }
    }
}
