/*
 * Per-row click listener made in LanguageAdapter.bindItem; a tap emits that row's Language on the
 * adapter's clickEvent subject, where LanguageSelectAction picks it up.
 */
package language;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.domain.model.Language;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final Language item;

    public LanguageItemClickListener(LanguageAdapter languageAdapter, Language language) {
        this.adapter = languageAdapter;
        this.item = language;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        Language language = this.item;
        Intrinsics.checkNotNullParameter(language, "$item");
        // Emits on every tap, including repeated taps on the row that is already selected.
        languageAdapter.clickEvent.onNext(language);
    }
}
