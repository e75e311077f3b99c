/*
 * Turns an elapsed second count into zero-padded hours, minutes and seconds and writes it to the
 * activity's status text, exposed as a one-argument Kotlin function.
 */
package calling.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.basic.common.widget.LsTextView;

public final class DurationFormatter extends Lambda<Unit> implements Function1<Long, Unit> {
    public final CallingActivity activity;

    @Override
    public final Unit invoke(Long seconds) {
        showDuration(seconds);
        return Unit.INSTANCE;
    }

    public DurationFormatter(CallingActivity callingActivity) {
        super(1);
        this.activity = callingActivity;
    }

    // Shows the elapsed seconds as hh:mm:ss
    public final void showDuration(Long seconds) {
        // For 3725 seconds: hours = 1, minutes = (3725 % 3600) / 60 = 2, seconds = 5, shown as
        // 01:02:05. Hours are not capped, so 100 hours shows as 100. A null value throws
        // NullPointerException on unboxing.
        long hours = seconds.longValue() / 3600;
        String hourText = hours >= 10 ? String.valueOf(hours) : "0" + hours;
        long minutes = (seconds.longValue() % 3600) / 60;
        String minuteText = minutes >= 10 ? String.valueOf(minutes) : "0" + minutes;
        long secs = seconds.longValue() % 60;
        String secondText = secs >= 10 ? String.valueOf(secs) : "0" + secs;
        ((LsTextView) this.activity.findViewCached(R.id.textStatus)).setText(hourText + ":" + minuteText + ":" + secondText);
    }
}
