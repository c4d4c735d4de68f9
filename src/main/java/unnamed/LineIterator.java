/*
 * Splits a string into lines lazily, treating \n, \r and \r\n as breaks and leaving them out of
 * each line. hasNext scans from position to the next break and caches the line end and the
 * delimiter length. next then returns that slice and moves position past the delimiter. state is 0
 * when nothing is cached, 1 when a line is ready, and 2 when iteration has ended.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, ReadOnlyMarker {
   public final String text;
   public int state;
   public int position;
   /**
    * Exclusive end index of the cached line.
    */
   public int lineEnd;
   /**
    * Length of the delimiter after the cached line (1 or 2), or -1 once the last line is cached; a
    * negative value ends iteration on the next hasNext.
    */
   public int nextStart;

   public LineIterator(String text) {
      this.text = text;
   }

   public final boolean hasNext() {
      int state = this.state;
      if (state != 0) {
         return state == 1;
      }

      // Assumes \r\n until the break turns out to be a single character.
      int delimiterLength = 2;
      if (this.nextStart < 0) {
         this.state = 2;
         return false;
      }

      String text = this.text;
      int end = text.length();
      int index = this.position;
      int length = text.length();
      while (true) {
         if (index >= length) {
            // No more line breaks: the rest is the last line.
            delimiterLength = -1;
            break;
         }

         char current = text.charAt(index);
         if (current != '\n' && current != '\r') {
            index++;
            continue;
         }

         int following;
         // A \r followed by \n keeps length 2; a lone \n or \r sets it to 1.
         if (current != '\r' || (following = index + 1) >= text.length() || text.charAt(following) != '\n') {
            delimiterLength = 1;
         }

         end = index;
         break;
      }

      this.state = 1;
      this.nextStart = delimiterLength;
      this.lineEnd = end;
      return true;
   }

   public final Object next() {
      if (this.hasNext()) {
         this.state = 0;
         int end = this.lineEnd;
         int start = this.position;
         // For "a\r\nb", the first next returns "a" and moves position to 3, and the second
         // returns "b". Text ending in a break yields a trailing empty line, and an empty string
         // yields one empty line.
         this.position = end + this.nextStart;
         return this.text.subSequence(start, end).toString();
      } else {
         IterationErrors.noSuchElement();
         return null;
      }
   }

   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
