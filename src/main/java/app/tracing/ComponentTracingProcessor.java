/*
 * Rewrites the components from a Firebase ComponentRegistrar, keeping their order. Each descriptor
 * with a non-null a is rebuilt with the same a, b, c, d, e and g, but its sixth argument becomes a
 * TracedComponent wrapping the original. Descriptors whose a is null pass through unchanged.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import eb.b_2;
import eb.f_2;

import java.util.ArrayList;
import java.util.List;

public final class ComponentTracingProcessor implements f_2 {
    @Override
    public final List<b_2<?>> a(ComponentRegistrar componentRegistrar) {
        List list = new ArrayList();
        for (b_2 componentDescriptor : componentRegistrar.getComponents()) {
            if (componentDescriptor.a != null) {
                componentDescriptor = new b_2(componentDescriptor.a, componentDescriptor.b, componentDescriptor.c, componentDescriptor.d, componentDescriptor.e, new TracedComponent(componentDescriptor.a, componentDescriptor), componentDescriptor.g);
            }
            list.add(componentDescriptor);
        }
        return list;
    }
}
