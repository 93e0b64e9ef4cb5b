/*
 * Shows a list of image paths as thumbnails in a RecyclerView and remembers the one tapped last.
 * setPaths replaces the whole list and redraws every row. A tap stores that row's path as
 * currentPath before calling EditorActivity.refreshPreview, so the path is already current when
 * the refresh runs.
 */
package syromex.photolab.pictureeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The editor's list of asset thumbs; a tap makes one current and refreshes the preview. */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final List<String> paths = new ArrayList<String>();
    /**
     * Null until the first tap; setPaths does not reset it.
     */
    private String currentPath;

    public ThumbAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setPaths(List<String> paths) {
        // Copies the paths into the adapter's own list, so later changes to the caller's list are
        // not seen.
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lay_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = paths.get(position);
        // Loads the thumbnail through the shared loader into the recycled image view.
        imageLoader.displayImage(path, holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is captured at bind time, and each rebind sets a new listener, so a tap
                // always picks the entry of the row as it is now shown.
                currentPath = path;
                EditorActivity.refreshPreview();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View itemView) {
            super(itemView);
            // lay_thumb must contain an ImageView with id ivThumb; the holder looks it up once.
            thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        }
    }
}
