/*
 * A growable stack of ints that only grows or resets. Callers read the pushed values directly from
 * the backing array returned by getData.
 */
package com.dalrifen.babyshow.util;

public class IntStack {
    private int[] data = new int[8];
    private int size = 0;

    public int getSize() {
        return size;
    }

    public void push(int value) {
        // Capacity doubles when full: 8, then 16, then 32.
        if (data.length == size) {
            // overflow. enlarge the data.
            int[] newData = new int[size + size];
            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }
        data[size++] = value;
    }

    /**
     * Returns the live backing array, not a copy. Only the first getSize() entries are valid, and
     * push or clear may replace the array.
     */
    public int[] getData() {
        return data;
    }

    /**
     * Also shrinks a grown array back to 8 slots.
     */
    public void clear() {
        size = 0;
        if (data.length != 8) {
            data = new int[8];
        }
    }
}
