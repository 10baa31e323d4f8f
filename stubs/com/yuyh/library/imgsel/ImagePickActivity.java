/*
 * Part of the imgsel stand-in (com.yuyh.library.imgsel): a screen without a view that asks the
 * system for a picture (ACTION_GET_CONTENT for the album, ACTION_IMAGE_CAPTURE's small photo for
 * the camera), copies it into the cache folder, centre-crops and scales it when asked, and returns
 * its path under "result". Needs an <activity> entry in the manifest.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickActivity extends Activity {

    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_CROP_SIZE = "cropSize";
    private static final int REQUEST_PICK = 1;

    static Intent intent(Context context, boolean camera, boolean crop, int[] cropSize) {
        return new Intent(context, ImagePickActivity.class)
                .putExtra(EXTRA_CAMERA, camera)
                .putExtra(EXTRA_CROP, crop)
                .putExtra(EXTRA_CROP_SIZE, cropSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = getIntent().getBooleanExtra(EXTRA_CAMERA, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        String path = resultCode == RESULT_OK && data != null ? save(data, camera) : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else if (camera) {
            setResult(RESULT_OK, new Intent().putExtra("result", path));
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    private String save(Intent data, boolean camera) {
        File file = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis() + ".jpg");
        boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!camera && !crop) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail in the
                // "data" extra, so camera pictures here stay small, unlike the library's camera
                // screen, which saves the full-size photo to a file.
                Bitmap bitmap = camera ? (Bitmap) data.getParcelableExtra("data") : decode(data.getData());
                if (bitmap == null) {
                    return null;
                }
                if (crop) {
                    bitmap = crop(bitmap, getIntent().getIntArrayExtra(EXTRA_CROP_SIZE));
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Decodes the picture at no less than twice the largest crop output, to spare memory. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int[] size = getIntent().getIntArrayExtra(EXTRA_CROP_SIZE);
        int target = 2 * Math.max(size[2], size[3]);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= target
                && options.outHeight / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** size = {aspectX, aspectY, outputX, outputY}: the centred largest part of that aspect, scaled. */
    private static Bitmap crop(Bitmap source, int[] size) {
        // The library crops in the system crop screen, where the user picks the area; this stub
        // cuts the centred largest aspectX:aspectY part itself: 1000x600 at 1:1 gives the middle
        // 600x600, from x 200.
        int width = source.getWidth();
        int height = width * size[1] / size[0];
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * size[0] / size[1];
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(part, size[2], size[3], true);
    }
}
