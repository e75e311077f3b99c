/*
 * Context element interface whose l method receives a context and a throwable; a_2.c is its static
 * key instance.
 */
package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;

public interface y_2 extends dh.f_2.b_2 {
    void l(dh.f_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class a_2 implements dh.f_2.c_2<y_2> {
        public static final y_2.a_2 c = new y_2.a_2();
    }
}
