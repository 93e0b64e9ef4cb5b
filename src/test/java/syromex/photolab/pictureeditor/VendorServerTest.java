/*
 * Runs HomeActivity against a local VendorServer that is started before each test and stopped
 * after it. Stopping also clears the http proxy properties so no later test inherits them.
 * waitFor, shared with the other tests, lets work posted back from background threads reach the
 * main looper.
 */
package syromex.photolab.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import syromex.photolab.pictureeditor.host.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class VendorServerTest {
    private final VendorServer server = new VendorServer(new File("stubs/vendor"));
    private static final String APP_ID = "Photo_Lab_Picture_Editor(SyroMex)";

    @Before
    public void startServer() throws Exception {
        server.start();
        // A fixed ANDROID_ID makes the registration predictable: it is sent as regID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Up to 500 rounds of a 10 ms sleep plus a looper drain; after about 5 s it gives up silently
     * and leaves the next assertion to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theGridFillsWithTheVendorsAppsAndATapOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.app_grid1);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.vendor.sticker", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void registersTheDeviceWhileTheCountIsAtMostOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Registration stores 1 under the app id; the test then sets 2 and a new home screen sends
        // nothing, so registering happens only while the count is at most one.
        waitFor(() -> home.prefs.getInt(APP_ID, 0) == 1);
        assertEquals(1, home.prefs.getInt(APP_ID, 0));
        assertEquals("&regID=device-7&app_id=" + APP_ID, server.registrations.get(0));
        home.prefs.edit().putInt(APP_ID, 2).commit();
        GridView grid = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.app_grid1);
        // The click listener is set once loading ends, so waiting for it shows whether a request
        // went out.
        waitFor(() -> grid.getOnItemClickListener() != null);
        assertEquals(1, server.registrations.size());
    }

    @Test
    public void anUnreachableServerLeavesTheGridEmpty() throws Exception {
        // With the server down, every request fails: the grid is hidden and appPaths stays empty,
        // yet the listener is still set, which the wait keys on.
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.app_grid1);
        waitFor(() -> grid.getOnItemClickListener() != null);
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(HomeActivity.appPaths.isEmpty());
    }

    @Test
    public void backWithANetworkShowsTheExitDialogWithTheApps() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.app_grid1);
        waitFor(() -> grid.getOnItemClickListener() != null);
        home.onBackPressed();
        // The no button is taken before yes is pressed, so the later click reaches this dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.no);
        assertEquals(2, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.app_grid)).getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Yes opens this app's own market page and keeps home running; no finishes home.
        assertEquals("market://details?id=syromex.photolab.pictureeditor", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
        dialog.performClick();
        assertTrue(home.isFinishing());
    }
}
