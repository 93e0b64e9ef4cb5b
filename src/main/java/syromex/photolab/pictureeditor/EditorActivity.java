/*
 * Loads the image named by the launching intent's Uri, shrinks it to fit the screen and shows it
 * as a square main image with a second image layered above it. Three mode buttons fill a
 * horizontal RecyclerView with images from one asset folder each, and the static refreshPreview
 * draws the adapter's current image into that upper layer. The filter button builds tappable
 * thumbnails in the background, and a tap applies that filter to the unfiltered source. Done
 * captures the layered layout, gets storage permission, saves a JPEG and opens DoneActivity.
 * SharedBitmap.bitmap carries the current result; static fields let refreshPreview reach views set
 * in onCreate.
 */
package syromex.photolab.pictureeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import mehdi.sakout.fancybuttons.FancyButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import syromex.photolab.pictureeditor.filter.Filter1977;
import syromex.photolab.pictureeditor.filter.FilterAmaro;
import syromex.photolab.pictureeditor.filter.FilterBrannan;
import syromex.photolab.pictureeditor.filter.FilterEarlybird;
import syromex.photolab.pictureeditor.filter.FilterHefe;
import syromex.photolab.pictureeditor.filter.FilterHudson;
import syromex.photolab.pictureeditor.filter.FilterInkwell;
import syromex.photolab.pictureeditor.filter.FilterLomo;
import syromex.photolab.pictureeditor.filter.FilterLordKelvin;
import syromex.photolab.pictureeditor.filter.FilterNashville;
import syromex.photolab.pictureeditor.filter.FilterRise;
import syromex.photolab.pictureeditor.filter.FilterSierra;
import syromex.photolab.pictureeditor.filter.FilterSutro;
import syromex.photolab.pictureeditor.filter.FilterToaster;
import syromex.photolab.pictureeditor.filter.FilterValencia;
import syromex.photolab.pictureeditor.filter.FilterWalden;
import syromex.photolab.pictureeditor.filter.FilterXpRoll;

public class EditorActivity extends BaseActivity {
    /**
     * Static so the static refreshPreview can reach them. They are assigned in onCreate and refer
     * to the most recently created instance.
     */
    static Context appContext;
    static ThumbAdapter thumbAdapter;
    static Activity activity;
    static ImageView mainImage;
    static RelativeLayout seekBarLayout;
    static ImageView captureImage;
    public static int screenWidth, screenHeight;
    /**
     * Set true only by the PhotoLab button and false by the two overlay buttons. refreshPreview
     * reads it to choose how the main and upper images are shown.
     */
    private static boolean matrixMode = false;
    /**
     * Index into filters of the last tapped filter thumbnail, or -1 before any tap.
     */
    public static int selectedEffect = -1;
    /**
     * Alpha for the upper image, passed to ImageView.setAlpha(int), which takes 0 to 255. It
     * starts at 100 and the seek bar updates it.
     */
    static int captureAlpha = 100;
    ImageLoader imageLoader;
    RecyclerView thumbList;
    RelativeLayout drawingLayout;
    /**
     * Counter that names incoming filter thumbnails. initFilters and ThumbLoadTask.onPostExecute
     * reset it to 0.
     */
    int effectIndex;
    /**
     * The screen-scaled source image. Every filter is applied to it, so filters never stack on
     * each other.
     */
    private Bitmap originalBitmap;
    private RelativeLayout galleryCapLayout;
    String saveDirectory;
    String savedPath;
    FancyButton colorLayButton;
    FancyButton overlayButton;
    FancyButton photoLabButton;
    FancyButton filterButton;
    FancyButton backButton;
    FancyButton doneButton;
    LinearLayout filterListLayout;
    GPUImage gpuImage;
    int overlayBackground = 0xFF191919;
    int photoLabBackground = Color.DKGRAY;
    DiscreteSeekBar alphaSeekBar;
    /**
     * Parent frames of each thumbnail image, in the order the thumbnails are added.
     */
    ArrayList<FrameLayout> thumbFrames = new ArrayList<FrameLayout>();
    HorizontalScrollView filterScroll;
    /**
     * Clickable thumbnail layouts. Position 0 is Original and position i holds filter i-1. It is
     * created in ThumbLoadTask.onPreExecute, so it is null until the filter list is first opened.
     */
    ArrayList<LinearLayout> thumbLayouts;
    /**
     * Gates bitmapCallback; while false, incoming thumbnails are dropped.
     */
    boolean active = true;
    /**
     * Asset folder names for the colour overlay, effect overlay and PhotoLab buttons, in that
     * order.
     */
    String[] modeNames = {"OverLayColor", "OverLayEffect", "PhotoLab"};
    ArrayList<String> assetPaths = new ArrayList<String>();
    /**
     * Labels in the same order as the filters added in initFilters. bitmapCallback indexes this
     * array with effectIndex, so both lists must keep the same order and length.
     */
    String[] effectNames = {
            "1977",
            "Amaro",
            "Brannan",
            "Earlybird",
            "Hefe",
            "Hudson",
            "Inkwell",
            "Lomo",
            "Lord Kelvin",
            "Nashville",
            "Rise",
            "Sierra",
            "Sutro",
            "Toaster",
            "Valencia",
            "Walden",
            "Xp roll",
    };
    // applies the filter of the tapped thumbnail to the original bitmap
    View.OnClickListener thumbClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finds the tapped layout by scanning from position 1. Position i maps to
            // filters.get(i - 1); for example, the layout at i = 2 applies FilterAmaro.
            int i;
            for (i = 1; i < thumbLayouts.size(); i++) {
                if (v == thumbLayouts.get(i)) {
                    Bitmap tempBitmap = originalBitmap;
                    selectedEffect = i - 1;
                    if (i != 0) {
                        // Both branches leave SharedBitmap.bitmap equal to originalBitmap, so a
                        // new choice replaces the previous filter instead of layering on it.
                        SharedBitmap.bitmap = originalBitmap;
                    } else {
                        SharedBitmap.bitmap = tempBitmap;
                    }
                    gpuImage.setFilter(filters.get(selectedEffect));
                    gpuImage.setImage(SharedBitmap.bitmap);
                    // The filtered copy becomes the current result and is shown. The Done button
                    // later replaces it with a capture of drawingLayout.
                    SharedBitmap.bitmap = gpuImage.getBitmapWithFilterApplied();
                    mainImage.setImageBitmap(SharedBitmap.bitmap);
                }
            }
        }

    };
    /**
     * Filled by initFilters during onCreate. Its order must match effectNames and the order the
     * thumbnails are built in.
     */
    List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

    // renders the view into a new bitmap
    public static Bitmap captureView(View v) {
        Bitmap screenshot;
        // A view that has not been laid out reports height 0. It is then measured and laid out at
        // the origin so the bitmap gets a size; Bitmap.createBitmap throws on zero width or
        // height.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } else {
            // A laid-out view keeps its current size and position, so the bitmap matches what is
            // on screen.
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return screenshot;
    }

    public static void start(Context context, Uri uri) {
        // The Uri travels as the intent data, which onCreate reads with getIntent().getData() to
        // load the picture.
        Intent intent = new Intent(context, EditorActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void loadAssets(String assetFolder) {
        assetPaths.clear();
        String assetList[] = null;
        try {
            assetList = getAssets().list(assetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String asset : assetList) {
            assetPaths.add("assets://" + assetFolder + "/" + asset);
        }
        // The adapter is created in setupThumbList during onCreate, so this check only matters if
        // loading happens before that.
        if (thumbAdapter != null) {
            thumbAdapter.setPaths(assetPaths);
        }
    }

    public static void refreshPreview() {
        String path = thumbAdapter.getCurrentPath();
        Bitmap effectBitmap = null;
        try {
            InputStream in = appContext.getAssets().open(path.replace("assets://", ""));
            effectBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If decoding fails, effectBitmap stays null and the upper image is cleared.
        captureImage.setImageBitmap(effectBitmap);
        // PhotoLab mode gives the main image MATRIX scaling, shows the upper image fully opaque
        // and hides the alpha slider. The other modes stretch the main image with FIT_XY, blend
        // the upper image at captureAlpha and show the slider.
        if (matrixMode) {
            mainImage.setScaleType(ImageView.ScaleType.MATRIX);
            captureImage.setAlpha(255);
            seekBarLayout.setVisibility(View.GONE);
        } else {
            mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
            captureImage.setAlpha(captureAlpha);
            seekBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupThumbList() {
        thumbList = (RecyclerView) findViewById(R.id.recyclerView);
        // Thumbnails scroll horizontally. The adapter goes into the static thumbAdapter, which
        // loadAssets and refreshPreview use.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbList.setLayoutManager(linearLayoutManager);
        thumbAdapter = new ThumbAdapter(this, imageLoader);
        thumbList.setAdapter(thumbAdapter);

    }

    // configure image loader
    private void initImageLoader() {
        // Configures a weak memory cache and defaults that cache in memory and on disk, decode as
        // RGB_565 (half the bytes of ARGB_8888) and fade in over 400 ms. The singleton is
        // initialised before setupThumbList passes it to the adapter.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build()
                ).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }

    public Bitmap scaleToScreen(Bitmap bitmap) {
        int screenWidth;
        int screenHeight;


        // Only shrinks, never enlarges, and returns null unchanged. Integer division truncates the
        // derived side.
        if (bitmap != null) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();

            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            boolean reduce = false;
            // A 4000x3000 image on a 1080x1920 screen: width wins, height = 1080*3000/4000 = 810,
            // so the result is 1080x810. The height is capped at the screen height.
            if (bitmapWidth > screenWidth) {
                reduce = true;
                int modHeight = -1;
                modHeight = screenWidth * bitmapHeight / bitmapWidth;
                if (modHeight > screenHeight) {
                    modHeight = screenHeight;
                }
                try {
                    // If scaling throws, the exception is printed and the unscaled bitmap is kept.
                    bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, modHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the width fit. A 1000x4000 image on a 1080x1920 screen gets width
            // 1920*1000/4000 = 480, giving 480x1920.
            if (reduce == false && bitmapHeight > screenHeight) {
                int modWidth = -1;
                modWidth = screenHeight * bitmapWidth / bitmapHeight;
                if (modWidth > screenWidth) {
                    modWidth = screenWidth;
                }
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, modWidth, screenHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    void saveImage() {
        // The name is the current time in milliseconds, so each save goes to a new file in
        // saveDirectory.
        savedPath = saveDirectory + "/" + System.currentTimeMillis() + ".jpg";
        File f = new File(savedPath);
        // The folder is made again here, as onCreate could not make it before storage was granted.
        f.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            try {
                // Writes SharedBitmap.bitmap, which the Done button has just set to the capture,
                // as a quality-100 JPEG. The finally block closes the stream even if compress or
                // flush throws.
                SharedBitmap.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scanning and the move to DoneActivity happen only when a file was written; failures are
        // only printed.
        if (f.exists()) {
            MediaScanHelper mediaScanHelper = new MediaScanHelper(savedPath);
            MediaScannerConnection connection = new MediaScannerConnection(this, mediaScanHelper);
            // The helper is the connection's client, so it is given the connection before
            // connect() starts the callbacks.
            mediaScanHelper.setConnection(connection);
            connection.connect();
            Intent intent = new Intent(this, DoneActivity.class);
            intent.putExtra("imageSaveLocation", savedPath);
            startActivity(intent);
        }

    }

    public void bindButtons() {
        colorLayButton = (FancyButton) findViewById(R.id.ColorLay);
        overlayButton = (FancyButton) findViewById(R.id.OverLay);
        photoLabButton = (FancyButton) findViewById(R.id.PhotoLab);
        filterButton = (FancyButton) findViewById(R.id.Filter);
        backButton = (FancyButton) findViewById(R.id.back);
        doneButton = (FancyButton) findViewById(R.id.done);

        // Listeners are attached before onCreate looks up mainImage, drawingLayout and
        // filterScroll. They read those fields only when tapped, after onCreate has finished.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture is taken before the permission check, so a save that waits for the
                // permission dialog still writes this same capture.
                SharedBitmap.bitmap = captureView(drawingLayout);
                if (ActivityCompat.checkSelfPermission(EditorActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 102 must match the case in onRequestPermissionsResult, which
                    // calls saveImage once permission is granted.
                    requestPermissionWithRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.permission_write_storage_rationale),
                            102);
                } else {
                    saveImage();
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        colorLayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colour overlay and effect overlay differ only in the asset folder. Each turns
                // matrixMode off, hides the filter strip and shows the asset list.
                matrixMode = false;
                galleryCapLayout.setBackgroundColor(overlayBackground);
                if (filterScroll.getVisibility() == View.VISIBLE) {
                    filterScroll.setVisibility(View.GONE);
                }

                thumbList.setVisibility(View.VISIBLE);
                loadAssets(modeNames[0]);

            }
        });

        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matrixMode = false;
                galleryCapLayout.setBackgroundColor(overlayBackground);
                if (filterScroll.getVisibility() == View.VISIBLE) {
                    filterScroll.setVisibility(View.GONE);
                }

                thumbList.setVisibility(View.VISIBLE);
                loadAssets(modeNames[1]);

            }
        });
        photoLabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matrixMode takes effect the next time refreshPreview runs, not at this tap.
                matrixMode = true;
                galleryCapLayout.setBackgroundColor(photoLabBackground);
                if (filterScroll.getVisibility() == View.VISIBLE) {
                    filterScroll.setVisibility(View.GONE);
                }
                thumbList.setVisibility(View.VISIBLE);
                loadAssets(modeNames[2]);

            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does not touch matrixMode. It toggles the filter strip and hides the
                // asset list.
                galleryCapLayout.setBackgroundColor(overlayBackground);
                if (thumbList.getVisibility() == View.VISIBLE) {
                    thumbList.setVisibility(View.GONE);
                }
                if (filterScroll.getVisibility() == View.GONE) {
                    filterScroll.setVisibility(View.VISIBLE);
                    // Thumbnails are built only when the strip has no children, so later openings
                    // reuse the first set.
                    if (filterListLayout.getChildCount() < 1) {
                        new ThumbLoadTask().execute();
                    }

                } else {
                    filterScroll.setVisibility(View.GONE);
                }
            }
        });

    }

    public void initFilters() {
        // The order of these calls fixes each filter's index for effectNames, thumbLayouts and
        // selectedEffect.
        filters.add(new Filter1977(getApplicationContext()));
        filters.add(new FilterAmaro(getApplicationContext()));
        filters.add(new FilterBrannan(getApplicationContext()));
        filters.add(new FilterEarlybird(getApplicationContext()));
        filters.add(new FilterHefe(getApplicationContext()));
        filters.add(new FilterHudson(getApplicationContext()));
        filters.add(new FilterInkwell(getApplicationContext()));
        filters.add(new FilterLomo(getApplicationContext()));
        filters.add(new FilterLordKelvin(getApplicationContext()));
        filters.add(new FilterNashville(getApplicationContext()));
        filters.add(new FilterRise(getApplicationContext()));
        filters.add(new FilterSierra(getApplicationContext()));
        filters.add(new FilterSutro(getApplicationContext()));
        filters.add(new FilterToaster(getApplicationContext()));
        filters.add(new FilterValencia(getApplicationContext()));
        filters.add(new FilterWalden(getApplicationContext()));
        filters.add(new FilterXpRoll(getApplicationContext()));
        effectIndex = 0;
    }

    // receives each filtered thumbnail and adds it to the filter list
    GPUImage.ResponseListener<Bitmap> bitmapCallback = new GPUImage.ResponseListener<Bitmap>() {

        @Override
        public void response(final Bitmap bitmap) {
            // Called from the worker running getBitmapForMultipleFilters, so the view work is
            // posted to the UI thread.
            if (active) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LinearLayout thumbLayout = new LinearLayout(getApplicationContext());
                        thumbLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        thumbLayout.setGravity(Gravity.CENTER);
                        int layPadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
                        thumbLayout.setPadding(paddingLeft, layPadding, paddingLeft, layPadding);
                        View thumbView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout innerLayout = (LinearLayout) thumbView.findViewById(R.id.llThumb);
                        ImageView thumb = (ImageView) thumbView.findViewById(R.id.ivThumb);

                        thumb.setImageBitmap(bitmap);
                        ((TextView) thumbView.findViewById(R.id.tvEffectName)).setText(effectNames[effectIndex]);
                        effectIndex++;
                        innerLayout.setTag(effectIndex);
                        innerLayout.setOnClickListener(thumbClickListener);

                        // Checked again because active may have changed between posting and
                        // running.
                        if (active) {
                            thumbLayouts.add(innerLayout);
                            thumbLayout.addView(thumbView);

                            // lay_thumb must wrap ivThumb directly in a FrameLayout, or this cast
                            // throws.
                            thumbFrames.add((FrameLayout) thumb.getParent());
                            filterListLayout.addView(thumbLayout);

                        }

                    }
                });
            }

        }
    };

    private class ThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {


        protected Bitmap generateThumbs(Void... voids) {
            // Each filter runs on a 100x100 centre crop of the source. Results reach
            // bitmapCallback one by one rather than through the null return value.
            GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100), filters, bitmapCallback);
            return null;
        }

        protected void onThumbsReady(Bitmap bitmap) {

            // Resets the counter once the worker returns.
            effectIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return generateThumbs(voids);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onThumbsReady(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Recreated before the worker starts so that Original always takes position 0.
            thumbLayouts = new ArrayList<LinearLayout>();
            addOriginalThumb();
        }

    }

    public void addOriginalThumb() {
        LinearLayout thumbLayout = new LinearLayout(getApplicationContext());
        thumbLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbLayout.setGravity(Gravity.CENTER);
        int layPadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        thumbLayout.setPadding(paddingLeft, layPadding, paddingLeft, layPadding);
        // Built the same way as the filter thumbnails in bitmapCallback, so they share padding and
        // layout.
        View thumbView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout innerLayout = (LinearLayout) thumbView.findViewById(R.id.llThumb);
        ImageView thumb = (ImageView) thumbView.findViewById(R.id.ivThumb);

        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100);
        thumb.setImageBitmap(thumbnail);
        ((TextView) thumbView.findViewById(R.id.tvEffectName)).setText("Original");
        // Tapping the image shows originalBitmap but leaves SharedBitmap.bitmap as it was. Taps
        // elsewhere on the layout reach thumbClickListener, whose scan starts at position 1 and so
        // changes nothing.
        thumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setImageBitmap(originalBitmap);

            }
        });
        // Tag 0 marks Original; filter thumbnails are tagged 1 upward.
        innerLayout.setTag(0);
        innerLayout.setOnClickListener(thumbClickListener);
        thumbLayouts.add(innerLayout);
        thumbLayout.addView(thumbView);
        thumbFrames.add((FrameLayout) thumb.getParent());
        filterListLayout.addView(thumbLayout);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the image loader exists before setupThumbList uses it, and filters
        // exist before any thumbnails are built.
        getSupportActionBar().hide();
        initImageLoader();
        setContentView(R.layout.editor_activity);

        SdkInitializer.initialize(getApplicationContext());
        // The banner ad loads and becomes visible only when HomeActivity reports a network.
        if (HomeActivity.isNetworkAvailable(this)) {

            AdView adView = (AdView) findViewById(R.id.banner_ad);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
        // These static fields must be set before refreshPreview or captureView's callers can run.
        appContext = this;
        activity = this;
        bindButtons();

        mainImage = (ImageView) findViewById(R.id.main1_img);
        mainImage.setOnTouchListener(new ImageTouchListener());
        // The save folder is the external storage root plus the app name.
        saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
        drawingLayout = (RelativeLayout) findViewById(R.id.drawc_rel);
        galleryCapLayout = (RelativeLayout) findViewById(R.id.galley_cap_layout);
        seekBarLayout = (RelativeLayout) findViewById(R.id.relSeekBar);

        captureImage = (ImageView) findViewById(R.id.capImg);
        setupThumbList();
        initFilters();
        gpuImage = new GPUImage(appContext);

        filterListLayout = (LinearLayout) findViewById(R.id.llhsList);
        filterScroll = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        filterScroll.bringToFront();
        File f = new File(saveDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        try {
            // Decodes the intent's image through the content resolver and shrinks it to the
            // screen. On IOException, SharedBitmap.bitmap keeps its previous value.
            SharedBitmap.bitmap = scaleToScreen(MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // originalBitmap and SharedBitmap.bitmap refer to the same bitmap until a filter is
        // applied.
        originalBitmap = SharedBitmap.bitmap;
        mainImage.setImageBitmap(SharedBitmap.bitmap);

        captureImage.setAlpha(captureAlpha);
        // The main image, the upper image and drawingLayout are all sized screenWidth square. On a
        // 1080-pixel-wide screen, the saved capture is 1080x1080.
        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        layoutParams = captureImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;

        layoutParams = drawingLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        alphaSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
        alphaSeekBar.setProgress(captureAlpha);
        alphaSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // captureAlpha always takes the new value, but the upper image changes only above
                // 40. Dragging to 30 leaves the last visible alpha on screen, while refreshPreview
                // later applies 30.
                captureAlpha = value;
                if (captureAlpha > 40) {
                    captureImage.setAlpha(captureAlpha);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both caches of the shared loader singleton when this screen closes.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Saves only when the first result is a grant; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
