/*
 * Blends in 40% sepia first, then lowers contrast to 0.9 so the toned picture looks flatter. A
 * black vignette starting 0.3 from the centre follows: an edge midpoint, 0.5 away, darkens about
 * 40%, and a corner almost fully.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Earlybird: a soft, warm, old print with darker corners. */
public class FilterEarlybird extends GPUImageFilterGroup {
    public FilterEarlybird(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.4f));
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
    }
}
