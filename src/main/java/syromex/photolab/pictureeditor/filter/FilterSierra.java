/*
 * Lowers contrast and saturation both to 0.8, so 0.1 becomes 0.18 and colours keep only 80% of
 * their distance from grey. A black vignette from 0.4 to 0.75 of the centre then darkens the
 * corners almost fully.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Sierra: a faded, soft picture with darker corners. */
public class FilterSierra extends GPUImageFilterGroup {
    public FilterSierra(Context context) {
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(0.8f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.4f, 0.75f));
    }
}
