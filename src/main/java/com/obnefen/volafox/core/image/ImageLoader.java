package com.obnefen.volafox.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Shows pictures (server URLs, local paths, resources) through Glide, and people's avatars: their
 * picture, or the end of their name on a coloured ground while they have none.
 */
public class ImageLoader {

    /** Avatar shapes. */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUNDED = 1;

    private static final int AVATAR_SIZE = 120;
    private static final int[] AVATAR_COLORS = {
            0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFF9575CD, 0xFF4DB6AC};

    /** A picture by URL or local path. */
    public static void load(ImageView view, String url, ImageDisplayOptions options) {
        show(Glide.with(view.getContext()).load(url), view, options);
    }

    public static void load(ImageView view, int resId, ImageDisplayOptions options) {
        show(Glide.with(view.getContext()).load(resId), view, options);
    }

    private static void show(DrawableRequestBuilder<?> request, ImageView view, ImageDisplayOptions options) {
        if (options != null && options.isFlag()) {
            request = request.dontAnimate().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        request.into(view);
    }

    /**
     * A person's avatar, round (SHAPE_CIRCLE) or with rounded corners (SHAPE_ROUNDED). The context
     * ties the load to a screen's life; without one the view's own is used.
     */
    public static void loadAvatar(Context context, final ImageView view, String url, String name,
                                  final int shape) {
        Drawable nameAvatar = shaped(view, nameBitmap(name), shape);
        if (TextUtils.isEmpty(url)) {
            Glide.clear(view);
            view.setImageDrawable(nameAvatar);
            return;
        }
        Glide.with(context != null ? context : view.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(nameAvatar)
                .error(nameAvatar)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        view.setImageDrawable(shaped(view, resource, shape));
                    }
                });
    }

    /** Empties the picture cache on disk; runs off the main thread. */
    public static void clearCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    private static Drawable shaped(ImageView view, Bitmap bitmap, int shape) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        if (shape == SHAPE_ROUNDED) {
            drawable.setCornerRadius(bitmap.getWidth() / 8f);
        } else {
            drawable.setCircular(true);
        }
        return drawable;
    }

    /** The last two characters of the name (a given name in Chinese), on a colour of its own. */
    private static Bitmap nameBitmap(String name) {
        String text = name == null ? "" : name.trim();
        if (text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        Bitmap bitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(AVATAR_COLORS[Math.abs(text.hashCode() % AVATAR_COLORS.length)]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(AVATAR_SIZE / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = AVATAR_SIZE / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, AVATAR_SIZE / 2f, baseline, paint);
        return bitmap;
    }
}
