package org.adw.library.widgets.discreteseekbar.a.a;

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

/** The API 21+ side of c. */
@TargetApi(21)
class d {

    static Drawable a(ColorStateList colorStateList) {
        return new RippleDrawable(colorStateList, null, null);
    }

    static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    static void a(View view, final org.adw.library.widgets.discreteseekbar.a.b.b outlineSource) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outlineSource.getOutline(outline);
            }
        });
    }

    static void a(TextView textView, int textAlignment) {
        textView.setTextAlignment(textAlignment);
    }

    static boolean a(View view) {
        return view.isHardwareAccelerated();
    }

    static boolean a(ViewParent parent) {
        return parent instanceof ViewGroup && ((ViewGroup) parent).shouldDelayChildPressedState();
    }
}
