/*
 * Supplies a LimitedMemoryCache sized from the heap limit, with a five-minute expiry.
 */
package app.util2;

import functions.Supplier;

import java.util.concurrent.TimeUnit;

public class MemoryCacheFactory implements Supplier {
   public static final long EXPIRY_MILLIS;

   static {
      EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(5L);
   }

   @Override
   public Object get() {
      // The heap limit is capped at Integer.MAX_VALUE before the int cast. Below 16 MiB it maps to
      // 1 MiB, below 32 MiB to 2 MiB, otherwise to 4 MiB; e.g. a 64 MiB heap gives 4 MiB and an
      // eighth of 512 KiB.
      int maxMemory = (int)Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
      int cacheSize;
      if (maxMemory < 16777216) {
         cacheSize = 1048576;
      } else if (maxMemory < 33554432) {
         cacheSize = 2097152;
      } else {
         cacheSize = 4194304;
      }

      return new LimitedMemoryCache(cacheSize, Integer.MAX_VALUE, cacheSize, Integer.MAX_VALUE, cacheSize / 8, EXPIRY_MILLIS);
   }
}
