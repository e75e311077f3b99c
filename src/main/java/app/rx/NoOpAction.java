/*
 * A zero-argument Kotlin function that does nothing and returns Unit. ExecutableUseCase passes its
 * single INSTANCE as the default onComplete callback.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }


    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
