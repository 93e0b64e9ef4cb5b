/*
 * Gives one call for each view or drawable feature whose API differs across Android versions,
 * choosing by Build.VERSION.SDK_INT at each call. Calls that need a newer API are routed to
 * SeekBarCompatDontCrash, so that class is reached only after the version check passes. Older
 * devices get an older call, a simpler drawable, or nothing at all.
 */
package org.adw.library.widgets.discreteseekbar.internal.compat;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.internal.drawable.AlmostRippleDrawable;
import org.adw.library.widgets.discreteseekbar.internal.drawable.ThumbDrawable;

public class SeekBarCompat {

    /**
     * Returns a RippleDrawable on API 21 and up. Below that it returns an AlmostRippleDrawable,
     * which only changes colour with state.
     */
    public static Drawable getRipple(ColorStateList tintList) {
        if (Build.VERSION.SDK_INT >= 21) {
            return SeekBarCompatDontCrash.getRipple(tintList);
        } else {
            return new AlmostRippleDrawable(tintList);
        }
    }

    public static void setHotspotBounds(Drawable drawable, int l, int t, int r, int b) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Shrink the hotspot bounds by an eighth of the width on each side
            final int shift = (r - l) / 8;
            // For an 80-pixel-wide view, shift is 10, which gives hotspot bounds (l+10, t+10,
            // r-10, b-10). The vertical inset is also taken from the width.
            DrawableCompat.setHotspotBounds(
                    drawable,
                    l + shift,
                    t + shift,
                    r - shift,
                    b - shift
            );
        } else {
            // Below API 21 there are no hotspot bounds, so the whole drawable is fitted to the
            // full rectangle.
            drawable.setBounds(l, t, r, b);
        }
    }

    /**
     * On API 21 and up the drawable must be a RippleDrawable, and below that an AlmostRippleDrawable. Any
     * other type throws ClassCastException.
     */
    public static void setRippleColor(Drawable drawable, ColorStateList tint) {
        // Setting the colour of an AlmostRippleDrawable applies it at once for the drawable's
        // current state.
        if (Build.VERSION.SDK_INT >= 21) {
            ((RippleDrawable) drawable).setColor(tint);
        } else {
            ((AlmostRippleDrawable) drawable).setColor(tint);
        }
    }

    public static void setBackground(View v, Drawable drawable) {
        // Below API 16 the older setBackgroundDrawable does the same job.
        if (Build.VERSION.SDK_INT >= 16) {
            SeekBarCompatDontCrash.setBackground(v, drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    public static void setOutlineProvider(View v, ThumbDrawable provider) {
        // Below API 21 views have no outline provider, so this does nothing there.
        if (Build.VERSION.SDK_INT >= 21) {
            SeekBarCompatDontCrash.setOutlineProvider(v, provider);
        }
    }

    public static void setTextAlignment(TextView tv, int textAlignment) {
        // Below API 17 the alignment is left as it is.
        if (Build.VERSION.SDK_INT >= 17) {
            SeekBarCompatDontCrash.setTextAlignment(tv, textAlignment);
        }
    }

    public static boolean isHardwareAccelerated(View v) {
        // The && stops the newer call from running below API 11, where the answer is false.
        return Build.VERSION.SDK_INT >= 11 && SeekBarCompatDontCrash.isHardwareAccelerated(v);
    }

    public static boolean isInScrollingContainer(ViewParent parent) {
        // False below API 14. Otherwise it is true only when the direct parent is a ViewGroup that
        // delays its children's pressed state.
        return Build.VERSION.SDK_INT >= 14 && SeekBarCompatDontCrash.isInScrollingContainer(parent);
    }
}
