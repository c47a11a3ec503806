/*
 * Null-tolerant checks for empty collections, plus a helper that trims a list to its first max
 * elements.
 */
package com.tallevia.manhattan.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 最多保留前max个元素; null或不超过max时原样返回
     */
    public static <T> List<T> truncate(List<T> list, int max) {
        if (list == null || list.size() <= max) {
            // When nothing is cut, the same list object comes back rather than a copy.
            return list;
        }
        // Copies the first max elements into a new list that no longer follows the source; for
        // example, size 5 with max 3 gives elements 0 to 2. A negative max makes subList throw.
        return new ArrayList<>(list.subList(0, max));
    }
}
