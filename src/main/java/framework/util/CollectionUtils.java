package framework.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null-safe list helpers. A null collection counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The map's values in the map's iteration order (insertion order for a LinkedHashMap).
     */
    public static <K, V> List<V> mapValues(Map<K, V> map) {
        if (map == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(map.values());
    }

    public static <K, V> List<V> mapToList(Map<K, V> map) {
        return mapValues(map);
    }

    /**
     * Splits the list into consecutive rows of at most size items; the last row holds the rest.
     * For example 7 items with size 3 give rows of 3, 3 and 1.
     */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> rows = new ArrayList<>();
        if (list == null || size <= 0) {
            return rows;
        }
        for (int i = 0; i < list.size(); i += size) {
            rows.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return rows;
    }

    /**
     * A list of the items held by value: a collection, an array or a single object. Null gives an
     * empty list.
     */
    public static List<Object> toList(Object value) {
        if (value == null) {
            return new ArrayList<>();
        }
        if (value instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) value);
        }
        if (value instanceof Object[]) {
            return new ArrayList<>(Arrays.asList((Object[]) value));
        }
        return new ArrayList<>(Collections.singletonList(value));
    }

    /**
     * The string form of every non-null item.
     */
    public static List<String> toStringList(Collection<?> items) {
        List<String> strings = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    strings.add(String.valueOf(item));
                }
            }
        }
        return strings;
    }
}
