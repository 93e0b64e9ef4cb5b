package syromex.photolab.pictureeditor.host;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the GPU, which this host lacks (no OpenGL ES): a Robolectric shadow of GPUImage
 * that says GLES 2 is there and hands back the picture as given, for one filter or many.
 */
@Implements(GPUImage.class)
public class GpuStandIn {
    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // Returns an unfiltered copy, unlike GPUImage, which renders its set filter into the
        // returned bitmap.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            GPUImage.ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
