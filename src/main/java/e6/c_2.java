/*
 * Shares one class among four static instances that differ only in the selector f. apply decodes a
 * single long from a cursor when f is 1; for every other value it serialises a vb.a_2 event into a
 * byte array through the encoder s_2.a. b returns a one-element g_2 array, holding an f_2 when f
 * is 2 and a b0_2 for every other value.
 */
package e6;

import android.database.Cursor;

import c7.f_2;

import e7.b0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import kb.e_2;

import app.callbacks2.a0_2;

import app.actions.s_2;

import x6.g_2;
import x6.i_2;

public final class c_2 implements a0_2.a_2, i_2 {

    /**
     * Fixed at construction; with the shown instances, 1 through 4.
     */
    public final int f;

    @Override
    public final Object apply(Object object) {
        switch (f) {
            case 1: {
                Cursor cursor1 = (Cursor) object;
                d6.b_2 logger = a0_2.A;
                // Only the first row's column 0 is read; an empty cursor yields 0.
                boolean hasNext = cursor1.moveToNext();
                long result1 = 0;
                if (hasNext) {
                    long value = cursor1.getLong(0);
                    result1 = value;
                }
                return result1;
            }
            default: {
                vb.a_2 event = (vb.a_2) object;
                Objects.requireNonNull(event);
                e_2 encoder = s_2.a;
                Objects.requireNonNull(encoder);
                // The event is encoded into memory, and the resulting bytes are returned even if
                // encoding stops part way through.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.a(event, stream);
                } catch (IOException e) {
                    // No I/O can occur
                }
                return stream.toByteArray();
            }
        }
    }

    @Override
    public final g_2[] b() {
        // Of the shown instances, only x returns f_2, while p, y and z return b0_2.
        switch (f) {
            case 2:
                return new g_2[]{
                        new f_2()
                };
            default:
                return new g_2[]{
                        new b0_2()
                };
        }
    }

    public c_2(int index) {
        this.f = index;
    }

    /**
     * p alone takes the cursor branch of apply; x, y and z all take the encoding branch.
     */
    public static final c_2 p = new c_2(1);
    public static final c_2 x = new c_2(2);
    public static final c_2 y = new c_2(3);
    public static final c_2 z = new c_2(4);
}
