/*
 * Chains a yellow channel shift, a slight brightening and a slight desaturation, each stage
 * reading the last one's output.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Walden: a washed-out yellow light. */
public class FilterWalden extends GPUImageFilterGroup {
    public FilterWalden(Context context) {
        addFilter(new GPUImageRGBFilter(1.05f, 1.05f, 0.85f));
        // Brightness is multiplied by 2 to the 0.15, about 1.11.
        addFilter(new GPUImageExposureFilter(0.15f));
        // Saturation 1.0 would change nothing; 0.9 mutes colour slightly.
        addFilter(new GPUImageSaturationFilter(0.9f));
    }
}
