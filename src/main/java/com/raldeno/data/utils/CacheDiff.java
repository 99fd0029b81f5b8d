/*
 * Compares two lists and reports, through OnDiffListener callbacks, which items were inserted,
 * updated or deleted, matching items by hashCode. New-list items are checked first, giving inserts
 * and updates in new-list order. Old-list items whose hash is absent from the new list then give
 * deletes in old-list order.
 */
package com.raldeno.data.utils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheDiff {
    /**
     * Example: old [A, B], new [B2, C], where B2 has B's hash but is not equal to B. The calls are
     * onUpdate(B, B2), then onInsert(C), then onDelete(A). When two old items share a hash code,
     * the later one replaces the earlier in the map.
     */
    public static <T> void apply(@NonNull List<T> oldList, @NonNull List<T> newList, @NonNull OnDiffListener<T> listener) {
        final Map<Integer, T> oldMap = new LinkedHashMap<>();
        final Set<Integer> newSet = new LinkedHashSet<>();

        for (final T oldItem : oldList) {
            oldMap.put(oldItem.hashCode(), oldItem);
        }

        for (final T newItem : newList) {
            final int hashCode = newItem.hashCode();
            newSet.add(hashCode);

            T oldItem = oldMap.get(newItem.hashCode());
            if (oldItem == null) {
                listener.onInsert(newItem);
            } else if (!oldItem.equals(newItem)) {
                listener.onUpdate(oldItem, newItem);
            }
        }

        for (final T oldItem : oldList) {
            if (!newSet.contains(oldItem.hashCode())) {
                listener.onDelete(oldItem);
            }
        }
    }

    public interface OnDiffListener<T> {
        void onInsert(T item);
        void onDelete(T item);
        void onUpdate(T oldItem, T newItem);
    }
}
