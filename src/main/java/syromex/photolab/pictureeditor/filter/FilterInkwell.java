/*
 * Turns each pixel grey by its weighted luminance, then stretches tones by 1.1 around mid-grey, so
 * 0.3 becomes 0.28.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Inkwell: black and white. */
public class FilterInkwell extends GPUImageFilterGroup {
    public FilterInkwell(Context context) {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}
