/*
 * Draws a horizontal seek bar: a grey line with a round thumb that slides along it, and a ripple
 * background that follows the thumb. Every change of value, whether from setProgress or from a
 * finger, goes through update, which clamps it, tells the listener and calls placeThumb.
 * placeThumb derives the thumb and hotspot bounds from the view's size, so onSizeChanged must run
 * it again. The thumb is as tall as the content area, and the track is the rest of the width.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.internal.compat.SeekBarCompat;
import org.adw.library.widgets.discreteseekbar.internal.drawable.ThumbDrawable;

/**
 * A seek bar from 0 to android:max with a round thumb. A touch shows a ripple around the thumb
 * and moves it; the listener hears every change and the start and end of each touch.
 */
public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private static final int COLOR = 0xFF009688;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ThumbDrawable thumb = new ThumbDrawable(COLOR);
    private final Drawable ripple = SeekBarCompat.getRipple(ColorStateList.valueOf(0x66009688));
    /**
     * Read once from android:max, with 100 as the default. It is the divisor in placeThumb and the
     * multiplier in follow.
     */
    private final int max;
    /**
     * Starts at 0 and stays in [0, max]; only update changes it.
     */
    private int progress;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array asks for one attribute, so index 0 is android:max. The TypedArray must be
        // recycled once it has been read.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        max = values.getInt(0, 100);
        values.recycle();
        track.setColor(0xFFBDBDBD);
        // The track stroke is 4 dp turned into pixels by the screen density, e.g. 12 px at density
        // 3.
        track.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // The ripple is the background, so setPressed changes its state. On API 21 and up the
        // view's outline comes from the thumb's oval.
        SeekBarCompat.setBackground(this, ripple);
        SeekBarCompat.setOutlineProvider(this, thumb);
    }

    public void setProgress(int value) {
        update(value, false);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void update(int value, boolean fromUser) {
        // Clamps to [0, max], so 150 becomes 100 when max is 100. An unchanged value does nothing,
        // so setProgress(0) on a new bar neither calls the listener nor redraws.
        value = Math.max(0, Math.min(max, value));
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
            placeThumb();
        }
    }

    private int thumbSize() {
        // The thumb is a square as tall as the content area, e.g. a height of 40 with no padding
        // gives 40.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int trackWidth() {
        // The distance the thumb's left edge can travel: the content width minus one thumb, e.g.
        // 240 - 40 = 200.
        return getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize();
    }

    /** Puts the thumb where the progress is, and the ripple's hotspot around it. */
    private void placeThumb() {
        // Integer maths: with a track of 200, progress 50 and max 100, left = 200*50/100 = 100
        // plus the left padding. The quotient is truncated.
        int left = getPaddingLeft() + trackWidth() * progress / max;
        int top = getPaddingTop();
        int size = thumbSize();
        thumb.setBounds(left, top, left + size, top + size);
        SeekBarCompat.setHotspotBounds(ripple, left, top, left + size, top + size);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb and hotspot bounds depend on the size, which is 0 until the first layout.
        placeThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the rest of the gesture coming to this view. On
        // ACTION_DOWN the listener hears the start before follow produces the first user value.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // The pressed state shows the ripple background; up or cancel clears it.
                setPressed(true);
                follow(event);
                break;
            case MotionEvent.ACTION_MOVE:
                follow(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    private void follow(MotionEvent event) {
        // Measures the touch from the thumb's centre at progress 0: with no padding and a thumb of
        // 40, x 120 becomes 100.
        float x = event.getX() - getPaddingLeft() - thumbSize() / 2f;
        // Scales x to progress and rounds: 100*100/200 = 50, which placeThumb puts back at left
        // 100, so the thumb is centred under the finger. The divisor is kept at least 1 so that a
        // track of zero or negative width still gives a finite number, which update then clamps.
        update(Math.round(x * max / Math.max(1, trackWidth())), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbSize() / 2f;
        // The line runs at the thumb's vertical middle, between the thumb's centres at 0 and at
        // max. The thumb is drawn after the line so it covers it, and the ripple background is
        // drawn before onDraw runs.
        canvas.drawLine(getPaddingLeft() + thumbSize() / 2f, y, getWidth() - getPaddingRight() - thumbSize() / 2f, y, track);
        thumb.draw(canvas);
    }
}
