/*
 * Context element kept in the static c that acts as its own key: getKey returns this. C applies
 * the operation to the initial value and this, and E, d and j delegate to the default helpers in
 * dh.f_2.a_2 and dh.f_2.b_2.a_2.
 */
package kotlinx.coroutines;

public final class z1_2 implements dh.f_2.b_2, dh.f_2.c_2<z1_2> {
    public static final z1_2 c = new z1_2();

    @Override
    public final <R> R C(R r, jh.p_2<? super R, ? super dh.f_2.b_2, ? extends R> operation) {
        kh.j_2.f(operation, "operation");
        return operation.invoke(r, this);
    }

    @Override
    public final dh.f_2 E(dh.f_2 context) {
        kh.j_2.f(context, "context");
        return dh.f_2.a_2.a(this, context);
    }

    @Override
    public final <E extends dh.f_2.b_2> E d(dh.f_2.c_2<E> key) {
        return dh.f_2.b_2.a_2.a(this, key);
    }

    @Override
    public final dh.f_2.c_2<?> getKey() {
        return this;
    }

    @Override
    public final dh.f_2 j(dh.f_2.c_2<?> key) {
        return dh.f_2.b_2.a_2.b(this, key);
    }
}
