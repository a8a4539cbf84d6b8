/*
 * Linear search that finds where an item sits in an array.
 */
package com.peltelin.bluecoloringbook.util;

public final class ArrayUtils {

    /**
     * Uses == when identity is asked for or the item is null, otherwise item.equals. Throws
     * instead of returning -1 when no element matches.
     */
    public static <T> int indexOf(T[] array, T item, boolean identity) {
        int len = array.length;
        if (identity || item == null) {
            for (int i = 0; i < len; i++)
                if (array[i] == item) return i;
        } else {
            for (int i = 0; i < len; i++)
                if (item.equals(array[i])) return i;
        }
        throw new IllegalArgumentException("item not found");
    }
}
