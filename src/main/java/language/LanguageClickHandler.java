package language;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.search.SearchActivity;

import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;

import ff.v_2;

import menu.ResultEvent;

import app.settings.LocaleSettings;

/**
 * One listener serves four screens. Action 0 needs a LanguageActivity, 1 a MainActivity, 2 a
 * SearchActivity, and any other value a RelaunchPremiumActivity. A mismatch fails with a
 * ClassCastException on click.
 */
public final class LanguageClickHandler implements View.OnClickListener {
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
                int languageFlag = LanguageActivity.initialFlag;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                // Clicks are ignored while continueEnabled yields false. The value is unboxed, so
                // a null result throws.
                if ((Boolean) languageActivity.continueEnabled.g()) {
                    LocaleSettings localeSettings = languageActivity.prefs;
                    // prefs and languageAdapter must be set before a click. If either is null, the
                    // click throws before anything is saved.
                    if (localeSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    LanguageAdapter languageAdapter = languageActivity.languageAdapter;
                    if (languageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                        throw null;
                    }
                    // The chosen code is stored first, then languageSelected is marked true.
                    localeSettings.languageCode.b(languageAdapter.selectedLanguage.getLanguage());
                    LocaleSettings localeSettings2 = languageActivity.prefs;
                    if (localeSettings2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    localeSettings2.languageSelected.b(Boolean.TRUE);
                    // When opened from the main screen, the caller gets RESULT_OK (-1) and the
                    // screen closes. MainActivity is not started again and intro_complete is left
                    // untouched.
                    if (languageActivity.getIntent().getBooleanExtra("fromMainScreen", false)) {
                        languageActivity.setResult(-1);
                        languageActivity.finish();
                        return;
                    }
                    re.j_2.z.getClass();
                    re.j_2.a_2.a().f.m(Boolean.TRUE, "intro_complete");
                    FinishActivityAction finishActivityAction = new FinishActivityAction(languageActivity);
                    // MainActivity is started before this screen finishes, so back navigation does
                    // not return to language selection.
                    languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
                    finishActivityAction.invoke();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                int mainFlag = MainActivity.initialFlag;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getMenuClicks().c(ResultEvent.Language);
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) appCompatActivity;
                int searchIndex = SearchActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                searchActivity.finish();
                return;
            default:
                RelaunchPremiumActivity relaunchPremiumActivity = (RelaunchPremiumActivity) appCompatActivity;
                int relaunchFlag = RelaunchPremiumActivity.n;
                Intrinsics.checkNotNullParameter(relaunchPremiumActivity, "this$0");
                re.f_2 offer = relaunchPremiumActivity.k;
                // When k is null the click does nothing.
                if (offer != null) {
                    // j and l must both be set. A null in either throws before anything is
                    // recorded.
                    re.j_2 premiumHelper = relaunchPremiumActivity.j;
                    if (premiumHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("premiumHelper");
                        throw null;
                    }
                    String source = relaunchPremiumActivity.l;
                    if (source == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("source");
                        throw null;
                    }
                    premiumHelper.h.m(source, offer.a);
                    p7.a_2.x(p7.a_2.u(relaunchPremiumActivity), null, new v_2(relaunchPremiumActivity, null), 3);
                    return;
                }
                return;
        }
    }
}
