/*
 * Raises red 10% and lowers blue 5%, then adds 0.05 brightness, then applies contrast 0.9 around
 * mid-grey. Because brightness runs before contrast, a mid-grey of 0.5 ends at 0.545, not 0.55.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Nashville: a warm, pale pink look. */
public class FilterNashville extends GPUImageFilterGroup {
    public FilterNashville(Context context) {
        addFilter(new GPUImageRGBFilter(1.1f, 1.0f, 0.95f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}
