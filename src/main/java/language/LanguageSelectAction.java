/*
 * Kotlin function of one argument that handles a tapped Language by moving the adapter's selection
 * and refreshing only the rows that change. It reads languageAdapter from the activity on each
 * call, so the adapter must be set first.
 */
package language;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import call.color.flash.phone.callerscreen.flashlight.launcher.domain.model.Language;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

public final class LanguageSelectAction extends Lambda implements Function1 {
    public final LanguageActivity activity;

    public LanguageSelectAction(LanguageActivity languageActivity) {
        super(1);
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke(Object item) {
        Language language = (Language) item;
        LanguageAdapter languageAdapter = this.activity.languageAdapter;
        if (languageAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(language, "language");
            Number previousIndex = null;
            // Tapping the already-selected language returns at once with no refresh.
            if (languageAdapter.selectedLanguage != language) {
                boolean newFound = true;
                Number newIndex = Integer.valueOf(languageAdapter.items.indexOf(language));
                // indexOf gives -1 for a language not in the list; that index is dropped so no
                // invalid position is notified.
                if (newIndex.intValue() == -1) {
                    newFound = false;
                }
                if (!newFound) {
                    newIndex = null;
                }
                if (newIndex != null) {
                    languageAdapter.notifyItemChanged(newIndex.intValue());
                }
                boolean oldFound = false;
                // Example: English selected at 0, tap on the row at 3; rows 3 and 0 are both
                // refreshed.
                Number oldIndex = Integer.valueOf(languageAdapter.items.indexOf(languageAdapter.selectedLanguage));
                if (oldIndex.intValue() != -1) {
                    oldFound = true;
                }
                if (oldFound) {
                    previousIndex = oldIndex;
                }
                if (previousIndex != null) {
                    languageAdapter.notifyItemChanged(previousIndex.intValue());
                }
                // Assigned after the notify calls; those rows are rebound on a later layout pass,
                // which already sees the new selection.
                languageAdapter.selectedLanguage = language;
            }
            return Unit.INSTANCE;
        }
        // Reached only when languageAdapter was never set; throws before any selection changes.
        Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
        throw null;
    }
}
