/*
 * Trimmable key-value cache contract whose get and put work on CacheValue wrappers, plus a Tag
 * marker.
 */
package app.util2;

import common.Trimmable;
import references.CacheValue;

public interface Cache<K, V> extends Trimmable {
   CacheValue<V> get(K key);

   CacheValue<V> put(K key, CacheValue<V> value);

   public interface Tag{}
}
