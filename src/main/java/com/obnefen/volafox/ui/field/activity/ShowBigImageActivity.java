package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.image.ImageDisplayOptions;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One stored picture ("url": an address, or a path on the server) full screen and zoomable, as
 * the read-only picture field opens it. A tap on the unzoomed picture closes; 保存 saves it into
 * the device's Pictures folder.
 */
public class ShowBigImageActivity extends JYActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        url = getIntent().getStringExtra("url");
        PhotoView photo = new PhotoView(this);
        photo.enable();
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setOnClickListener(ShowBigImageViewClickListener.create(this, photo));
        ((FrameLayout) findView(R.id.fl_big_image)).addView(photo, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.load(photo, toUrl(url), new ImageDisplayOptions.Builder().setFlag(true).build());
        findView(R.id.tv_big_image_save).setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        Observable.just(url).map(ShowBigImageUrlMapper.create(this)).subscribe(ShowBigImageUrlConsumer.getInstance());
    }

    void onViewClick(PhotoView photo, View view) {
        if (!photo.isZoonUp()) {
            finish();
        }
    }

    /** A path on the server becomes its address there; an address stays as it is. */
    String toUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : AppConfig.getUrl(path);
    }

    /** Saves the picture at url into the Pictures folder; a toast tells where, or that it failed. */
    static void invokeDownLoad(String url) {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "volafox_" + System.currentTimeMillis() + ".jpg");
        ApiClient.getService().downloadStreamByUrl(url, AppConfig.getBaseUrl())
                .map(body -> save(body, target))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> ToastUtils.showToastString(JYApplication.getContext(), "图片已保存到" + file.getPath()),
                        e -> ToastUtils.showToastString(JYApplication.getContext(), "图片保存失败"));
    }

    private static File save(ResponseBody body, File target) {
        target.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }
}
