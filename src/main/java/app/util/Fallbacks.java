/*
 * Small helpers: ValueStringBuilder assembles a string of the form name{key=value, ...} from a
 * singly linked list of entries, and firstNonNull returns the first of two values that is not
 * null.
 */
package app.util;

import java.util.Arrays;
import java.util.Objects;

public final class Fallbacks {
    public static final class ValueStringBuilder {
        public final Entry head = new Entry();
        public final String name;
        /**
         * head is an empty sentinel that is never printed; tail always points at the last entry,
         * so addValue appends without walking the list.
         */
        public Entry tail = this.head;

        public ValueStringBuilder(String str) {
            this.name = str;
        }

        public final ValueStringBuilder addValue(String str, Object obj) {
            Entry entry = new Entry();
            this.tail.next = entry;
            this.tail = entry;
            this.tail.value = obj;
            this.tail.key = str;
            return this;
        }

        public final ValueStringBuilder addInt(String str, int i) {
            return addValue(str, String.valueOf(i));
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(this.name);
            stringBuilder.append('{');
            String str = "";
            // The separator starts empty and becomes ", " after the first entry; a null key prints
            // the value alone, so new ValueStringBuilder("Size").addInt("w", 3).addValue(null,
            // "x") gives Size{w=3, x}.
            for (Entry entry = this.head.next; entry != null; entry = entry.next) {
                Object obj = entry.value;
                stringBuilder.append(str);
                str = entry.key;
                if (str != null) {
                    stringBuilder.append(str);
                    stringBuilder.append('=');
                }
                if (obj == null || !obj.getClass().isArray()) {
                    stringBuilder.append(obj);
                } else {
                    // Wrapping the array in an Object[] lets deepToString handle primitive and
                    // nested arrays alike; the outer brackets are then trimmed, so an int[] {1, 2}
                    // prints as [1, 2].
                    String deepToString = Arrays.deepToString(new Object[]{obj});
                    stringBuilder.append(deepToString, 1, deepToString.length() - 1);
                }
                str = ", ";
            }
            stringBuilder.append('}');
            return stringBuilder.toString();
        }

        public static final class Entry {
            public String key;
            public Object value;
            public Entry next;
        }
    }

    public static <T> T firstNonNull(T t, T t2) {
        if (t != null) {
            return t;
        }
        // When both are null, this throws NullPointerException with that message.
        return Objects.requireNonNull(t2, "Both parameters are null");
    }
}
