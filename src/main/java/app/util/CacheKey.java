/*
 * Contract for cache keys: a key string plus a transient flag.
 */
package app.util;

public interface CacheKey {
    boolean isTransient();

    String getKey();
}
