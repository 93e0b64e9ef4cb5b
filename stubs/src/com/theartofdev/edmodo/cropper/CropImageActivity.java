package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the image cropper's screen: it asks for a picture, crops it (a centred square when
 * the crop is fixed to one, else the whole picture) and writes it as a JPEG in the cache folder.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        try {
            Bitmap picture = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            if (picture == null) {
                throw new IOException("Not a picture: " + data.getData());
            }
            if (getIntent().getBooleanExtra(CropImage.SQUARE, false)) {
                int side = Math.min(picture.getWidth(), picture.getHeight());
                // Unlike the library's screen, where the user drags the crop box, the square here
                // is always the centred one: a 400x300 picture gives the 300x300 square starting
                // at x=50, y=0.
                picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, result.putExtra(CropImage.URI, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(204, result.putExtra(CropImage.ERROR, e));
        }
        finish();
    }
}
