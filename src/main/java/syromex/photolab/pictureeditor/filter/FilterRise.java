/*
 * Sets white balance to 5800 K, warmer than the library's neutral 5000, with no tint shift.
 * Brightness 0.1 then lifts the whole picture, and contrast 0.9 pulls its tones toward mid-grey.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Rise: a soft, warm glow. */
public class FilterRise extends GPUImageFilterGroup {
    public FilterRise(Context context) {
        addFilter(new GPUImageWhiteBalanceFilter(5800f, 0f));
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}
