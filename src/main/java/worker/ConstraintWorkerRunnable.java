/*
 * Runnable that carries one of eight small jobs, chosen by the integer type, each receiving the
 * untyped target and payload given at construction. Type 0 completes a ConstraintTrackingWorker's
 * future while synchronized on that worker, type 3 counts down a latch after a transport call,
 * type 4 forwards a callable's result or exception to a TaskCompletionSource, and the others pass
 * their two objects straight to a static method. Callers must pair each type with matching target
 * and payload classes, or run fails with a ClassCastException.
 */
package worker;

import aa.a0_2;

import android.view.View;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.exoplayer2.b.g_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.ui0;
import com.yandex.mobile.ads.impl.vt0;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kh.Intrinsics;

import l5.d_2;
import l5.f_2;

import o5.u_2;
import o5.w_2;

import zg.Unit;

public final class ConstraintWorkerRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ConstraintWorkerRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any type other than 0 to 6 falls through to the default case.
        switch (type) {
            case 0:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                m9.a_2 innerFuture = (m9.a_2) payload;
                Intrinsics.f(constraintTrackingWorker, "this$0");
                Intrinsics.f(innerFuture, "$innerFuture");
                // The check of e and the write to f happen in one synchronized block on d, so no
                // other code locking d can interleave between them.
                synchronized (constraintTrackingWorker.d) {
                    // When e is true the future is set to a new b_2 result instead of being tied
                    // to innerFuture.
                    if (constraintTrackingWorker.e) {
                        h2.c_2<androidx.work.c_2.a_2> future = constraintTrackingWorker.f;
                        Intrinsics.e(future, "future");
                        String tag = WorkerTags.TAG;
                        future.j(new androidx.work.c_2.a_2.b_2());
                    } else {
                        // Otherwise the worker's future is linked to innerFuture through l.
                        constraintTrackingWorker.f.l(innerFuture);
                    }
                    Unit unit = Unit.a;
                }
                return;
            case 1:
                // Target and payload are handed unchanged to a static method; the payload must be
                // an Exception.
                g_2.a_2.d((g_2.a_2) target, (Exception) payload);
                return;
            case 2:
                com.applovin.exoplayer2.d.g_2.a_2.f((com.applovin.exoplayer2.d.g_2.a_2) target,
                        (com.applovin.exoplayer2.d.g_2) payload);
                return;
            case 3:
                ea.c_2 sender = (ea.c_2) target;
                CountDownLatch countDownLatch = (CountDownLatch) payload;
                sender.getClass();
                // Uses the HIGHEST priority for the transport context passed on below.
                d_2 priority = d_2.HIGHEST;
                f_2<a0_2> transport = sender.g;
                // Only a u_2 transport is accepted; the latch is counted down after the call
                // returns.
                if (transport instanceof u_2) {
                    o5.j_2 transportContext = ((u_2) transport).a.e(priority);
                    w_2.a().d.a(transportContext, 1);
                    countDownLatch.countDown();
                    return;
                }
                // Any other transport type throws here, without counting down the latch.
                throw new IllegalArgumentException("Expected instance of TransportImpl.");
            case 4:
                wa.u_2 task = (wa.u_2) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                task.getClass();
                // Whatever the task returns becomes the result; any Exception it throws becomes
                // the task's failure instead, so run itself does not throw from this case.
                try {
                    taskCompletionSource.setResult(task.a());
                    return;
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            case 5:
                e40.t((Set) target, (VideoAd) payload);
                return;
            case 6:
                ui0.a((ui0) target, (View) payload);
                return;
            // Also handles any unrecognised type, so a wrong type value ends in a cast failure
            // here.
            default:
                vt0.b((vt0) target, (ImpressionData) payload);
                return;
        }
    }
}
