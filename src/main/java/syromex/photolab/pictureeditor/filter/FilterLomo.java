/*
 * Saturation 1.5 moves colours half again further from grey, and contrast 1.2 stretches tones. A
 * black vignette that starts close in, 0.2 from the centre, then darkens edge midpoints by more
 * than half and corners almost fully.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo: deep colour and a strong vignette. */
public class FilterLomo extends GPUImageFilterGroup {
    public FilterLomo(Context context) {
        addFilter(new GPUImageSaturationFilter(1.5f));
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.2f, 0.75f));
    }
}
