/*
 * Callbacks that report cache puts, hits and misses for a key.
 */
package app.util2;

public interface CacheListener<K> {
   void onCachePut (K cacheKey);

   void onCacheHit (K cacheKey);

   void onCacheMiss (K cacheKey);
}
