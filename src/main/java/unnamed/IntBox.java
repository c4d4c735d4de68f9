package unnamed;

/**
 * Holds one final int value as an object.
 */
public final class IntBox {
   public final int value;

   public IntBox(int value) {
      this.value = value;
   }
}
