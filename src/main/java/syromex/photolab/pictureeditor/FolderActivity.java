/*
 * Lists the .jpg files in a folder named after the app at the top of external storage and sorts
 * them newest first by last change. It shows them in a grid of square thumbnails decoded at
 * reduced size. The same list backs both the adapter and the click listener, so a tapped position
 * maps to the file shown there, and that file's path goes to DoneActivity.
 */
package syromex.photolab.pictureeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The saved pictures, newest first; a tap opens one in DoneActivity. */
public class FolderActivity extends BaseActivity {
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The newest instance is kept where other classes can reach it.
        activity = this;
        setContentView(R.layout.activity_folder);
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name));
        // listFiles gives null when the folder is missing or can't be read. The loop then runs
        // over an empty array and the grid stays empty.
        File[] files = folder.listFiles();
        final List<File> pictures = new ArrayList<File>();
        for (File file : files == null ? new File[0] : files) {
            // Case is ignored, so both .jpg and .JPG are kept; other types such as .png are not.
            if (file.getName().toLowerCase().endsWith(".jpg")) {
                pictures.add(file);
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a reverses the order, so the newest comes first. Long.compare
                // avoids the overflow that a subtraction cast to int could hit.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // The cell side is a third of the screen width, e.g. 1080 px gives 360.
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = (GridView) findViewById(R.id.folder_grid);
        // Resource 0 is never used, because getView builds its own cells.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                thumb.setLayoutParams(new ViewGroup.LayoutParams(side, side));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, which is a sixteenth of the pixels: a 4000 ×
                // 3000 photo becomes 1000 × 750.
                options.inSampleSize = 4;
                // decodeFile returns null for an unreadable file, which leaves the cell empty.
                thumb.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return thumb;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FolderActivity.this, DoneActivity.class);
                // The key under which DoneActivity gets the full path.
                intent.putExtra("imageSaveLocation", pictures.get(position).getPath());
                startActivity(intent);
            }
        });
    }
}
