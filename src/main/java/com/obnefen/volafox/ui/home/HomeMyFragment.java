/*
 * Shows the signed-in user's profile page (name, department and position, gender icon, avatar)
 * with entries for login history, password change, about, cache clearing and logout. Changing the
 * avatar runs as a chain of activity results. The picker starts the gallery (request 1) or the
 * camera (request 2), and both results go to startCrop. The crop result (request 3) is uploaded,
 * compressed first when above 200 KB, and the returned file key is sent by uploadHeadImage.
 * iconFile is shared by these steps as camera target, crop output and upload source, while profile
 * data is fetched each time the fragment is shown and drawn by updateUserView.
 */
package com.obnefen.volafox.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.compress.ImageCompressor;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.mine.AboutUsActivity;
import com.obnefen.volafox.ui.mine.HistoryLoginActivity;
import com.obnefen.volafox.ui.mine.ModifyPasswordActivity;
import com.obnefen.volafox.ui.mine.MyDetailsActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.StorageUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.prefs.CacheUtils;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMyFragment extends JYFragment implements View.OnClickListener {

    @BindView(R.id.home_my_iv_userIcon)
    ImageView home_my_iv_userIcon;

    @BindView(R.id.home_my_ib_edit)
    ImageButton home_my_ib_edit;

    @BindView(R.id.home_my_tv_name)
    TextView home_my_tv_name;

    @BindView(R.id.home_my_tv_dept_name)
    TextView home_my_tv_dept_name;

    @BindView(R.id.home_my_iv_details)
    ImageView home_my_iv_details;

    @BindView(R.id.home_my_tv_history)
    TextView home_my_tv_history;

    @BindView(R.id.home_my_tv_clear)
    TextView home_my_tv_clear;

    @BindView(R.id.home_my_tv_password)
    TextView home_my_tv_password;

    @BindView(R.id.home_my_tv_function)
    TextView home_my_tv_function;

    @BindView(R.id.home_my_tv_about)
    TextView home_my_tv_about;

    @BindView(R.id.home_my_bt_logout)
    Button   home_my_bt_logout;

    @BindView(R.id.home_my_iv_gender)
    ImageView mHomeMyIvGender;

    private Uri  cropUri      = null;
    /**
     * Points at zhanghupic/userIcon.png under the storage root: the camera writes to it, the crop
     * activity writes its output to it, and the request-3 branch uploads it; showPickDialog
     * deletes it at the start of each round.
     */
    private File iconFile     = null;
    private boolean iconClicked  = false;//头像是否被点击
    /**
     * Filled from AppSettings by fetchUserInfo or refreshUserInfo; uploadHeadImage reads the user
     * id from it, so it must be loaded before an avatar upload finishes.
     */
    private UserInfo      userInfo      = null;
    /**
     * A new dialog is created on every cache clear and is dismissed by message 0 on the handler.
     */
    private JYLoadingDialog loadingDialog = null;

    @BindView(R.id.home_my_rl_title)
    RelativeLayout homeMyRlTitle;

    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment; the
     * cache-clearing worker thread posts message 0 here so the dialog dismissal and toast happen
     * on that thread, and other message codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show(getActivity(), "清理缓存成功");
                    break;
            }
        }

        ;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my;
    }

    /**
     * 拼接部门名称和职位
     * @param deptName    部门名称
     * @param position    职位
     */
    public String joinDeptAndPosition(String deptName, String position) {
        // TextUtils treats null and "" alike as empty; for example ("Sales", "Manager") gives
        // "Sales-Manager", ("", "Manager") gives "Manager", ("Sales", null) gives "Sales" and
        // (null, "") gives "".
        if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
            return "";
        } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
            return deptName + "-" + position;
        } else if (TextUtils.isEmpty(deptName)) {
            if (!TextUtils.isEmpty(position)) {
                return position;
            } else {
                return "";
            }
        } else {
            return deptName;
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        homeMyRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDetailsActivity.class);
                startActivity(intent);
            }
        });

        /** 点击头像 选择图片或拍照 修改头像 */
        home_my_iv_userIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iconClicked = true;
                showPickDialog();
            }
        });

        home_my_tv_history.setOnClickListener(this);
        home_my_tv_about.setOnClickListener(this);
        home_my_bt_logout.setOnClickListener(this);
        home_my_tv_password.setOnClickListener(this);
        home_my_tv_clear.setOnClickListener(this);

        // The label is "关于" (About) followed by the app name resource.
        home_my_tv_about.setText("关于" + getActivity().getString(R.string.app_name));

        ((JYActivity) getActivity()).getEventBus().register("save_userinfo_success", this::refreshUserInfo);

    }

    /**
     * Ensures the target directory and an empty iconFile exist, then asks a crop activity to write
     * a 3:3 (square) image into iconFile with request code 3; return-data is false, so the result
     * arrives through the file, not an intent extra.
     */
    private void startCrop(Uri uri) {
        this.cropUri = uri;
        File imagePath = new File(StorageUtils.getRootPath() + File.separator + "zhanghupic");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        iconFile = new File(imagePath.getAbsolutePath() + File.separator + "userIcon.png");
        if (!iconFile.exists()) {
            try {
                // If creation fails the stack trace is printed and the crop still starts; the
                // request-3 branch then finds no data and stops.
                iconFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // getDimension returns pixels as a float and the cast truncates, e.g. 120.6 becomes 120.
        intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.user_icon_width));
        intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.user_icon_height));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
        startActivityForResult(intent, 3);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled gallery, camera or crop step ends the chain with
     * no change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null) {
                        return;
                    }

                    Uri uri = data.getData();
                    startCrop(uri);
                    break;

                case 2:
                    // The camera was told to write to iconFile in showPickDialog; if nothing was
                    // written the chain stops here.
                    if (iconFile == null || !iconFile.exists()) {
                        return;
                    }

                    // Source and output of the crop are the same file in the camera case.
                    startCrop(Uri.fromFile(iconFile));
                    break;

                case 3:
                    // startCrop leaves an empty file in place before cropping, so zero length
                    // means the crop wrote nothing.
                    if (iconFile == null || iconFile.length() <= 0) {
                        return;
                    }

                    // Describes the cropped file with upload state 1; its fileKey is filled from
                    // whichever upload callback runs.
                    final ImageFile imageFile = new ImageFile();
                    imageFile.setUploadState(1);
                    imageFile.setName(iconFile.getName());
                    imageFile.setPath(iconFile.getAbsolutePath());
                    imageFile.setSize(iconFile.length());

                    // The limit is 200 * 1024 = 204800 bytes: a 250000-byte crop goes through the
                    // compressor and the compressed file is uploaded in the callback below, while
                    // a 150000-byte crop is uploaded as is.
                    if (imageFile.getSize() > 200 * 1024) {
                        //大于200K 先压缩再上传
                        ImageCompressor.get(getActivity()).compress(new File(imageFile.getPath())).b(rx.f.a.b()).a(
                                rx.a.b.a.a()).b(new rx.b.b<File>() {
                            @Override
                            public void call(File file) {
                                Logger.verbose("压缩后-----" + FileIconUtil.formatSize(file.length()) + "----" + file.getAbsolutePath());
                                final ImageFile file1 = new ImageFile(file);
                                FileUploader.upload(file1, 1, new UploadCallback() {
                                    @Override
                                    public void onUploaded(BaseFile file, int errCode) {
                                        super.onUploaded(file, errCode);
                                        // The key is copied from the upload result whatever
                                        // errCode is.
                                        imageFile.setFileKey(file.getFileKey());
                                        Logger.debug("压缩---是否成功-----------------------" + (errCode == 1));
                                        // The compressed file's state records errCode, where 1 is
                                        // success.
                                        file1.setUploadState(errCode);
                                        // Called only when errCode == 1, which marks success.
                                        if (errCode == 1) {
                                            uploadHeadImage(file.getFileKey());
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        //直接上传
                        FileUploader.upload(imageFile, 1, new UploadCallback() {
                            @Override
                            public void onUploaded(BaseFile file, int errCode) {
                                super.onUploaded(file, errCode);
                                Logger.debug("不压缩---是否成功-----------------------" + (errCode == 1));
                                // Records the upload outcome on the file the uploader reports
                                // back; only errCode 1 continues to uploadHeadImage below.
                                file.setUploadState(errCode);
                                imageFile.setFileKey(file.getFileKey());
                                if (errCode == 1) {
                                    uploadHeadImage(file.getFileKey());
                                }
                            }
                        });
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.home_my_tv_history: // 历史登录
                intent = new Intent(getActivity(), HistoryLoginActivity.class);
                break;

            case R.id.home_my_tv_clear:
                loadingDialog = new JYLoadingDialog(getActivity());
                loadingDialog.show();
                // Clearing runs off the UI thread in order: web cache, image cache, the two
                // storage directories, then the ImageLoader cache, and message 0 is sent last; an
                // exception in any step ends the thread before that message, so the dialog stays
                // up.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtils.clearWebCache(getActivity());
                        CacheUtils.clearImageCache(getActivity());
                        // 清除应用缓存
                        CacheUtils.deleteDir(FileIconUtil.getStoragePath("/volafox/.cache/img/"),true);
                        CacheUtils.deleteDir(FileIconUtil.getStoragePath("/volafox/download/"),true);

                        ImageLoader.clearCache(getActivity());
                        handler.sendEmptyMessage(0);
                    }
                }).start();

                break;

            case R.id.home_my_tv_password:
                intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                break;

            case R.id.home_my_tv_about:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;

            case R.id.home_my_bt_logout:
                // On confirm, MainActivity is started from the application context with
                // KEY_IS_AUTH_EXPIRE set, then the logout request is sent with the stored session
                // id; its result is only logged on success.
                DialogUtils.showConfirmDialog(getActivity(), "提示", "您确认要退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出登录->跳转到首页
                        Intent adIntent = new Intent(JYApplication.getInstance().context, MainActivity.class);
                        adIntent.putExtra("KEY_IS_AUTH_EXPIRE", true);
                        JYApplication.getInstance().context.startActivity(adIntent);
                        //退出登录清空 pushID
                        Map<String, String> params = new HashMap<>();
                        params.put("sessionId", AppSettings.getSessionId());
                        RetrofitHelper.send(ApiClient.getService().logout(params), new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Logger.info("登出清空pushId成功");
                            }
                        });
                    }
                });
                break;
        }

        // Only the navigation branches reach here with a non-null intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 保存用户信息成功后刷新界面
     */
    private void refreshUserInfo(Object result) {
        userInfo = AppSettings.getUserInfo();
        updateUserView();
    }

    /**
     * Sends the user id and the uploaded file key; on a non-null reply it reads HeadImageUrl
     * (defaulting to ""), saves it, updates userInfo, broadcasts REFRESH_HEADER through the host
     * activity and reloads the avatar, while a null reply changes nothing and a JSON error is only
     * printed.
     */
    private void uploadHeadImage(String fileKey) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("HeadImgKey", fileKey);
        RetrofitHelper.request(ApiClient.getService().updateHeadImage(params), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    try {
                        JSONObject j = new JSONObject(result);
                        String headImageUrl = j.optString("HeadImageUrl", "");
                        AppSettings.saveHeadUrl(headImageUrl);
                        userInfo.setHeadUrl(headImageUrl);
                        ((JYActivity) getActivity()).broadcastHelper.send("REFRESH_HEADER", "");
                        ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only the base callback's handling; the avatar view stays as it was.
                super.onError(e);
            }
        });
    }

    /**
     * 刷新用户信息 包括头像 个人信息
     */
    private void updateUserView() {
        // With no user info loaded the views keep their current content.
        if (userInfo != null) {
            // Sex 0 shows the boy icon and any other value, including 1, shows the girl icon.
            if (userInfo.getSex() == 0) {
                mHomeMyIvGender.setImageResource(R.drawable.icon_boy);
            } else {
                mHomeMyIvGender.setImageResource(R.drawable.icon_girl);
            }
            // 刷新用户信息
            home_my_tv_name.setText(String.valueOf(userInfo.getName()));
            home_my_tv_dept_name.setText(joinDeptAndPosition(userInfo.getDeptName(), userInfo.getPosition()));
            ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
        }
    }

    /** 选择图片 或者 拍照
     * 之后进行图片的裁剪、压缩和上传**/
    private void showPickDialog() {
        DialogUtils.showListDialog(getActivity(), "", new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The previous round's avatar file is removed first so a file left from an earlier
                // pick is not reused.
                if (iconFile != null && iconFile.exists()) {
                    iconFile.delete();
                }

                if (which == 0) {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent1, 1);
                } else if (which == 1) {
                    // Same path that startCrop uses, so the photo becomes both crop input and crop
                    // output.
                    iconFile = new File(StorageUtils.getRootPath() + File.separator + "zhanghupic", "userIcon.png");
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
                    startActivityForResult(intent, 2);
                }

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            fetchUserInfo();
        }
    }

    /**
     * 从网络获取个人信息
     */
    private void fetchUserInfo() {
        // Starts from the stored user info and overwrites its fields from the reply; absent keys
        // become 0 or "" through optInt and optString, the merged object is saved and redrawn, and
        // a reply that is not a JSON object is only printed.
        userInfo = AppSettings.getUserInfo();
        Map<String, String> params = new HashMap<>();
        RetrofitHelper.send(ApiClient.getService().getMyInfo(params), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {

                JSONObject j;
                try {
                    j = new JSONObject(result);
                    userInfo.setId(j.optInt("id"));
                    userInfo.setUserId(j.optString("userId"));
                    userInfo.setName(j.optString("userName"));
                    userInfo.setSex(j.optInt("sex"));// 0 男 1 女
                    userInfo.setDeptName(j.optString("deptName"));
                    userInfo.setMobile(j.optString("mobile"));
                    userInfo.setPhone(j.optString("phone"));
                    userInfo.setEmail(j.optString("email"));
                    userInfo.setQq(j.optString("qq"));
                    userInfo.setHeadUrl(j.optString("headImageUrl"));
                    userInfo.setPosition(j.optString("position"));
                    AppSettings.saveUserInfo(userInfo);

                    // 刷新用户信息
                    updateUserView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
