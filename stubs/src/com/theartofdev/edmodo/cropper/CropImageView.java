package com.theartofdev.edmodo.cropper;

/** Stand-in for the image cropper's view, which no registry serves: only the guideline setting. */
public class CropImageView {
    public enum Guidelines {
        /**
         * Only ON here, unlike the library, which also has OFF and ON_TOUCH.
         */
        ON
    }
}
