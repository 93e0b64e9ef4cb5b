/*
 * Keeps one matrix for the photo and rebuilds it on every move from the matrix saved when the
 * current drag or pinch began. It then applies one translation or scale measured from that start,
 * so small errors don't pile up. ACTION_DOWN takes the view's matrix as it is, and a second finger
 * switches to pinch. Lifting one finger returns to a drag from where the photo now is. The
 * ImageView must use the matrix scale type for this matrix to show.
 */
package syromex.photolab.pictureeditor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Moves the photo with one finger and zooms it with two, through the image view's matrix. */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * The finger spacing when the pinch began; the scale of each move is the new spacing divided
     * by this.
     */
    private float startDistance;
    private boolean zooming;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // A pinch starts only when the two fingers are more than 10 px apart, so the later
                // division is never by a near-zero spacing. When they are closer than that, the
                // gesture stays a drag.
                if (startDistance > 10f) {
                    startMatrix.set(matrix);
                    // The zoom centre is the midpoint of the first two fingers and stays fixed for
                    // the whole pinch.
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (zooming) {
                    // E.g. fingers 200 px apart at the start and 300 px apart now give a scale of
                    // 1.5 about mid.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else {
                    // A touch down at (100, 100) that is now at (130, 90) moves the photo 30 right
                    // and 10 up from where it started.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays goes on moving the photo from where it is now
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                startMatrix.set(matrix);
                start.set(event.getX(stays), event.getY(stays));
                zooming = false;
                break;
        }
        // The matrix is applied after every event, so the view always shows the latest one.
        view.setImageMatrix(matrix);
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The straight-line spacing of pointers 0 and 1: (0, 0) and (30, 40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }
}
