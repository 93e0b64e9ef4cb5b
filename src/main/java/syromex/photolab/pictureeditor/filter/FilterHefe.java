/*
 * Contrast 1.3 spreads tones away from mid-grey, and saturation 1.3 moves colours 30% further from
 * grey. A black vignette from 0.4 to 0.75 of the centre leaves the middle alone, darkens edge
 * midpoints by about a fifth and darkens corners almost fully.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Hefe: strong contrast and colour with darker corners. */
public class FilterHefe extends GPUImageFilterGroup {
    public FilterHefe(Context context) {
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.4f, 0.75f));
    }
}
