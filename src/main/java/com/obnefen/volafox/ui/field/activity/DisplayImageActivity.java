/*
 * Shows the images passed in the Intent full screen in a pager, starting at a given index, with a
 * toolbar title such as "2/5" kept in step with the shown page. onCreate reads the ImageFile list
 * and index, then sets up the toolbar and pager; the page listener keeps currentIndex current.
 * deletePicture uses that index to remove the shown image and report it on the event bus. The
 * pager adapter reads imageFiles directly, so after a removal notifyDataSetChanged rebuilds the
 * pages from the shorter list.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageDisplayOptions;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * @description 显示图片 图片采用 ViewPager + PhotoView 来显示
 */

public class DisplayImageActivity  extends JYActivity {
    @BindView(R.id.vp_image_pick) ViewPager mViewPager;
    @BindView(R.id.ib_menu_right) ImageView ibMenuRight;
    @BindView(R.id.tb_toolbar) Toolbar tbToolbar;

    private ArrayList<ImageFile> imageFiles;//图片列表
    /**
     * Zero-based position of the shown page; the title shows it plus one, e.g. index 1 of 5 images
     * reads "2/5".
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispaly_img);

        tbToolbar.setTitle(""); setSupportActionBar(tbToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tbToolbar.setNavigationIcon(R.drawable.icon_back_white);
        tbToolbar.setNavigationOnClickListener(v -> close(v));
        ibMenuRight.setOnClickListener(v -> deletePicture(v));

        imageFiles = getIntent().getParcelableArrayListExtra("LIST_IMG_SELECT");
        currentIndex = getIntent().getIntExtra("CURRENT_INDEX", 0);
        tbToolbar.setTitle((currentIndex + 1) + "/" + imageFiles.size());

        // 设置 viewpager 每页图片外边距
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // The gap between pages is 15 dp turned into pixels, e.g. density 2.0 gives 30 px; the
        // cast drops any fraction.
        mViewPager.setPageMargin((int)(dm.density * 15));
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                tbToolbar.setTitle((currentIndex + 1) + "/" + imageFiles.size());
            }
        });
    }

    /**
     * 删除
     * @param v
     */
    private void deletePicture(View v) {
        // An image with status 0 cannot be deleted and only a toast is shown. Otherwise the image
        // is removed and its index posted; if it was the only one, the screen closes, else the
        // pages are rebuilt, the same index is selected again and the title is recounted.
        if (imageFiles.get(currentIndex).getStatus() == 0) {
            ToastUtils.showToastString(getActivity(), "当前图片正在上传...");
        } else {
            if (imageFiles.size() <= 1) {
                imageFiles.remove(currentIndex);
                eventBus.post("DELETE_PICTURE_TO_FIELD", currentIndex);
                finish();
            } else {
                imageFiles.remove(currentIndex);
                eventBus.post("DELETE_PICTURE_TO_FIELD", currentIndex);

                mViewPager.getAdapter().notifyDataSetChanged();
                mViewPager.setCurrentItem(currentIndex);
                tbToolbar.setTitle((currentIndex + 1) + "/" + imageFiles.size());
            }
        }
    }

    private void close(View v) {
        finish();
    }

    /**
     * ViewPager 适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {}

        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged,
            // so a removed image does not stay on screen from its cached page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView loaded from the image path; it is added to the
            // container and returned as the key that isViewFromObject compares by identity.
            final PhotoView photo = new PhotoView(DisplayImageActivity.this);

            photo.setOnClickListener(DisplayImagePhotoClickListener.create(this, photo));
            photo.enable();
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageDisplayOptions options = new ImageDisplayOptions.Builder()
                    .setFlag(true)
                    .build();
            ImageLoader.load(photo, imageFiles.get(position).getPath(),options);

            container.addView(photo);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Closes the screen only when isZoonUp returns false for the tapped photo.
         */
        final void onPhotoTap(PhotoView photoView, View view) {
            if ( !photoView.isZoonUp()) {
                DisplayImageActivity.this.finish();
            }
        }
    }
}
