package syromex.photolab.pictureeditor;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the ad network's native ad glue: it leaves the container empty. */
public class NativeAdHelper {
    public static void loadNativeAd(LinearLayout container, Activity activity) {
    }
}
