/*
 * Covers saving from the editor, the done screen and the saved-pictures folder, all under the
 * "Photo Editor" folder in external storage. save() writes a 50 by 40 JPEG there and sets its
 * modified time, so tests decide which file is newest. The first test registers
 * MediaScannerStandIn under the "media" authority before the editor starts, so the scan request is
 * recorded.
 */
package syromex.photolab.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import syromex.photolab.pictureeditor.host.MediaScannerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Photo Editor");
    }

    static File save(String name, long time) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The folder grid sorts on this time: 2000 comes before 1000.
        file.setLastModified(time);
        return file;
    }

    @Test
    public void doneSavesTheSquareOnceWritingIsGrantedAndOpensTheDoneScreen() throws Exception {
        Robolectric.setupContentProvider(MediaScannerStandIn.class, "media");
        EditorActivity editor = EditorActivityTest.editor(400, 300);
        editor.findViewById(R.id.done).performClick();
        // Pressing done before the grant writes nothing.
        assertEquals(0, folder().list().length);
        assertTrue(folder().delete()); // as when onCreate could not make it before the grant
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant callback carries on with the save: it makes the deleted folder again, writes
        // the file and starts the scan.
        editor.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = folder().listFiles()[0];
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is the square drawing area, screenWidth on each side, not the 400 by
        // 300 source.
        assertEquals(EditorActivity.screenWidth, jpeg.getWidth());
        assertEquals(EditorActivity.screenWidth, jpeg.getHeight());
        // The scan runs asynchronously, so the test polls until the provider records a path.
        VendorServerTest.waitFor(() -> !MediaScannerStandIn.scanned.isEmpty());
        // Compared in canonical form, since the recorded path need not match getPath character for
        // character.
        assertEquals(saved.getCanonicalPath(), MediaScannerStandIn.scanned.get(0));
        Intent done = shadowOf(editor).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(saved.getPath(), done.getStringExtra("imageSaveLocation"));
    }

    @Test
    public void theDoneScreenShowsAndSharesThePictureThenLeaves() throws Exception {
        File picture = save("1.jpg", 1000);
        Intent intent = new Intent().putExtra("imageSaveLocation", picture.getPath());
        for (int button : new int[]{R.id.folder_folder, R.id.home}) {
            // A plain activity stands in EditorActivity.activity so the done screen has an editor
            // to finish; each round makes new ones, because the last round finished them.
            EditorActivity.activity = Robolectric.buildActivity(Activity.class).get();
            Activity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
            DoneActivity done = Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
            assertEquals(50, EditorActivityTest.shown((ImageView) done.findViewById(R.id.share_image)).getWidth());
            done.findViewById(R.id.share).performClick();
            // Share starts a chooser, so the ACTION_SEND intent is taken from its EXTRA_INTENT.
            Intent send = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
            done.findViewById(button).performClick();
            // Either button finishes the editor, the folder and the done screen together.
            assertTrue(EditorActivity.activity.isFinishing() && folder.isFinishing() && done.isFinishing());
            Intent next = shadowOf(done).getNextStartedActivity();
            // Only the folder button starts another activity; home just finishes everything.
            assertEquals(button == R.id.home, next == null);
        }
    }

    @Test
    public void theFolderListsSavedPicturesNewestFirstAndATapOpensOne() throws Exception {
        File older = save("older.jpg", 1000), newer = save("newer.jpg", 2000);
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = folder.findViewById(R.id.folder_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        // Position 1 is the older file because the grid is newest first.
        grid.performItemClick(null, 1, 1);
        assertEquals(older.getPath(), shadowOf(folder).getNextStartedActivity().getStringExtra("imageSaveLocation"));
    }
}
