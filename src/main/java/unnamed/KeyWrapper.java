/*
 * Wraps a key together with mutable callbacks and cancelled/done flags. Equality and hashing
 * depend on the key alone, so the wrapper can be found by key in hash collections while its state
 * changes.
 */
package unnamed;

public final class KeyWrapper {
   public final Object key;
   public ValidationResult callbacks;
   public boolean cancelled;
   public boolean done;

   /**
    * key must not be null, because equals and hashCode call it directly.
    */
   public KeyWrapper(Object key) {
      this.key = key;
      this.callbacks = new ValidationResult();
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean result;
         // Requires the exact same class, not a subclass, before comparing keys.
         if (other != null && KeyWrapper.class == other.getClass()) {
            if (this.key.equals(((KeyWrapper)other).key)) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }
   }

   public final int hashCode() {
      return this.key.hashCode();
   }
}
