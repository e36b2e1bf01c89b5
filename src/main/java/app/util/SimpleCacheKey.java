/*
 * Cache key that wraps one non-null string. Equality, hash code and text form all come from that
 * string alone.
 */
package app.util;

import java.util.Objects;

public class SimpleCacheKey implements CacheKey {
    public final String key;
    public final boolean transientFlag;

    public SimpleCacheKey(String key) {
        // Rejecting null here lets equals and hashCode use key without null checks.
        Objects.requireNonNull(key);
        this.key = key;
        // The only constructor sets this to false, so isTransient always returns false.
        this.transientFlag = false;
    }

    @Override
    public boolean isTransient() {
        return transientFlag;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SimpleCacheKey) {
            SimpleCacheKey dcache = (SimpleCacheKey) o;
            // Only the key string is compared, so two instances with equal strings are equal.
            return key.equals(dcache.key);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
