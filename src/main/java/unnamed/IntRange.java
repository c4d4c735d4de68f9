package unnamed;

/**
 * Closed integer range whose equality and hash treat every empty range as the same value.
 */
public final class IntRange extends IntProgression {
   /**
    * first is greater than last, so this range is empty.
    */
   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   public IntRange(int first, int last, int step) {
      super(first, last, step);
   }

   public final boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Two empty ranges are equal whatever their bounds. Otherwise first and last must both
         // match, and step is never compared.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntRange range = (IntRange)other;
            int first = this.first;
            if (first != range.first || this.last != range.last) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      // All empty ranges hash to -1, matching equals. For example, 2..5 hashes to 2*31+5 = 67.
      return this.isEmpty() ? -1 : this.first * 31 + this.last;
   }

   public final boolean isEmpty() {
      boolean result;
      if (this.first > this.last) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final String toString() {
      return this.first + ".." + this.last;
   }
}
