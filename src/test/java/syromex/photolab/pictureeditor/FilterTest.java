/*
 * Walks the filter strip end to end: opening it, waiting for 18 thumbnails (Original plus one per
 * named effect), matching each effect name to its Filter class, applying one and returning to
 * Original, then hiding and reopening the strip. Thumbnail work is awaited by polling with
 * VendorServerTest.waitFor, or by sleeping and then idling the main looper.
 */
package syromex.photolab.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void theFilterListShowsEachNamedFilterAndATapAppliesIt() throws Exception {
        EditorActivity editor = EditorActivityTest.editor(300, 200);
        Bitmap original = EditorActivityTest.shown(EditorActivity.mainImage);
        editor.findViewById(R.id.Filter).performClick();
        VendorServerTest.waitFor(() -> editor.filterListLayout.getChildCount() == 18);
        assertEquals(View.VISIBLE, editor.filterScroll.getVisibility());
        for (int i = 0; i < 18; i++) {
            String name = i == 0 ? "Original" : editor.effectNames[i - 1];
            assertEquals(name, ((TextView) editor.thumbLayouts.get(i).findViewById(R.id.tvEffectName)).getText());
            if (i > 0) {
                // A name maps to its class by turning " r" into "R" and dropping spaces, so "Xp
                // roll" would give FilterXpRoll.
                assertEquals("Filter" + name.replace(" r", "R").replace(" ", ""), editor.filters.get(i - 1).getClass().getSimpleName());
            }
        }
        editor.thumbLayouts.get(5).performClick();
        // Layout 5 holds effect index 4, because layout 0 is Original.
        assertEquals(4, EditorActivity.selectedEffect);
        Bitmap filtered = EditorActivityTest.shown(EditorActivity.mainImage);
        assertNotSame(original, filtered);
        assertEquals(original.getWidth(), filtered.getWidth());
        assertEquals(original.getHeight(), filtered.getHeight());
        editor.thumbLayouts.get(0).findViewById(R.id.ivThumb).performClick();
        // Original restores the very same bitmap object, not an equal copy.
        assertSame(original, EditorActivityTest.shown(EditorActivity.mainImage));

        editor.findViewById(R.id.Filter).performClick();
        assertEquals(View.GONE, editor.filterScroll.getVisibility());
        editor.findViewById(R.id.Filter).performClick();
        // After the sleep and idle the count is still 18, so reopening does not add a second set
        // of thumbnails.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.filterScroll.getVisibility());
        assertEquals(18, editor.filterListLayout.getChildCount());
    }
}
