package org.adw.library.widgets.discreteseekbar.a.b;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

/** A ripple-like drawable for devices before API 21: it fills with its colour for the state. */
public class a extends ColorDrawable {
    private ColorStateList colors;

    public a(ColorStateList colors) {
        a(colors);
    }

    public void a(ColorStateList colors) {
        this.colors = colors;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        setColor(colors.getColorForState(state, colors.getDefaultColor()));
        return true;
    }
}
