/*
 * Records a path as a list of replayable operations plus a parallel list of shadow pieces,
 * tracking the current end point and heading in degrees. lineTo appends a segment and its shadow,
 * first calling turnTo to add an arc shadow at the corner. applyTo replays only the operations
 * onto an Android Path with a matrix. reset clears both lists, and the constructor starts at (0,
 * 0) heading 270.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {
    public float startY;
    public float endX;
    public float endY;
    public float currentAngle;
    public float endAngle;
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();

    public PathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    // Adds an arc shadow at the current point when turning by at most 180 degrees.
    public final void turnTo(float angle) {
        float current = this.currentAngle;
        if (current != angle) {
            // Clockwise turn folded into 0 to 360: from 270 to 0 gives (0 - 270 + 360) % 360 = 90,
            // so a 90-degree arc is added. From 0 to 270 gives 270, which is over 180, so no arc
            // is added and the heading is left unchanged here.
            float sweep = ((angle - current) + 360.0f) % 360.0f;
            if (!(sweep > 180.0f)) {
                float x = this.endX;
                float y = this.endY;
                ArcSegment arcSegment = new ArcSegment(x, y, x, y);
                arcSegment.startAngle = this.currentAngle;
                arcSegment.sweepAngle = sweep;
                this.shadowOperations.add(new ShadowEdgeDrawable(arcSegment));
                this.currentAngle = angle;
            }
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.operations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathTransformer) arrayList.get(i)).transformPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        LineSegment line = new LineSegment();
        line.x = x;
        line.y = y;
        this.operations.add(line);
        LineShadow shadow = new LineShadow(line, this.endX, this.endY);
        // The new heading is the segment's own angle plus 270; it is computed twice, and the
        // second value is stored after the shadow is added.
        float angle = shadow.getAngle() + 270.0f;
        float nextAngle = shadow.getAngle() + 270.0f;
        turnTo(angle);
        this.shadowOperations.add(shadow);
        // Set even when turnTo skipped a turn over 180 degrees, so the heading always follows the
        // last segment.
        this.currentAngle = nextAngle;
        this.endX = x;
        this.endY = y;
    }

    public final void reset(float startY, float angle, float sweep) {
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.currentAngle = angle;
        // endAngle wraps into 0 to 360; for example, 270 plus a 180 sweep gives 90.
        this.endAngle = (angle + sweep) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }
}
