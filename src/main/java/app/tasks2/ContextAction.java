/*
 * Holds two untyped values and reads them as different types depending on which interface method
 * is called, so each instance must be built with the pair that matches how it will be used. d
 * treats them as an n_2 and a g6.q_2 and returns s on the n_2's c; e treats them as an Android
 * Context and Intent.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;

import app.tasks2.n_2;

public final class ContextAction implements o6.a_2.a_3, t9.a_2 {
    public final Object context;
    public final Object intent;

    public ContextAction(Object obj, Object obj2) {
        this.context = obj;
        this.intent = obj2;
    }

    @Override
    public final Object d() {
        n_2 scheduler = (n_2) this.context;
        g6.q_2 transportContext = (g6.q_2) this.intent;
        return scheduler.c.s(transportContext);
    }

    /**
     * Returns the task unchanged unless b9.h_2.a() is true and the task's result is the Integer
     * 402. Because of the short-circuit, the result is cast to Integer only when a() is true. In
     * the 402 case it returns a new ub.k_2.a task continued through e, with Runnable::run as the
     * executor so the continuation runs inline on the completing thread.
     */
    @Override
    public final Object e(t9.g_2 task) {
        Context context2 = (Context) this.context;
        Intent intent2 = (Intent) this.intent;
        Object ignored = ub.k_2.b;
        if (!b9.h_2.a() || ((Integer) task.i()).intValue() != 402) {
            return task;
        }
        return ub.k_2.a(context2, intent2).e(Runnable::run, n6.n_2.p);
    }
}
