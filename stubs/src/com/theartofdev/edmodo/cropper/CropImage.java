package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the image cropper, which no registry serves: the members the app calls. The crop
 * screen is CropImageActivity; it answers request 203 with RESULT_OK and the cropped picture, or
 * 204 and the error.
 */
public class CropImage {
    static final String SQUARE = "square", URI = "uri", ERROR = "error";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The crop screen's answer, or null when it sent none (a cancelled pick). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(URI), (Exception) data.getSerializableExtra(ERROR));
    }

    public static class ActivityBuilder {
        private boolean square;

        /** The stand-in's crop screen draws no guidelines. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** True fixes the crop to a square. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            square = fixAspectRatio;
            return this;
        }

        /** Starts the crop screen for request 203. */
        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra(SQUARE, square), 203);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
