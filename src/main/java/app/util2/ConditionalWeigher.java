/*
 * Weighs cache nodes: uses the node's stored size when options.enabled is set, otherwise asks the
 * delegate weigher to weigh the node's value. Any entry must be a CacheNode.Node, or the cast
 * throws.
 */
package app.util2;

public class ConditionalWeigher implements Weigher {
   public final CacheOptions options;
   public final Weigher delegate;

   public ConditionalWeigher(CacheOptions options, Weigher delegate) {
      this.options = options;
      this.delegate = delegate;
   }

   @Override
   public int weigh(Object entry) {
      CacheNode.Node node = (CacheNode.Node)entry;
      int weight;
      if (this.options.enabled) {
         weight = node.size;
      } else {
         weight = this.delegate.weigh(node.value.getValue());
      }

      return weight;
   }
}
