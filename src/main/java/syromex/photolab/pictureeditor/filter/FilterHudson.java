/*
 * Scales red to 0.9 and blue to 1.15 and keeps green, adds 0.05 brightness, then applies contrast
 * 1.1 around mid-grey. Because brightness runs first, a mid-grey of 0.5 ends at 0.555.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Hudson: a cool, bright look. */
public class FilterHudson extends GPUImageFilterGroup {
    public FilterHudson(Context context) {
        addFilter(new GPUImageRGBFilter(0.9f, 1.0f, 1.15f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}
