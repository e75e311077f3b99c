/*
 * Performs the write step of CallLogTimerLoader's chain. When invoked, it ignores the emitted
 * timestamp and calls syncCallLog with the mode and enabled flag from the shared TimerParams.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallLogSyncAction extends Lambda implements Function1 {
    public final CallLogTimerLoader loader;
    public final CallLogTimerLoader.TimerParams params;


    public CallLogSyncAction(CallLogTimerLoader loader, CallLogTimerLoader.TimerParams params) {
        super(1);
        this.loader = loader;

        this.params = params;
    }

    @Override
    public final Object invoke(Object value) {

        this.loader.callLogRepo.syncCallLog(this.params.mode, this.params.enabled);
        return Unit.INSTANCE;
    }
}
