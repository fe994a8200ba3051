/*
 * Stores ints in an array that doubles when full. size counts the slots in use, and get and set
 * accept only indexes below it, so set can only overwrite values already added.
 */
package collect;

import java.util.Arrays;

/**
 * Growable list of int values (register numbers), indexed from 0.
 */
public class RegisterList {

    private int[] values;
    private int size;

    public RegisterList(int initialCapacity) {
        // A capacity of at least 4 keeps the size * 2 doubling in add from staying at 0.
        values = new int[Math.max(initialCapacity, 4)];
    }

    public int size() {
        return size;
    }

    /**
     * @throws IndexOutOfBoundsException when index is not below size()
     */
    public int get(int index) {
        checkIndex(index);
        return values[index];
    }

    public void set(int index, int value) {
        checkIndex(index);
        values[index] = value;
    }

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
    }
}
