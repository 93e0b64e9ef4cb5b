/*
 * Shows a saved edited picture and offers three exits: share it, open the folder screen, or go
 * home. onCreate reads the file path from the "imageSaveLocation" extra, decodes that file into a
 * bitmap through the content resolver, then builds the views. Sharing writes the bitmap as JPEG
 * back over the same path before passing a file URI to a chooser. Opening the folder or going home
 * first finishes any open folder and editor screens through their static activity fields, so the
 * back stack does not lead back to them.
 */
package syromex.photolab.pictureeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import mehdi.sakout.fancybuttons.FancyButton;

public class DoneActivity extends Activity {
    /**
     * Static handle to the latest instance, set in initViews so other screens can reach it.
     */
    public static Activity currentActivity;
    private Bitmap bitmap;
    FancyButton folderButton;
    String imagePath;
    FancyButton shareButton;
    ImageView shareImageView;
    FancyButton homeButton;

    private void initViews() {
        setContentView(R.layout.activity_final);
        // Alternate between the two helpers on each visit
        if (HomeActivity.adToggle == 0) {
            SdkInitializer.initialize(getApplicationContext());
            HomeActivity.adToggle = 1;
        } else {
            ActivityHelper.show(this);
            HomeActivity.adToggle = 0;
        }
        currentActivity = this;
        shareImageView = (ImageView) findViewById(R.id.share_image);
        // The bitmap stays null when decoding failed in onCreate, and the image view is then left
        // empty.
        if (bitmap != null) {
            shareImageView.setImageBitmap(bitmap);
        }
        shareButton = (FancyButton) findViewById(R.id.share);
        folderButton = (FancyButton) findViewById(R.id.folder_folder);
        homeButton = (FancyButton) findViewById(R.id.home);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("all");
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolder();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
    }

    /**
     * Finishes the existing folder and editor screens, starts a fresh folder screen, then closes
     * this one.
     */
    protected void openFolder() {
        if (FolderActivity.activity != null) {
            FolderActivity.activity.finish();
        }
        if (EditorActivity.activity != null) {
            EditorActivity.activity.finish();
        }
        startActivity(new Intent(this, FolderActivity.class));
        finish();
    }

    void shareImage(String shareType) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("image/jpeg");
            // A shareType other than "all" is used as a package name and limits the intent to that
            // app.
            if (shareType != "all") {
                sendIntent.setPackage(shareType);
            }
            if (shareType.equals("com.twitter.android")) {
                sendIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name));
            } else {
                sendIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name));
            }
            // Overwrites the saved file with a quality 90 JPEG of the in-memory bitmap; finally
            // closes the stream even if compress throws.
            FileOutputStream out = new FileOutputStream(new File(imagePath));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            sendIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
            // Any failure, such as a null bitmap or a path that cannot be written, is caught below
            // and only logged, so no chooser appears.
            startActivity(Intent.createChooser(sendIntent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void goHome() {
        if (FolderActivity.activity != null) {
            FolderActivity.activity.finish();
        }
        if (EditorActivity.activity != null) {
            EditorActivity.activity.finish();
        }
        // With the folder and editor screens finished, closing this one returns to the activity
        // beneath them on the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("imageSaveLocation");
        }
        try {
            // An exception, including one from a null imagePath when no extras were passed, is
            // swallowed and leaves bitmap null.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(imagePath)));
        } catch (Exception exception) {
        }
        initViews();
    }
}
