/*
 * Raises contrast by 1.3 around mid-grey, so 0.2 becomes 0.11 and 0.8 becomes 0.89. It then blends
 * 30% of a sepia version of that result into it.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Brannan: hard contrast with a touch of sepia. */
public class FilterBrannan extends GPUImageFilterGroup {
    public FilterBrannan(Context context) {
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSepiaToneFilter(0.3f));
    }
}
