package language;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;

import jh.Function0;

import kh.Lambda;

import zg.Unit;

/**
 * Defers finishing the language screen. It is invoked only after MainActivity has been started.
 */
public final class FinishActivityAction extends Lambda implements Function0 {
    public final LanguageActivity activity;

    public FinishActivityAction(LanguageActivity languageActivity) {
        super(0);
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.a;
    }
}
