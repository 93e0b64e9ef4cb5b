/*
 * Chains three GPUImage stages, each reading the previous one's output: channel scaling, then
 * contrast, then a centred black vignette.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Toaster: a burnt orange look with darker corners. */
public class FilterToaster extends GPUImageFilterGroup {
    public FilterToaster(Context context) {
        // Red up 20%, green down 5%, blue down 20%.
        addFilter(new GPUImageRGBFilter(1.2f, 0.95f, 0.8f));
        addFilter(new GPUImageContrastFilter(1.2f));
        // Darkening starts at distance 0.3 from the centre and is full at 0.75.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
    }
}
