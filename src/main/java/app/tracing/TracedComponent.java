/*
 * Wraps a component descriptor so that calling e runs the descriptor's f.e inside an
 * android.os.Trace section titled with name; the finally block ends the section even if that call
 * throws.
 */
package app.tracing;

import android.os.Trace;

import eb.b_2;
import eb.c_2;
import eb.e_2;

public final class TracedComponent implements e_2 {
    public final String name;
    public final b_2 component;

    public TracedComponent(String str, b_2 componentDescriptor) {
        this.name = str;
        this.component = componentDescriptor;
    }

    @Override
    public final Object e(c_2 componentContainer) {
        String str = this.name;
        b_2 componentDescriptor = this.component;
        try {
            Trace.beginSection(str);
            return componentDescriptor.f.e(componentContainer);
        } finally {
            Trace.endSection();
        }
    }
}
