package syromex.photolab.pictureeditor;

import android.app.Activity;

/** Stand-in for the ad network's interstitial glue: it prepares and shows no ad. */
public class ActivityHelper {
    public static void init(Activity activity) {
    }

    public static void show(Activity activity) {
    }
}
