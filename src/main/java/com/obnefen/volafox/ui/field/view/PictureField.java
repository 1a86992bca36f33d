/*
 * Image attachment field. render rebuilds the list from the stored JSON, marks those images as
 * uploaded, sets up a PictureAdapter over the same list and registers ActionBus handlers for
 * picked images, deletions, camera results and, for camera-only fields, watermark choices. New
 * images are added to the list, compressed on an IO thread when large, then uploaded; each upload
 * callback stores the result code as the status and refreshes that row. checkValues refuses any
 * image not yet uploaded and writes the rest as a JSON array. Every change to images must be
 * followed by an adapter notify, because the adapter holds the same list.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.image.compress.ImageCompressor;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.WatermarkUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PictureField extends BaseFieldView {

    /**
     * Shared with PictureAdapter by reference and recreated on each render; null before the first
     * render.
     */
    ArrayList<ImageFile> images;

    private ImageButton addButton;
    private TextView nameLabel;
    private RecyclerView recyclerView;
    /**
     * Used here and by PictureAdapter through owner.adapter.
     */
    CommonAdapter<ImageFile> adapter;

    private ActionBus actionRegistry;
    /**
     * Set by openCamera and read by handlePictureResult, so a camera result is only usable after
     * openCamera has run.
     */
    private File photoFile;
    private WatermarkBean watermark = new WatermarkBean();      //水印
    /**
     * 1 means camera only with a watermark and 2 means gallery only; any other value lets the user
     * choose.
     */
    private int pictureType = 0;    //不限制

    @Override
    public void render(LinearLayout container, Context context, int offset) {
        this.context = context;
        // A fresh list on each render, so images added earlier are dropped.
        images = new ArrayList<>();
        String json = field.getFieldValue();
        Logger.debug(json);
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ImageFile imageFile = new ImageFile();
                    // Status 1 makes stored images count as uploaded in checkValues and show no
                    // overlay.
                    imageFile.setStatus(1);
                    imageFile.setUrl(object.optString("url"));
                    imageFile.setPath(object.optString("url"));
                    imageFile.setName(object.optString("key"));
                    imageFile.setKey(object.optString("key"));
                    // optString gives "" for a missing key. For example key "abc" and suffix
                    // ".jpg" give the file key "abc.jpg".
                    imageFile.setFileKey(object.optString("key") + object.optString("suffix"));
                    images.add(imageFile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        view = View.inflate(context, R.layout.item_add_picture_feild, null);
        nameLabel = (TextView) view.findViewById(R.id.tv_name);
        nameLabel.setText(field.getDisplayName());

        if (!field.isRequired()) {
            nameLabel.setCompoundDrawables(null, null, null, null);
        }
        addButton = (ImageButton) view.findViewById(R.id.ib_add_picture);
        addButton.setOnClickListener((v) -> onAddClick(v));

        // Needs both the inflated view and the images list, so it must follow them.
        initRecycler();

        if (offset < 0) {
            container.addView(view);
        } else {
            container.addView(view, offset);
        }

        // A new bus on each render; refresh clears its handlers.
        actionRegistry = new ActionBus();

        // The field must be a JYAddPictureBean, or this cast throws.
        JYAddPictureBean bean = (JYAddPictureBean) field;
        pictureType = bean.getPictureType();
        if (pictureType == 1) {
            actionRegistry.register("FIELD_SELECT_VISIT_WATERMARK", (o) -> onWatermarkSelected(o));
        }
        actionRegistry.register("SELECT_PICTURE_TO_FIELD", (o) -> addPictures(o));
        actionRegistry.register("DELETE_PICTURE_TO_FIELD", (o) -> removePicture(o));
        // The handler captures the bean so it can check the picture type when the result arrives.
        actionRegistry.register("TAKE_PHONE_PICTURE_TO_FIELD", (o) -> handlePictureResult(bean, o));
    }

    private void initRecycler() {
       adapter = new PictureAdapter(this, context,R.layout.item_picture_layout, images);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_picture);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private void onWatermarkSelected(Object object) {
        // 设置WatermarkBean对象
        watermark.filter((WatermarkBean) object);
        Logger.info("----------" + object.toString());
    }

    private void onAddClick(View v) {
        // 添加图片
        showChooser();
    }

    /**
     * 添加图片
     *
     * @param object
     */
    private void addPictures(final Object object) {
        // The payload must be an ArrayList of ImageFile.
        ArrayList<ImageFile> datas = (ArrayList<ImageFile>) object;
        Logger.info(datas.toString() + "---------------" + datas.size());

        //先判断是否需要压缩的
        for (int i = 0; i < datas.size(); i++) {
            Logger.info("压缩前-----" + FileIconUtil.formatSize(datas.get(i).getSize()));

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reads only the image dimensions, without loading its pixels into memory.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(datas.get(i).getPath(), opts);
            int width = opts.outWidth;
            int height = opts.outHeight;

            // Compresses files over 204800 bytes unless height/width, by integer division, is at
            // least 3. For example 1080x1920 gives 1 and is compressed, while 1000x3000 gives 3
            // and is uploaded as is.
            if (datas.get(i).getSize() > 51200 * 4 && height / width < 3) {
                images.add(datas.get(i));
                // The original is added first as a placeholder, and compressPicture replaces it by
                // its position.
                compressPicture(new File(datas.get(i).getPath()), images.indexOf(datas.get(i)));
            } else {
                //直接上传
                Logger.info("不需要压缩------------" + images.size());
                images.add(datas.get(i));
                // Notifies before uploading so that the row shows its loading overlay at once.
                adapter.notifyDataSetChanged();

                FileUploader.upload(datas.get(i), 1, new UploadCallback() {
                    @Override
                    public void onUploadResult(BaseFile file, int errorCode) {
                        super.onUploadResult(file, errorCode);
                        Logger.debug("是否成功-----------------------" + (errorCode == 1) + "下标---" + images.indexOf(file));
                        file.setStatus(errorCode);
                        // The callback looks up the file's current index, since the list may have
                        // changed during the upload.
                        adapter.notifyItemChanged(images.indexOf(file));
                    }
                });
            }
        }
    }

    private void compressPicture(File file, final int position) {
        // Keeps the placeholder object itself, because its position can change while compression
        // runs.
        final ImageFile placeholder = images.get(position);
        // Compresses on the IO scheduler and delivers the result on the main thread, where the
        // list and adapter are touched.
        ImageCompressor.with(context).compress(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                Logger.info("压缩后-----" + FileIconUtil.formatSize(file.length()) + "----" + file.getAbsolutePath() + "datas---" + images.size());
                final ImageFile data = new ImageFile(file);
                int index = images.indexOf(placeholder);
                // The placeholder was deleted during compression, so the compressed file is
                // dropped and not uploaded.
                if (index < 0) {
                    return;
                }
                // The new ImageFile for the compressed file replaces the placeholder and is the
                // one uploaded.
                images.set(index, data);
                adapter.notifyDataSetChanged();
                //上传图片
                FileUploader.upload(data, 1, new UploadCallback() {
                    @Override
                    public void onUploadResult(BaseFile file, int errorCode) {
                        super.onUploadResult(file, errorCode);
                        Logger.debug("走压缩---是否成功-----------------------" + (errorCode == 1) + "下标--" + images.indexOf(data));
                        data.setStatus(errorCode);
                        adapter.notifyItemChanged(images.indexOf(data));
                    }
                });
            }
        });
    }

    /**
     * 获取相片并处理
     *
     * @param object
     */
    private void handlePictureResult(JYAddPictureBean bean, Object object) {
        // Watermark path: loads the photo, draws the watermark with the current date string and
        // the chosen watermark, overwrites photoFile as JPEG at quality 100, then adds and uploads
        // it without compression.
        if (bean.getPictureType() == 1) {
            //需要加水印
            try {
                Bitmap bitmap = FileIconUtil.loadBitmap(photoFile);
                Logger.info(watermark.toString());
                Bitmap newBitmap = WatermarkUtils.addWatermark(context, bitmap, DateUtils.getDateString(), 0, watermark);

                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                try {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws.
                    fileOutputStream.close();
                }

                final ImageFile data = new ImageFile(photoFile);
                images.add(data);
                adapter.notifyDataSetChanged();

                //上传图片
                FileUploader.upload(data, 1, new UploadCallback() {
                    @Override
                    public void onUploadResult(BaseFile file, int errorCode) {
                        super.onUploadResult(file, errorCode);
                        Logger.debug("走压缩---是否成功-----------------------" + (errorCode == 1) + "下标--" + images.indexOf(data));
                        data.setStatus(errorCode);
                        adapter.notifyItemChanged(images.indexOf(data));
                    }
                });
            } catch (IOException e) {
                // On an IO failure the photo is not added and a toast reports that it could not be
                // saved.
                e.printStackTrace();
                ToastUtils.showToastString(context, "图片保存失败");
            }
        } else {
            // Other types add the photo and compress it from the last position without checking
            // its size.
            images.add(new ImageFile(photoFile));
            compressPicture(photoFile, images.size() - 1);
        }
    }

    /**
     * 删除图片
     *
     * @param index
     */
    private void removePicture(Object index) {
        // The payload must be an Integer; unboxing to int makes remove work by position rather
        // than by object.
        int position = (int) index;
        images.remove(position);
        Logger.info(images.size() + "-----删除----------------------" + position);
        // A full rebind refreshes the bind-time indices that the row listeners captured.
        adapter.notifyDataSetChanged();
    }


    public void openCamera() {
        Intent itemIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // The name uses a yyyyMMdd_HHmmss timestamp in the public DCIM folder, so shots taken in
        // the same second share a path.
        photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/IMG_" + date + ".jpg");
        // The camera writes the full image to this path, which handlePictureResult later reads
        // through photoFile.
        itemIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        // context must be an Activity for this cast to succeed.
        int cameraRequestCode = 88;
        ((Activity) context).startActivityForResult(itemIntent, cameraRequestCode);
    }

    public void openGallery() {
        Intent intent = new Intent(context, ImagePickActivity.class);
        // Passes the bean's maximum count to the picker.
        intent.putExtra("MAX_NUMBER", ((JYAddPictureBean) field).getMaxcount());
        context.startActivity(intent);
    }

    public void showChooser() {
        if (pictureType == 1) {
            openCamera();   //调相机
        } else if (pictureType == 2) {
            openGallery(); //调相册
        } else {
            // Choice 0 opens the camera and any other choice opens the gallery.
            String[] items = new String[]{
                    "相机",
                    "从手机相册中选择"
            };
            DialogUtils.showListDialog(context, null, items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        //调相机
                        openCamera();
                    } else {
                        //调相册
                        openGallery();
                    }
                }
            });
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // actionRegistry is null until render, so refresh needs a prior render.
        actionRegistry.clear();
    }

    @Override
    public boolean checkValues(Map<String, String> data) {
        // A required field with no images fails with a toast.
        if (field.isRequired() && images.size() == 0) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
            return false;
        }
        if (images != null && images.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    BaseFile image = images.get(i);
                    // Any image still uploading or failed blocks the submit.
                    if (images.get(i).getStatus() != 1) {
                        ToastUtils.showToastString(context, "您还有未上传的图片");
                        return false;
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("imageKey", image.getKey());
                    obj.put("fileSize", image.getSize());
                    // The suffix runs from the last dot: "/a/b.jpg" gives ".jpg", so fileExt is
                    // "jpg" and fileName is the name plus ".jpg". A path with no dot makes
                    // substring throw, and the catch turns that into false.
                    int index = image.getPath().lastIndexOf(".");
                    String suffix = "" + image.getPath().substring(index);
                    obj.put("fileExt", suffix.substring(1));
                    obj.put("fileName", image.getName() + suffix);
                    jsonArray.put(obj);
                }
                // Stored under the field name as a JSON array string.
                data.put(field.getFiledName(), jsonArray.toString());
                return true;
            } catch (Exception e) {

            }
            // Any exception while building the JSON returns false with no toast.
            return false;
        }
        // An optional field with no images passes and adds nothing to data.
        return true;
    }

    public int getCount() {
        // Returns 0 before the first render, when images is still null.
        return images != null ? images.size() : 0;
    }

}
