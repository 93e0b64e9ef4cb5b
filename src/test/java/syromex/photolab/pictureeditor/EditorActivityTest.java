/*
 * Drives EditorActivity under Robolectric with a real JPEG written to a temporary file and passed
 * as the intent's data. editor() must come first in every test: it builds the activity and idles
 * the main looper so posted work finishes. Assertions then read the activity's static fields
 * directly, so they see the state left by the most recently created editor.
 */
package syromex.photolab.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /**
     * Also used by FilterTest and SaveTest; the bitmap is blank, so only its size matters.
     */
    static EditorActivity editor(int width, int height) throws Exception {
        File picture = File.createTempFile("crop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().setData(Uri.fromFile(picture));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Fails with a cast error if the view holds anything other than a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching to the view itself runs its touch handling, with coordinates in the view's
        // own space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensThePictureScaledToTheScreenInASquare() throws Exception {
        EditorActivity editor = editor(2000, 1500);
        int width = EditorActivity.screenWidth;
        Bitmap shown = shown(EditorActivity.mainImage);
        assertEquals(width, shown.getWidth());
        // Scaling 2000 by 1500 to screen width w keeps the ratio: with w = 640 the height is 640 *
        // 1500 / 2000 = 480, rounded down by integer division.
        assertEquals(width * 1500 / 2000, shown.getHeight());
        // The drawing area is a square as tall as the screen is wide, whatever the picture's
        // height.
        assertEquals(width, editor.findViewById(R.id.drawc_rel).getHeight());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Editor").isDirectory());
    }

    @Test
    public void eachModeListsItsAssetsAndATapShowsOne() throws Exception {
        EditorActivity editor = editor(400, 400);
        int[] buttons = {R.id.ColorLay, R.id.OverLay, R.id.PhotoLab};
        String[] folders = {"OverLayColor", "OverLayEffect", "PhotoLab"};
        for (int i = 0; i < 3; i++) {
            editor.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, editor.thumbList.getAdapter().getItemCount());
            RecyclerView.ViewHolder second = editor.thumbList.findViewHolderForAdapterPosition(1);
            second.itemView.performClick();
            // The adapter's path is the asset URI of the tapped item, the second name
            // getAssets().list gives for that folder.
            assertEquals("assets://" + folders[i] + "/" + editor.getAssets().list(folders[i])[1], EditorActivity.thumbAdapter.getCurrentPath());
            assertEquals(64, shown(EditorActivity.captureImage).getWidth());
            // Only PhotoLab (i = 2) counts as a frame: fully opaque overlay, MATRIX so the photo
            // can be dragged, and no opacity slider.
            boolean frame = i == 2;
            assertEquals(frame ? 255 : EditorActivity.captureAlpha, EditorActivity.captureImage.getImageAlpha());
            assertEquals(frame ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_XY, EditorActivity.mainImage.getScaleType());
            assertEquals(frame ? View.GONE : View.VISIBLE, EditorActivity.seekBarLayout.getVisibility());
        }
    }

    @Test
    public void theSeekBarSetsTheOverlaysOpacityAboveForty() throws Exception {
        EditorActivity editor = editor(400, 400);
        View seekBar = editor.findViewById(R.id.seekBar);
        // Touching at the far right end drives the bar to its maximum, which becomes alpha 255.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth(), 1);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth(), 1);
        assertEquals(255, EditorActivity.captureAlpha);
        assertEquals(255, EditorActivity.captureImage.getImageAlpha());
        // the ripple's hotspot is the thumb's square at the right end, shrunk by an eighth
        int size = seekBar.getHeight();
        Rect hotspot = new Rect();
        ((RippleDrawable) seekBar.getBackground()).getHotspotBounds(hotspot);
        // With width 400 and height 48: left 400 - 48 + 6 = 358, top 6, right 394, bottom 42.
        assertEquals(new Rect(seekBar.getWidth() - size + size / 8, size / 8, seekBar.getWidth() - size / 8, size - size / 8), hotspot);
        touch(seekBar, MotionEvent.ACTION_DOWN, 0, 1);
        // captureAlpha drops to 0 but the view keeps 255: only values above forty reach the
        // overlay.
        assertEquals(0, EditorActivity.captureAlpha);
        assertEquals(255, EditorActivity.captureImage.getImageAlpha());
    }

    @Test
    public void aDragMovesThePhotoUnderAFrame() throws Exception {
        EditorActivity editor = editor(400, 400);
        editor.findViewById(R.id.PhotoLab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.thumbList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageView photo = EditorActivity.mainImage;
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // The drag moves by (30, 20); values[2] and values[5] are the matrix's x and y
        // translation.
        assertEquals(30f, values[2], 0.01f);
        assertEquals(20f, values[5], 0.01f);
    }

    @Test
    public void backFinishesTheEditor() throws Exception {
        EditorActivity editor = editor(100, 100);
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }
}
