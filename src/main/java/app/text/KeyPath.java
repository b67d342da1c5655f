/*
 * Path of keys matched level by level against nested named content, where "*" matches exactly one
 * key and "**" any number of keys. A caller tests a key at depth i with keyMatches, asks
 * depthIncrement how far to advance, checks isFullMatch to see whether the path ends there, and
 * uses shouldPropagate to decide whether to go deeper. withKey and withResolver return copies and
 * leave this path unchanged.
 */
package app.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KeyPath {

    public final List<String> keys;

    public KeyPathResolver resolver;

    public KeyPath(String... keyArray) {
        // Arrays.asList gives a fixed-size list, so these keys cannot grow; withKey copies them
        // into an ArrayList before adding.
        this.keys = Arrays.asList(keyArray);
    }

    public final KeyPath withKey(String key) {
        KeyPath copy = new KeyPath(this);
        copy.keys.add(key);
        return copy;
    }

    // "**" may stand for any number of keys, "*" for exactly one.
    public final boolean isFullMatch(String key, int i) {
        if (i >= this.keys.size()) {
            return false;
        }
        boolean matches = false;
        boolean isLast = i == this.keys.size() - 1;
        String current = (String) this.keys.get(i);
        if (current.equals("**")) {
            // Example: keys [a, **, c] at i 1 with key c returns true, since i is the
            // second-to-last index.
            if (!isLast && this.keys.get(i + 1).equals(key)) {
                return i == this.keys.size() - 2 || (i == this.keys.size() - 3 && endsWithGlobstar());
            }
            if (isLast) {
                return true;
            }
            if (i + 1 < this.keys.size() - 1) {
                return false;
            }
            return this.keys.get(i + 1).equals(key);
        }
        if (current.equals(key) || current.equals("*")) {
            matches = true;
        }
        // A literal or "*" match completes the path only at the last index, or at the
        // second-to-last when the path ends in "**"; for [a, *], key x at i 1 returns true.
        if ((!isLast && (i != this.keys.size() - 2 || !endsWithGlobstar())) || !matches) {
            return false;
        }
        return true;
    }

    public final int depthIncrement(String key, int i) {
        // Keys named __container never advance the depth.
        if ("__container".equals(key)) {
            return 0;
        }
        String current = (String) this.keys.get(i);
        if (!current.equals("**")) {
            return 1;
        }
        if (i == this.keys.size() - 1) {
            return 0;
        }
        // When the key equals the element after "**", both are consumed: [**, b] with key b at i 0
        // returns 2, and any other key returns 0, so "**" stays in place.
        if (((String) this.keys.get(i + 1)).equals(key)) {
            return 2;
        }
        return 0;
    }

    public final boolean endsWithGlobstar() {
        List<String> list = this.keys;
        // Assumes keys is not empty; an empty path throws here.
        return ((String) list.get(list.size() - 1)).equals("**");
    }

    public final boolean keyMatches(String key, int i) {
        if ("__container".equals(key)) {
            return true;
        }
        if (i >= this.keys.size()) {
            return false;
        }
        return this.keys.get(i).equals(key) || this.keys.get(i).equals("**") || this.keys.get(i).equals("*");
    }

    public final boolean shouldPropagate(String key, int i) {
        // Goes deeper while elements remain after i or while the current element is "**"; once i
        // reaches the last element it must still be a valid index.
        if ("__container".equals(key) || i < this.keys.size() - 1 || ((String) this.keys.get(i)).equals("**")) {
            return true;
        }
        return false;
    }

    public final KeyPath withResolver(KeyPathResolver keyPathResolver) {
        KeyPath copy = new KeyPath(this);
        copy.resolver = keyPathResolver;
        return copy;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("KeyPath{keys=");
        builder.append(this.keys);
        builder.append(",resolved=");
        builder.append(this.resolver != null);
        // Reports only whether a resolver is set, not the resolver itself.
        builder.append('}');
        return builder.toString();
    }

    public KeyPath(KeyPath other) {
        // The key list is copied, so adding keys to the copy never changes this path; the resolver
        // reference is shared.
        this.keys = new ArrayList(other.keys);
        this.resolver = other.resolver;
    }
}
