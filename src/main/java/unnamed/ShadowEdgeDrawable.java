/*
 * Paints the shadow of an arc from the shape's bounds, start angle and sweep, using a radial
 * gradient built from the static color and position arrays of ShadowDrawState. For a non-negative
 * sweep it builds a wedge path, widens the oval by the shadow size i, orders the colours outward
 * and clips the wedge out. For a negative sweep the colours are reversed, and there is no path,
 * inset or clip. The drawing is done under the given matrix and scaled vertically to the oval's
 * proportions.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

/** Draws the radial shadow of an arc-shaped edge. */
public final class ShadowEdgeDrawable extends ShadowDrawableBase {

    public final ShadowEdgeShape shape;

    public ShadowEdgeDrawable(ShadowEdgeShape shape) {
        this.shape = shape;
    }

    @Override
    public void draw(Matrix matrix, ShadowDrawState shadowRenderer, int i, Canvas canvas) {
        // Order the gradient colors by sweep direction, then paint the radial gradient.
        ShadowEdgeShape shape = this.shape;
        float f = shape.startAngle;
        float f2 = shape.sweepAngle;

        RectF rectF = new RectF(shape.left, shape.top, shape.right, shape.bottom);
        Paint paint = (Paint) shadowRenderer.fillPaint;
        boolean flag = f2 < 0.0f;
        Path path = (Path) shadowRenderer.path;
        // Static arrays shared by all draws, filled in place before each gradient is made.
        int[] iArr = ShadowDrawState.colors;
        if (flag) {
            iArr[0] = 0;
            iArr[1] = shadowRenderer.colorC;
            iArr[2] = shadowRenderer.colorB;
            iArr[3] = shadowRenderer.colorA;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            float f3 = -i;
            // A negative inset enlarges the oval by i on each side: 100 wide with i = 10 becomes
            // 120.
            rectF.inset(f3, f3);
            iArr[0] = 0;
            iArr[1] = shadowRenderer.colorA;
            iArr[2] = shadowRenderer.colorB;
            iArr[3] = shadowRenderer.colorC;
        }
        float width = rectF.width() / 2.0f;
        // A width of zero or less returns before the division below.
        if (width <= 0.0f) {
            return;
        }
        // With a half-width of 60 and i = 10, f4 = 1 - 10/60 ≈ 0.833 and the middle stop ≈ 0.917,
        // so the colours fill the outer sixth of the radius.
        float f4 = 1.0f - (i / width);
        float[] fArr = ShadowDrawState.positions;
        fArr[1] = f4;
        fArr[2] = ((1.0f - f4) / 2.0f) + f4;
        paint.setShader(
                new RadialGradient(rectF.centerX(), rectF.centerY(), width, iArr, fArr,
                        Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // The gradient radius is half the width, and scaling y by height/width stretches it over
        // the oval.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!flag) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, (Paint) shadowRenderer.clearPaint);
        }
        canvas.drawArc(rectF, f, f2, true, paint);
        canvas.restore();
    }
}
