/*
 * Cache listener holding a CacheStore; each callback only requires the store to be non-null,
 * throwing NullPointerException if it is, and ignores the key.
 */
package app.util2;

import app.util.CacheKey;

import java.util.Objects;

public final class GuardedListenerAlt implements CacheListener<CacheKey> {
   public final CacheStore store;

   public GuardedListenerAlt(CacheStore store) {
      this.store = store;
   }

   @Override
   public final void onCachePut(CacheKey cacheKey) {
      Objects.requireNonNull(this.store);
   }

   @Override
   public final void onCacheHit(CacheKey cacheKey) {
      Objects.requireNonNull(this.store);
   }

   @Override
   public final void onCacheMiss(CacheKey cacheKey) {
      Objects.requireNonNull(this.store);
   }

}
