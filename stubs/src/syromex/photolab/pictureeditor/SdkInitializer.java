package syromex.photolab.pictureeditor;

import android.content.Context;

/** Stand-in for the ad network's start-up: there is no ad network to start. */
public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
