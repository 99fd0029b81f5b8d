/*
 * Small list helpers: a null-or-empty check, an add that skips null, and binarySearchCeil.
 * binarySearchCeil takes a list sorted ascending by a CeilWeigher value and returns the first item
 * whose value is not below the target; if every value is below it, the last item is returned.
 */
package com.raldeno.farfetchshop.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> void addIfNotNull(@NonNull List<T> list, @Nullable T listItem) {
        if(listItem != null)
            list.add(listItem);
    }

    /**
     * Supplies the comparable value each item is searched by; binarySearchCeil needs the list
     * already sorted ascending by this value.
     */
    public interface CeilWeigher<T, V extends Comparable<V>> {
        V getValue(@NonNull T listItem);
    }

    @Nullable
    public static <T, V extends Comparable<V>> T binarySearchCeil(@NonNull List<T> list, @NonNull V value, CeilWeigher<T, V> ceilWeigher) {
        // An empty list gives null; otherwise the loop runs at least once, so an item is returned.
        if(list.isEmpty())
            return null;

        int low = 0;
        int high = list.size() - 1;
        int mid = 0;
        V currentValue = null;
        T currentItem = null;

        while (low <= high) {
            mid = (high + low) / 2;
            currentItem = list.get(mid);
            currentValue = ceilWeigher.getValue(currentItem);
            // Items below the target move the search right, and equal or greater ones move it
            // left, so the loop closes in on the first item that is not below the target.
            if(currentValue.compareTo(value) < 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        // When the last probe was below the target, the answer sits at the next index: with values
        // 10, 20, 30 and target 15, the last probe hits 10 and 20 is returned.
        if(currentValue != null && currentValue.compareTo(value) < 0) {
            mid = mid + 1;
            if(mid < list.size())
                return list.get(mid);
        }

        // When every value is below the target, mid + 1 runs past the end and the last probed item
        // is returned, so target 35 gives 30.
        return currentItem;
    }
}
