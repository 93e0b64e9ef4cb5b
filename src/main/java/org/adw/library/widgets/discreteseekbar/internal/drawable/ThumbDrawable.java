/*
 * Paints one filled circle in a single colour, centred in its bounds, and reports the same bounds
 * as an oval outline.
 */
package org.adw.library.widgets.discreteseekbar.internal.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The seek bar's round thumb; its shape is also the outline of the view that shows it. */
public class ThumbDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThumbDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side: bounds (100, 0, 140, 40) give centre (120, 20) and
        // radius 20.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        // The oval fills the bounds. The seek bar sets square bounds, so the oval matches the
        // drawn circle.
        outline.setOval(getBounds());
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter go to the paint, so they take effect on the next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle are left clear.
        return PixelFormat.TRANSLUCENT;
    }
}
