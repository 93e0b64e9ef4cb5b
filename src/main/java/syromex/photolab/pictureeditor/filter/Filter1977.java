/*
 * Runs three GPUImage filters in the order they are added. Contrast 0.9 pulls tones toward
 * mid-grey, so 0.1 becomes 0.14. Red is then scaled by 1.1, green by 0.95 and blue by 1.05, and
 * brightness adds 0.05 to each channel.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** 1977: a faded, rosy look. */
public class Filter1977 extends GPUImageFilterGroup {
    public Filter1977(Context context) {
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
    }
}
