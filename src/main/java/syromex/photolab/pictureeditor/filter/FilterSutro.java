/*
 * Desaturates to 0.6 first, then darkens by 0.1 and scales green by 0.9 and blue by 1.05. The
 * colour shift comes after the desaturation, so the desaturation does not weaken it. A black
 * vignette from 0.3 of the centre then darkens edge midpoints by about 40% and corners almost
 * fully.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Sutro: dark, muted purple tones with darker corners. */
public class FilterSutro extends GPUImageFilterGroup {
    public FilterSutro(Context context) {
        addFilter(new GPUImageSaturationFilter(0.6f));
        addFilter(new GPUImageBrightnessFilter(-0.1f));
        addFilter(new GPUImageRGBFilter(1.0f, 0.9f, 1.05f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
    }
}
