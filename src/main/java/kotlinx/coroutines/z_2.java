/*
 * Reports a coroutine exception. It first passes the exception to each y_2 handler in the static
 * list a. It then calls ce.f_2.g with the exception and a new j0_2 for the context, and finally
 * hands the exception to the current thread's uncaught exception handler.
 */
package kotlinx.coroutines;

import java.util.List;

public final class z_2 {
    public static final List<y_2> a = rh.p_2.D(rh.j_2.y(com.applovin.impl.mediation.b.a.c_2.d()));

    public static final void a(dh.f_2 context, Throwable exception) {
        for (y_2 handler : z_2.a) {
            try {
                handler.l(context, exception);
            } catch (Throwable th) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable reported;
                // A handler that throws the same exception has it reported unchanged. Any other
                // failure is wrapped in a RuntimeException and passed to ce.f_2.g with the
                // original, and the loop then moves on to the next handler.
                if (exception == th) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th);
                    ce.f_2.g(reported, exception);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, reported);
            }
        }
        Thread currentThread2 = Thread.currentThread();
        try {
            ce.f_2.g(exception, new j0_2(context));
            zg.t_2 unit = zg.t_2.a;
        } catch (Throwable th2) {
            com.google.android.play.core.appupdate.d_2.i(th2);
        }
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }
}
