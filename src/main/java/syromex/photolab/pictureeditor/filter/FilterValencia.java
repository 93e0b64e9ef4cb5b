/*
 * Tints a quarter of the way to sepia, then brightens the tinted result slightly.
 */
package syromex.photolab.pictureeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Valencia: warm, faded colours. */
public class FilterValencia extends GPUImageFilterGroup {
    public FilterValencia(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.25f));
        // Exposure multiplies colour by 2 to the 0.1, about 1.07.
        addFilter(new GPUImageExposureFilter(0.1f));
    }
}
