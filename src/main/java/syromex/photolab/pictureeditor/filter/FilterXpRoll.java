/*
 * Scales contrast and saturation by 1.3 each, then shifts the channels toward green-yellow, in
 * that order.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** XpRoll: cross-processed: strong contrast and colour, green-yellow. */
public class FilterXpRoll extends GPUImageFilterGroup {
    public FilterXpRoll(Context context) {
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        // Green up 10%, red up 5%, blue down 15%; it runs last, so it shifts the already boosted
        // colours.
        addFilter(new GPUImageRGBFilter(1.05f, 1.1f, 0.85f));
    }
}
