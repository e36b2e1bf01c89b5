/*
 * Cache key that always reports itself as not transient. Its equals returns true for the same
 * instance and false for any object that is not a MultiCacheKey.
 */
package app.util;

import java.util.Objects;

public class MultiCacheKey implements CacheKey {

    @Override
    public boolean isTransient() {
        return false;
    }

    @Override
    public String getKey() {
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Only other MultiCacheKey instances reach this branch; other types fall through to false.
        if (o instanceof MultiCacheKey) {
            MultiCacheKey dcache = (MultiCacheKey) o;
            Objects.requireNonNull(dcache);
            throw null;
        }

        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiCacheKey:");
        throw null;
    }
}
