/*
 * Keeps a colour list, and on each state change sets the ColorDrawable's single colour to the
 * list's colour for that state, or to the list's default.
 */
package org.adw.library.widgets.discreteseekbar.internal.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

/** A ripple-like drawable for devices before API 21: it fills with its colour for the state. */
public class AlmostRippleDrawable extends ColorDrawable {
    private ColorStateList colors;

    public AlmostRippleDrawable(ColorStateList colors) {
        setColor(colors);
    }

    public void setColor(ColorStateList colors) {
        // Stores the list and applies it at once for the current state. The list must not be null,
        // because onStateChange reads it.
        this.colors = colors;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        // Reporting itself as stateful makes the view pass its pressed and other states to this
        // drawable.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        setColor(colors.getColorForState(state, colors.getDefaultColor()));
        // Returning true tells the caller that the look may have changed.
        return true;
    }
}
