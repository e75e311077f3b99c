/*
 * Takes the components a ComponentRegistrar returns and gives them back in the same order,
 * wrapping each one whose a field is set so its work is traced.
 */
package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import t9.e_2;

public final class TracingComponentRegistrar implements e_2 {
    @Override
    public final List<t9.a_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (t9.a_2<?> component : componentRegistrar.getComponents()) {
            String name = component.a;
            // Entries with a null a pass through unchanged; the others are rebuilt with every
            // field copied except the sixth argument, which becomes a TracedComponent around the
            // original.
            if (name != null) {
                component = new t9.a_2(name, component.b, component.c, component.d, component.e, new TracedComponent(name, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
