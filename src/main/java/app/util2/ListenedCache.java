/*
 * Wraps a Cache held in cache and reports each access to the CacheListener held in listener. get
 * checks the inner cache and reports a miss for null and a hit otherwise; put reports the key
 * before storing. The fields are untyped, so get and put need both set to those types, which the
 * no-argument constructor leaves null. After clear, get and put hit null fields and throw
 * NullPointerException.
 */
package app.util2;

import references.CacheValue;

public class ListenedCache implements Cache {
   // Kind 2 holds two strings in cache and listener and only serves toString.
   public final int kind;
   public Object cache;
   public Object listener;

   public ListenedCache() {
      this.kind = 1;
   }

   public ListenedCache(Object cache, Object listener, int kind) {
      this.kind = kind;
      this.cache = cache;
      this.listener = listener;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 2: {
            String first = (String) this.cache;
            String second = (String) this.listener;
            return androidx.activity.result.d.j(androidx.activity.result.d.h(second,
                  androidx.activity.result.d.h(first, 2)), first, ", ", second);
         }
         default:
            return super.toString();
      }
   }

   @Override
   public CacheValue get(Object key) {
      CacheValue value = ((Cache)this.cache).get(key);
      CacheListener cacheListener = ((CacheListener)this.listener);
      if (value == null) {
         cacheListener.onCacheMiss(key);
      } else {
         cacheListener.onCacheHit(key);
      }

      return value;
   }

   @Override
   public CacheValue put(Object key, CacheValue value) {
      ((CacheListener)this.listener).onCachePut(key);
      return ((Cache)this.cache).put(key, value);
   }

   public void clear() {
      this.cache = null;
      this.listener = null;
   }
}
