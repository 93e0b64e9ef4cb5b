/*
 * Tests HomeActivity under Robolectric. home() clears the active network before building the
 * activity, so these tests take the offline paths. cropThrough() runs the real crop screen between
 * home and the editor by delivering each activity result by hand, since Robolectric records
 * started activities without launching them.
 */
package syromex.photolab.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The home screen without a network. */
    static HomeActivity home() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info the activity treats itself as offline, which the back-press
        // test relies on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void startsWithItsTilesAndButtons() {
        HomeActivity home = home();
        assertFalse(home.getSupportActionBar().isShowing());
        int[][] tiles = {{R.id.shape_blur, R.id.second}, {R.id.albume, R.id.third}, {R.id.rate, R.id.four}};
        for (int[] tile : tiles) {
            RelativeLayout layout = home.findViewById(tile[0]);
            Button button = home.findViewById(tile[1]);
            // isShown needs every ancestor visible, and each button must sit directly inside its
            // tile.
            assertTrue(layout.isShown() && button.isShown() && button.getParent() == layout);
            assertFalse(button.getText().toString().isEmpty());
        }
    }

    /**
     * Result code the crop screen ended with; static, so each call to cropThrough overwrites it.
     */
    static int cropResult;

    /** Picks the given file in the crop screen that the crop button opens, and hands its answer home. */
    static HomeActivity cropThrough(File picture) {
        HomeActivity home = home();
        home.findViewById(R.id.second).performClick();
        // The started activity is only recorded, so the test builds CropImageActivity from the
        // recorded intent itself.
        ShadowActivity.IntentForResult toCrop = shadowOf(home).getNextStartedActivityForResult();
        // receiveResult below finds the request code through this same intent, so home gets its
        // answer under 203.
        assertEquals(203, toCrop.requestCode);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the crop screen's gallery pick with the given file, as a picker would.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(crop.isFinishing());
        cropResult = shadowOf(crop).getResultCode();
        // Hands the crop's result code and intent back to home, completing the round trip without
        // user input.
        shadowOf(home).receiveResult(toCrop.intent, cropResult, shadowOf(crop).getResultIntent());
        return home;
    }

    @Test
    public void cropsAPictureToASquareAndOpensTheEditor() throws Exception {
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent editor = shadowOf(cropThrough(picture)).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(editor.getData().getPath());
        // A 300 by 200 picture comes back 200 by 200: the square takes the shorter side.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void anUnreadablePictureEndsInAnErrorAndNoEditor() throws Exception {
        File notAPicture = File.createTempFile("picked", ".jpg");
        HomeActivity home = cropThrough(notAPicture);
        // An empty file cannot be decoded, and the crop screen ends with 204 instead of a success
        // code.
        assertEquals(204, cropResult);
        // the pick is the last screen started: no editor after it
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void myFolderAsksForStorageWithItsRationaleThenOpens() {
        HomeActivity home = home();
        // With the rationale forced on, a dialog shows first and no permission is requested until
        // its positive button is pressed.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        home.findViewById(R.id.albume).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.permission_write_storage_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(home).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Granting in the shadow before the callback makes later permission checks pass too, not
        // only the result array.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // With the permission now held, the tile's button opens FolderActivity at once, with no
        // dialog or request.
        home.findViewById(R.id.third).performClick();
        assertEquals(FolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        HomeActivity home = home();
        home.findViewById(R.id.four).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opens as a plain VIEW intent carrying the app's own package id.
        assertEquals("http://play.google.com/store/apps/details?id=syromex.photolab.pictureeditor", store.getDataString());
    }

    @Test
    public void backWithoutANetworkNeedsASecondPress() {
        HomeActivity home = home();
        home.onBackPressed();
        // Offline, the first back press only warns with a toast; the second finishes the activity.
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
