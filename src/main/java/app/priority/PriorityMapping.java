/*
 * Two-way mapping between datatransport Priority values and ints. The static block fills the
 * HashMap first and then builds the SparseArray as its inverse. toValue throws
 * IllegalStateException for an unmapped priority, and fromValue throws IllegalArgumentException
 * for an unknown int.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {

    public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {
        // Only these three are mapped (DEFAULT 0, VERY_LOW 1, HIGHEST 2); toValue throws for any
        // other Priority.
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        for (Priority priority : valueByPriority.keySet()) {
            // HashMap iteration order is unspecified, so keys may arrive unsorted;
            // SparseArray.append then falls back to a sorted insert.
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example, 2 returns HIGHEST and 3 throws.
     */
    public static Priority fromValue(int priorityValue) {
        Priority priority = priorityByValue.get(priorityValue);
        if (priority == null) {
            throw new IllegalArgumentException(
                    "Unknown Priority for value " + priorityValue);
        }
        return priority;
    }
}
