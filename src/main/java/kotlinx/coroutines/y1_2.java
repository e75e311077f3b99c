/*
 * At construction it adds z1_2.c to the context if missing. Unless the continuation's context
 * holds an x_2 element, it also saves the context with the value from r_2.b in a thread-local
 * pair. t restores and clears that pair, then resumes the wrapped continuation between calls to
 * r_2.b and r_2.a on its context.
 */
package kotlinx.coroutines;

public final class y1_2<T> extends kotlinx.coroutines.internal.o_2<T> {
    public final ThreadLocal<zg.g_2<dh.f_2, Object>> f = new ThreadLocal<>();

    public y1_2(dh.d_2 uCont, dh.f_2 context) {
        // The z1_2.c element is added only when a lookup of its key finds nothing, so an existing
        // one is kept.
        super(uCont, context.d(z1_2.c) == null ? context.E(z1_2.c) : context);
        if (!(uCont.getContext().d(dh.e_2.a_2.c) instanceof x_2)) {
            Object state = kotlinx.coroutines.internal.r_2.b(context, null);
            kotlinx.coroutines.internal.r_2.a(context, state);
            this.f.set(new zg.g_2<>(context, state));
        }
    }

    // Drops the saved thread context; false when nothing was saved
    public final boolean j0() {
        if (this.f.get() == null) {
            return false;
        }
        this.f.set(null);
        return true;
    }

    @Override
    public final void t(Object result) {
        zg.g_2 savedState = this.f.get();
        if (savedState != null) {
            kotlinx.coroutines.internal.r_2.a((dh.f_2) savedState.c, savedState.d);
            this.f.set(null);
        }
        Object state = com.google.android.play.core.appupdate.d_2.o(result);
        dh.d_2<T> continuation = this.e;
        dh.f_2 context = continuation.getContext();
        Object oldValue = kotlinx.coroutines.internal.r_2.b(context, null);
        // When r_2.b returns the a_6 marker, no y1_2 is looked up, and the finally block calls
        // r_2.a.
        y1_2<?> updated = oldValue != kotlinx.coroutines.internal.r_2.a_6 ? v_2.b(continuation, context, oldValue) : null;
        try {
            this.e.resumeWith(state);
            zg.t_2 unit = zg.t_2.a;
        } finally {
            // r_2.a runs when no y1_2 was found, or when j0 found and cleared a saved pair on it.
            // If that y1_2 had nothing saved, the old value is not restored here.
            if (updated == null || updated.j0()) {
                kotlinx.coroutines.internal.r_2.a(context, oldValue);
            }
        }
    }
}
