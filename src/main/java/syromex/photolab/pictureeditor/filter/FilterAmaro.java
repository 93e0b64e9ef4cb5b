/*
 * Chains exposure, saturation and vignette. Exposure 0.2 multiplies colour by 2^0.2, about 1.15,
 * and saturation 1.2 moves colours 20% further from grey. The black vignette leaves everything
 * within 0.4 of the centre alone and darkens the corners, about 0.71 away, almost to black.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Amaro: a brighter, livelier picture with darker corners. */
public class FilterAmaro extends GPUImageFilterGroup {
    public FilterAmaro(Context context) {
        addFilter(new GPUImageExposureFilter(0.2f));
        addFilter(new GPUImageSaturationFilter(1.2f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.4f, 0.75f));
    }
}
