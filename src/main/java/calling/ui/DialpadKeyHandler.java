/*
 * Handles a dialpad key press as a one-argument Kotlin function. The key text is appended to the
 * activity's address field, and its first character is played on the current call as a DTMF tone,
 * which is stopped right after it starts.
 */
package calling.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.telecom.Call;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.basic.common.widget.LsTextView;

public final class DialpadKeyHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final CallingActivity activity;

    @Override
    public final Unit invoke(String str) {
        handleKey(str);
        return Unit.INSTANCE;
    }

    public DialpadKeyHandler(CallingActivity callingActivity) {
        super(1);
        this.activity = callingActivity;
    }

    // Appends the key to the number field and plays its DTMF tone
    public final void handleKey(String key) {
        // A null key is ignored. An empty key is still appended, and then first throws
        // NoSuchElementException.
        if (key == null) {
            return;
        }
        CallingActivity callingActivity = this.activity;
        ((LsTextView) callingActivity.findViewCached(R.id.editAddress)).append(key);
        CallHolder callManager = callingActivity.getCallManager();
        // The key's first char is the tone that gets sent.
        char digit = kotlin.text.StringsKt.first(key);
        Call call = callManager.call;
        if (call != null) {
            call.playDtmfTone(digit);
        }
        // The call is read again instead of reusing the earlier local; with no call held, neither
        // tone step runs.
        Call currentCall = callManager.call;
        if (currentCall != null) {
            currentCall.stopDtmfTone();
        }
    }
}
