/*
 * One static bitmap slot, shared by the whole process; it is null until something sets it.
 */
package syromex.photolab.pictureeditor;

import android.graphics.Bitmap;

/** The bitmap that the editor's screens hand on to each other. */
public class SharedBitmap {
    public static Bitmap bitmap;
}
