/*
 * Multiplies red by 1.25 and blue by 0.75 and keeps green, so a neutral grey of 0.6 becomes (0.75,
 * 0.6, 0.45). Contrast 1.1 then stretches the result around mid-grey.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** LordKelvin: a strong orange cast. */
public class FilterLordKelvin extends GPUImageFilterGroup {
    public FilterLordKelvin(Context context) {
        addFilter(new GPUImageRGBFilter(1.25f, 1.0f, 0.75f));
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}
