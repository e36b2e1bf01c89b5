package collection;

import java.util.Arrays;
import java.util.List;

/**
 * Kotlin's listOf for Java callers.
 */
public final class ListUtils {

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return Arrays.asList(items);
    }
}
