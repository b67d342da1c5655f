/*
 * Yields first, first + step and so on up to last inclusive; for example, 1, 7, 3 yields 1, 4, 7.
 * It ends only when next equals last exactly, so last must lie a whole number of steps from first.
 */
package ranges;

import collections.IntValueIterator;

import java.util.NoSuchElementException;

public final class IntStepIterator extends IntValueIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        // An empty iterator sets next to last so that nextInt takes the throw branch.
        this.next = hasElements ? first : last;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
