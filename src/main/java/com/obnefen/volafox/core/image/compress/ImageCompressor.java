package com.obnefen.volafox.core.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnefen.volafox.utils.file.FileIconUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;

/**
 * Shrinks a picture before it is uploaded: its longer side to at most 1280 pixels, written again
 * as JPEG into the picture cache. The work runs when the returned Observable is subscribed, on
 * the scheduler the caller picks.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final String CACHE_PATH = "/volafox/.cache/img/";

    private ImageCompressor() {
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor();
    }

    /** Emits the compressed copy of the picture. */
    public Observable<File> compress(File file) {
        return Observable.fromCallable(() -> compressNow(file));
    }

    private File compressNow(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // Read at the coarsest power-of-two sampling that keeps MAX_SIDE, then scaled to it.
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }

        File dir = new File(FileIconUtil.getPath(CACHE_PATH));
        dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        bitmap.recycle();
        return out;
    }
}
