/*
 * Wraps a function that takes a Throwable. Both a and invoke pass the cause straight to it, and
 * toString shows the function's class name and d0_2.b of this object.
 */
package kotlinx.coroutines;

public final class z0_2 extends e_2 {
    public final jh.l_2<Throwable, zg.t_2> c;

    @Override
    public final String toString() {
        return "InvokeOnCancel[" + this.c.getClass().getSimpleName() + "@" + d0_2.b(this) + "]";
    }

    public z0_2(jh.l_2<? super Throwable, zg.t_2> handler) {
        this.c = (jh.l_2<Throwable, zg.t_2>) handler;
    }

    @Override
    public final void a(Throwable cause) {
        this.c.invoke(cause);
    }

    @Override
    public final Object invoke(Object obj) {
        a((Throwable) obj);
        return zg.t_2.a;
    }
}
