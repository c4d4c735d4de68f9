/*
 * Appends an elliptical arc, bounded by the stored rectangle and using the mutable start and sweep
 * angles, to a path that is kept in transformed coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSegment extends PathTransformer {
   public static final RectF TEMP_RECT = new RectF();
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;
   public float startAngle;
   public float sweepAngle;

   public ArcSegment(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   public final void transformPath(Matrix transform, Path path) {
      Matrix inverse = this.matrix;
      // The path is mapped back into the arc's own space through the inverse, which is written
      // into the inherited matrix. This lets the rectangle be used as is. The final transform call
      // restores the path afterwards.
      transform.invert(inverse);
      path.transform(inverse);
      float right = this.right;
      float bottom = this.bottom;
      RectF rect = TEMP_RECT;
      rect.set(this.left, this.top, right, bottom);
      // With forceMoveTo false, the arc is joined to the path's current point by a line instead of
      // starting a new contour.
      path.arcTo(rect, this.startAngle, this.sweepAngle, false);
      path.transform(transform);
   }
}
