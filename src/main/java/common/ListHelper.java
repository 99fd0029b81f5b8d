package common;

import java.util.List;

/** List lookups counted from the end. */
public final class ListHelper {
    private ListHelper() {
    }

    /** The element {@code position} places from the end: 1 is the last one. */
    public static <T> T elementFromEnd(List<T> list, int position) {
        return list.get(list.size() - position);
    }
}
