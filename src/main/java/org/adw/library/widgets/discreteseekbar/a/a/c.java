package org.adw.library.widgets.discreteseekbar.a.a;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

public class c {

    public static Drawable a(ColorStateList tintList) {
        if (Build.VERSION.SDK_INT >= 21) {
            return d.a(tintList);
        } else {
            return new org.adw.library.widgets.discreteseekbar.a.b.a(tintList);
        }
    }

    public static void a(Drawable drawable, int l, int t, int r, int b) {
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
     * On API 21 and up the drawable must be a RippleDrawable, and below that the a.b.a type. Any
     * other type throws ClassCastException.
     */
    public static void a(Drawable drawable, ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= 21) {
            ((RippleDrawable) drawable).setColor(tint);
        } else {
            ((org.adw.library.widgets.discreteseekbar.a.b.a) drawable).a(tint);
        }
    }

    public static void a(View v, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            d.a(v, drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    public static void a(View v, org.adw.library.widgets.discreteseekbar.a.b.b provider) {
        if (Build.VERSION.SDK_INT >= 21) {
            d.a(v, provider);
        }
    }

    public static void a(TextView tv, int textAlignment) {
        if (Build.VERSION.SDK_INT >= 17) {
            d.a(tv, textAlignment);
        }
    }

    public static boolean a(View v) {
        return Build.VERSION.SDK_INT >= 11 && d.a(v);
    }

    public static boolean a(ViewParent parent) {
        return Build.VERSION.SDK_INT >= 14 && d.a(parent);
    }
}
