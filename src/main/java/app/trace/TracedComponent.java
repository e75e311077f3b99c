/*
 * Wraps a component so that its delegated f call runs inside an android.os.Trace section labelled
 * with the component's name, making that work visible under the name in system traces.
 */
package app.trace;

import android.os.Trace;

import t9.d_2;
import t9.u_2;

public final class TracedComponent implements d_2 {
    public final String name;
    public final t9.a_2 component;

    public TracedComponent(String str, t9.a_2 component) {
        this.name = str;
        this.component = component;
    }

    @Override
    public final Object f(u_2 container) {
        String str = this.name;
        t9.a_2 component = this.component;
        try {
            Trace.beginSection(str);
            return component.f.f(container);
        } finally {
            Trace.endSection();
        }
    }
}
