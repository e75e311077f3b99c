/*
 * Holds the current telecom call, its callback and two event subjects, and ends that call in a way
 * that fits its state; hangUp does nothing while no call is set.
 */
package calling.ui;

import io.reactivex.subjects.PublishSubject;
import android.telecom.Call;

public final class CallHolder {
    public Call call;
    public Call.Callback callback;
    public final PublishSubject audioListeners = PublishSubject.create();
    public final PublishSubject stateListeners = PublishSubject.create();

    public final void hangUp() {
        Call call = this.call;
        if (call == null) {
            return;
        }
        // A ringing call is rejected, any other one disconnected
        if (call.getState() == Call.STATE_RINGING) {
            // false and null mean no text reply is sent with the rejection.
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }
}
