/*
 * Feeds a grid with one image cell for each entry of paths, while getItem returns the entry of
 * links at the same position. The two lists are read as parallel, so links must be at least as
 * long as paths. Images load through the shared ImageLoader, which is set up on first use.
 */
package syromex.photolab.pictureeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/** The cells of the vendor's app grid: each shows one app's icon. */
public class AppGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> paths;

    public AppGridAdapter(Context context, ArrayList<String> links, ArrayList<String> paths) {
        this.context = context;
        this.links = links;
        this.paths = paths;
        if (!ImageLoader.getInstance().isInited()) {
            // Initialises the singleton only once, with default settings built from the
            // application context rather than from the given context.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one. The root of app_grid_item must be an
        // ImageView, or the cast fails.
        ImageView icon = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false));
        // The image loads from the path in the background and is set on the cell when it is ready.
        ImageLoader.getInstance().displayImage(paths.get(position), icon);
        return icon;
    }
}
