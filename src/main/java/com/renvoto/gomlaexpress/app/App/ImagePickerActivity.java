package com.renvoto.gomlaexpress.app.App;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image from the gallery (the only "image_picker_option" callers use, 1) and
 * returns it under "path". With "lock_aspect_ratio" the image is first centre-cropped to
 * aspect_ratio_x:aspect_ratio_Y and saved as a JPEG in the cache. A cancelled pick returns
 * RESULT_CANCELED. "circle_crop" is not supported (callers pass false).
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_GALLERY_IMAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the gallery is already open and its result is still to come.
        if (savedInstanceState == null) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Uri uri = data.getData();
        if (getIntent().getBooleanExtra("lock_aspect_ratio", false)) {
            uri = cropToAspectRatio(uri,
                    getIntent().getIntExtra("aspect_ratio_x", 1),
                    getIntent().getIntExtra("aspect_ratio_Y", 1));
        }

        if (uri == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("path", uri));
        }
        finish();
    }

    /**
     * Cuts the largest centred x:y part out of the image and saves it in the cache directory.
     *
     * @return the saved file's Uri, or null when the image cannot be read or written.
     */
    private Uri cropToAspectRatio(Uri source, int x, int y) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Too wide: keep the full height; otherwise keep the full width.
        if ((long) width * y > (long) height * x) {
            width = height * x / y;
        } else {
            height = width * y / x;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);

        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
