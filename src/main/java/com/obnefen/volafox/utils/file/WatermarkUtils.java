package com.obnefen.volafox.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.obnefen.volafox.bean.WatermarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stamps a photo with the time, company and place, white on a dark band at its bottom left.
 */
public class WatermarkUtils {

    /**
     * @param degree the photo is turned by this many degrees clockwise first (0: as taken)
     */
    public static Bitmap addWatermark(Context context, Bitmap source, String time, int degree,
                                      WatermarkBean watermark) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        Bitmap result = turned.copy(Bitmap.Config.ARGB_8888, true);

        List<String> lines = new ArrayList<>();
        lines.add(time);
        if (!TextUtils.isEmpty(watermark.getCompany())) {
            lines.add(watermark.getCompany());
        }
        if (!TextUtils.isEmpty(watermark.getLocation())) {
            lines.add(watermark.getLocation());
        }

        // Text scales with the photo, so it reads the same on any camera resolution.
        float textSize = Math.max(12f, Math.min(result.getWidth(), result.getHeight()) / 24f);
        float lineHeight = textSize * 1.4f;
        float margin = textSize / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);

        Canvas canvas = new Canvas(result);
        float top = result.getHeight() - lines.size() * lineHeight - 2 * margin;
        paint.setColor(Color.argb(96, 0, 0, 0));
        canvas.drawRect(0, top, result.getWidth(), result.getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), margin, top + margin + (i + 1) * lineHeight - textSize * 0.3f, paint);
        }
        return result;
    }
}
