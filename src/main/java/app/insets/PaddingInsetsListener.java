package app.insets;

import android.view.View;

import ia.m_2;

import java.util.WeakHashMap;

import q0.a0_2;
import q0.g0_2;
import q0.k0;

public final class PaddingInsetsListener implements m_2.b_2 {
    @Override
    public final k0 a(View view, k0 insets, m_2.c_2 padding) {
        boolean rtl = true;
        padding.d += insets.c();
        WeakHashMap<View, g0_2> viewMap = a0_2.a;
        // rtl stays true only when a0_2.e_2.d(view) returns 1; any other value clears it.
        if (a0_2.e_2.d(view) != 1) {
            rtl = false;
        }
        // In RTL layouts the left and right insets swap sides.
        int start = insets.d();
        int end = insets.e();
        if (rtl) {
            start = end;
        }
        padding.a += start;
        if (rtl) {
            end = insets.d();
        }
        padding.c += end;
        // Runs after all three fields are summed so the view gets the final values; the insets are
        // returned unchanged.
        padding.a(view);
        return insets;
    }
}
