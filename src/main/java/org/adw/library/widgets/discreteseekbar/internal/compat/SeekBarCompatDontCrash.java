/*
 * Each method forwards straight to the platform call and makes no version check of its own.
 * SeekBarCompat makes that check before calling in.
 */
package org.adw.library.widgets.discreteseekbar.internal.compat;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.internal.drawable.ThumbDrawable;

/** The calls of SeekBarCompat that older Android versions lack. */
@TargetApi(21)
class SeekBarCompatDontCrash {

    static Drawable getRipple(ColorStateList colorStateList) {
        // No content and no mask are given, so the drawable is only the ripple, coloured from the
        // list.
        return new RippleDrawable(colorStateList, null, null);
    }

    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    static void setOutlineProvider(View view, final ThumbDrawable outlineSource) {
        // The provider asks the thumb for its oval whenever the view needs its outline, so the
        // outline uses the thumb's bounds at that moment.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outlineSource.getOutline(outline);
            }
        });
    }

    static void setTextAlignment(TextView textView, int textAlignment) {
        textView.setTextAlignment(textAlignment);
    }

    static boolean isHardwareAccelerated(View view) {
        return view.isHardwareAccelerated();
    }

    static boolean isInScrollingContainer(ViewParent parent) {
        // Only the direct parent is checked, not the ancestors above it.
        return parent instanceof ViewGroup && ((ViewGroup) parent).shouldDelayChildPressedState();
    }
}
