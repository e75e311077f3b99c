/*
 * Wraps a LanguageActivity as a no-argument Kotlin function that finishes that activity and
 * returns Unit; LanguageClickHandler invokes it right after starting MainActivity.
 */
package language;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

public final class FinishActivityAction extends Lambda implements Function0 {
    public final LanguageActivity activity;

    public FinishActivityAction(LanguageActivity languageActivity) {
        super(0);
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
