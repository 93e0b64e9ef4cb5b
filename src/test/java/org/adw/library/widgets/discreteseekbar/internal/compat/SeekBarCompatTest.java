/*
 * Checks the static helpers of SeekBarCompat under Robolectric: making a ripple and recolouring
 * it, placing its hotspot, and the view helpers for background, text alignment, hardware
 * acceleration and scrolling containers. Each test builds fresh drawables and views from the
 * application context, so the tests share no state.
 */
package org.adw.library.widgets.discreteseekbar.internal.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SeekBarCompatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rippleAndItsColour() {
        Drawable ripple = SeekBarCompat.getRipple(ColorStateList.valueOf(0xFF112233));
        assertTrue(ripple instanceof RippleDrawable);
        SeekBarCompat.setRippleColor(ripple, ColorStateList.valueOf(0xFF445566));
        // The colour is read from the drawable's internal state by reflection, so this check
        // depends on the field names mState and mColor.
        Object state = ReflectionHelpers.getField(ripple, "mState");
        assertEquals(0xFF445566, ((ColorStateList) ReflectionHelpers.getField(state, "mColor")).getDefaultColor());
    }

    @Test
    public void hotspotBoundsShrinkByAnEighthOfTheWidth() {
        Drawable ripple = SeekBarCompat.getRipple(ColorStateList.valueOf(0xFF112233));
        // Bounds 20,0 to 100,40 are 80 wide, so an eighth is 10 and every side moves in by 10,
        // giving 30,10,90,30.
        SeekBarCompat.setHotspotBounds(ripple, 20, 0, 100, 40);
        Rect hotspot = new Rect();
        ripple.getHotspotBounds(hotspot);
        assertEquals(new Rect(30, 10, 90, 30), hotspot);
    }

    @Test
    public void backgroundAlignmentAndChecks() {
        View view = new View(context);
        Drawable ripple = SeekBarCompat.getRipple(ColorStateList.valueOf(0xFF112233));
        SeekBarCompat.setBackground(view, ripple);
        assertEquals(ripple, view.getBackground());
        TextView text = new TextView(context);
        SeekBarCompat.setTextAlignment(text, View.TEXT_ALIGNMENT_CENTER);
        // getRawTextAlignment gives the value as set, not as resolved against layout direction, so
        // it is read by reflection.
        assertEquals(View.TEXT_ALIGNMENT_CENTER, (int) ReflectionHelpers.callInstanceMethod(text, "getRawTextAlignment"));
        // A view never attached to a window reports no hardware acceleration.
        assertFalse(SeekBarCompat.isHardwareAccelerated(view));
        assertTrue(SeekBarCompat.isInScrollingContainer(new ScrollView(context)));
        assertFalse(SeekBarCompat.isInScrollingContainer(new LinearLayout(context)));
        // A null parent is accepted and counts as not scrolling.
        assertFalse(SeekBarCompat.isInScrollingContainer(null));
    }
}
