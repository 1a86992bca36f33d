/*
 * Shows the signed-in user's profile and a menu of account actions, and lets the user replace
 * their avatar. On creation, the stored user record is refreshed from the server, saved back and
 * drawn. A bus event reloads it from storage after later saves. An avatar change runs as a chain
 * of activity results: the picker starts the gallery (request 1) or the camera (request 2), both
 * lead to cropImage, and the crop result (request 3) is compressed if large, uploaded, and its key
 * sent to the server by uploadHeadImage. The iconFile field carries the image through every step
 * of that chain.
 */
package com.obnefen.volafox.ui.mine;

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
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.compress.ImageCompressor;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.MainActivity;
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

/**
 * 个人中心界面
 */
public class MineCenterActivity extends JYActivity implements View.OnClickListener {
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
    Button home_my_bt_logout;
    @BindView(R.id.home_my_iv_gender)
    ImageView mHomeMyIvGender;
    @BindView(R.id.home_my_rl_title)
    RelativeLayout homeMyRlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ib_setting)
    ImageButton ibSetting;

    /**
     * Source Uri handed to the most recent crop request.
     */
    private Uri cropUri = null;
    /**
     * Shared by the camera, crop and upload steps, which all use the same fixed path, so one file
     * is reused across avatar changes.
     */
    private File iconFile = null;//头像文件
    private boolean isEditingIcon = false;
    /**
     * In-memory copy of the profile, read from AppSettings and written back there after each
     * server refresh.
     */
    private UserInfo userInfo = null;

    /**
     * Progress dialog for cache clearing; a new one is created for each clear and the handler
     * dismisses it.
     */
    private JYLoadingDialog loadingDialog = null;
    /**
     * Built on the main thread with the default constructor, so it handles messages there; the
     * cache-clearing worker sends message 0 here because the dialog and toast must be touched from
     * that thread. Other message codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToast(getActivity(), "清理缓存成功");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_my);
        initViews();
    }

    /**
     * The settings button and the avatar get their own listeners, and the remaining targets go
     * through onClick below. The bus subscription makes each later save_userinfo_success event
     * reload the profile through onUserInfoSaved.
     */
    private void initViews() {

        ibSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(getActivity(), MyDetailsActivity.class);
                startActivity(detailIntent);
            }
        });

        home_my_iv_userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditingIcon = true;
                showAvatarPicker();
            }
        });
        home_my_tv_history.setOnClickListener(this);
        home_my_tv_about.setOnClickListener(this);
        home_my_bt_logout.setOnClickListener(this);
        home_my_tv_password.setOnClickListener(this);
        home_my_tv_clear.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        home_my_tv_about.setText("关于" + getActivity().getString(R.string.app_name));

        ((JYActivity) getActivity()).eventBus.register("save_userinfo_success", result -> onUserInfoSaved(result));
        loadUserInfo();//加载用户信息
    }

    /**
     * 显示用户信息
     */
    private void updateUserInfoViews() {
        // Does nothing while userInfo is null, so the views keep whatever they showed.
        if (userInfo != null) {
            // 设置性别图标
            if (userInfo.getSex() == 0) {
                // Sex code 0 selects the boy icon; every other value selects the girl icon.
                mHomeMyIvGender.setImageResource(R.drawable.icon_boy);
            } else {
                mHomeMyIvGender.setImageResource(R.drawable.icon_girl);
            }
            // 姓名
            home_my_tv_name.setText(String.valueOf(userInfo.getName()));
            // 部门和职位
            String deptName = combineDeptAndPosition(userInfo.getDeptName(), userInfo.getPosition());
            home_my_tv_dept_name.setText(deptName);
            // 用户头像
            ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
        }
    }

    /**
     * 选择头像
     */
    private void showAvatarPicker() {
        // Item indexes follow the array order: 0 opens the gallery and 1 the camera. The previous
        // avatar file is deleted first, so each pick starts without the earlier image on disk.
        DialogUtils.showListDialog(getActivity(), "", new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除原先的用户头像文件
                if (iconFile != null && iconFile.exists()) {
                    iconFile.delete();
                }
                if (which == 0) {//相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                } else if (which == 1) {//拍照
                    // The camera writes its photo straight into this file, and case 2 of
                    // onActivityResult checks that it exists; mkdirs creates the folder before the
                    // camera app needs it.
                    iconFile = new File(StorageUtils.getRootPath() + File.separator + "zhanghupic", "userIcon.png");
                    iconFile.getParentFile().mkdirs();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The views are updated only inside onSuccess, after the refreshed record has been saved.
        userInfo = AppSettings.getUserInfo();
        HashMap<String, String> param = new HashMap<>();
        RetrofitHelper.execute(ApiClient.getService().myInfoIndex(param), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    // Each field of the stored record is overwritten from the reply. optInt and
                    // optString return 0 and an empty string for absent keys, so a reply without
                    // "sex" shows the boy icon.
                    JSONObject jsonObject = new JSONObject(t);
                    userInfo.setId(jsonObject.optInt("id"));
                    userInfo.setUserId(jsonObject.optString("userId"));
                    userInfo.setName(jsonObject.optString("userName"));
                    userInfo.setSex(jsonObject.optInt("sex"));
                    userInfo.setDeptName(jsonObject.optString("deptName"));
                    userInfo.setMobile(jsonObject.optString("mobile"));
                    userInfo.setPhone(jsonObject.optString("phone"));
                    userInfo.setEmail(jsonObject.optString("email"));
                    userInfo.setQq(jsonObject.optString("qq"));
                    userInfo.setHeadUrl(jsonObject.optString("headImageUrl"));
                    userInfo.setPosition(jsonObject.optString("position"));
                    // Saving before drawing keeps AppSettings equal to what is shown, and
                    // onUserInfoSaved reloads from that store.
                    AppSettings.saveUserInfo(userInfo);
                    updateUserInfoViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * 合并部门和职位
     *
     * @param deptName 部门
     * @param position 职位
     * @return 处理后的部门职位信息
     */
    public String combineDeptAndPosition(String deptName, String position) {
        // Traced cases: ("Sales","Lead") gives "Sales-Lead"; ("","Lead") gives "Lead";
        // ("Sales","") falls through every branch and returns "Sales"; both empty give "".
        // TextUtils.isEmpty treats null as empty, so null inputs take the same paths and the
        // result is never null.
        String mDeptName = deptName;
        if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
            mDeptName = "";
        } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
            mDeptName = deptName + "-" + position;
        } else if (TextUtils.isEmpty(deptName)) {
            if (!TextUtils.isEmpty(position)) {
                mDeptName = position;
            } else {
                mDeptName = "";
            }
        }
        return mDeptName;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled gallery, camera or crop ends the chain at that
        // step.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the chosen image's Uri arrives as the Intent data.
                case 1:
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }
                    break;
                // Camera result: the photo was written to iconFile through EXTRA_OUTPUT, so the
                // returned Intent is not read.
                case 2:
                    if (iconFile != null && iconFile.exists()) {
                        Uri uri = Uri.fromFile(iconFile);
                        cropImage(uri);
                    }
                    break;
                // Crop result: the cropped image is in iconFile, and an empty file (length 0)
                // skips the upload.
                case 3:
                    if (iconFile != null && iconFile.length() > 0) {
                        final ImageFile file = new ImageFile();
                        file.setStatus(1);
                        file.setName(iconFile.getName());
                        file.setPath(iconFile.getAbsolutePath());
                        file.setSize(iconFile.length());
                        // 204800 bytes is 200 × 1024, that is 200 KB. A 300 KB crop is compressed
                        // on an IO thread and handled back on the main thread; a 150 KB crop is
                        // uploaded as it is.
                        if (file.getSize() > 204800L) {
                            //大于200k 压缩
                            ImageCompressor.with(getActivity()).compress(new File(file.getPath()))
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<File>() {
                                        @Override
                                        public void call(File compressed) {
                                            Logger.verbose("压缩后-----" + FileIconUtil.formatSize(compressed.length()) + "----" + compressed.getAbsolutePath());
                                            final ImageFile compressFile = new ImageFile(compressed);
                                            // Uploads the compressed copy. Status 1 means success,
                                            // and only then is the returned key sent to the
                                            // profile endpoint.
                                            FileUploader.upload(compressFile, 1, new UploadCallback() {
                                                @Override
                                                public void onUploadResult(BaseFile b, int sta) {
                                                    super.onUploadResult(b, sta);
                                                    file.setKey(b.getKey());
                                                    Logger.debug("压缩---是否成功-----------------------" + (sta == 1));
                                                    compressFile.setStatus(sta);
                                                    if (sta == 1) {
                                                        uploadHeadImage(b.getKey());
                                                    }
                                                }
                                            });
                                        }
                                    }, new rx.functions.Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        } else {
                            //赋值给图片文件，以便操作。
                            FileUploader.upload(file, 1, new UploadCallback() {
                                @Override
                                public void onUploadResult(BaseFile b, int sta) {
                                    super.onUploadResult(b, sta);
                                    Logger.debug("不压缩---是否成功-----------------------" + (sta == 1));
                                    b.setStatus(sta);
                                    file.setKey(b.getKey());
                                    // Same rule as the compressed branch: only status 1 passes the
                                    // key on.
                                    if (sta == 1) {
                                        uploadHeadImage(b.getKey());
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 选取头像后，去处理图片
     */
    private void cropImage(Uri uri) {
        cropUri = uri;
        File fileDir = new File(StorageUtils.getRootPath() + File.separator + "zhanghupic");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // For a camera pick this is the same file that holds the photo, so the crop reads from and
        // writes to one path.
        iconFile = new File(fileDir.getAbsolutePath() + File.separator + "userIcon.png");
        if (!iconFile.exists()) {
            try {
                iconFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Asks a crop activity for a square (3:3) image scaled to the user_icon dimensions. With
        // return-data false the result is written to iconFile through EXTRA_OUTPUT instead of
        // being returned in the Intent, and request code 3 routes it to the upload step.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.user_icon_width));
        intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.user_icon_height));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
        startActivityForResult(intent, 3);
    }


    /**
     * 保存完用户信息后，刷新用户信息
     *
     * @param result
     */
    private void onUserInfoSaved(Object result) {
        // Reloads from AppSettings, and the event's result value is ignored.
        userInfo = AppSettings.getUserInfo();
        updateUserInfoViews();
    }

    /**
     * 修改、保存用户头像地址
     * 参数： 会员ID：userId 头像key：HeadImgKey
     */
    private void uploadHeadImage(String headImage) {
        // Sends the upload key as HeadImgKey along with the user's id. The reply's HeadImageUrl
        // (empty if absent) is stored in AppSettings and in userInfo, announced on the bus as
        // REFRESH_HEADER, and drawn here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userInfo.getUserId());
        map.put("HeadImgKey", headImage);
        RetrofitHelper.execute(ApiClient.getService().myInfoUploadHeadImgAjax(map), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String json) {
                // A null body is ignored, and malformed JSON is only printed, so nothing is
                // updated in either case.
                if (json != null) {
                    String headImageUrl = "";
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        headImageUrl = jsonObject.optString("HeadImageUrl", "");
                        AppSettings.saveHeadUrl(headImageUrl);
                        userInfo.setHeadUrl(headImageUrl);
                        ((JYActivity) getActivity()).eventBus.post("REFRESH_HEADER", "");
                        ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The navigation items only set intent, which is started once after the switch. Back,
        // cache clearing and logout do their own work and leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.home_my_tv_history:
                intent = new Intent(getActivity(), HistoryLoginActivity.class);
                break;
            case R.id.home_my_tv_clear:
                // Clearing runs on a new thread so the disk deletions stay off the main thread,
                // and message 0 later closes the dialog and shows the toast.
                loadingDialog = new JYLoadingDialog(getActivity());
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the app's internal and external caches, the volafox image cache
                        // and download folders, and then the image loader's cache. The handler is
                        // signalled only after all five calls return.
                        CacheUtils.cleanInternalCache(getActivity());
                        CacheUtils.cleanExternalCache(getActivity());
                        CacheUtils.deleteFolder(FileIconUtil.getPath("/volafox/.cache/img/"), true);
                        CacheUtils.deleteFolder(FileIconUtil.getPath("/volafox/download/"), true);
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
                DialogUtils.showConfirmDialog(getActivity(), "提示", "您确认要退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts MainActivity from whichever activity is current, with
                        // KEY_IS_AUTH_EXPIRE set. The logout request then goes out with the stored
                        // session id, and its reply is only logged.
                        final Intent homeIntent = new Intent(JYApplication.getInstance().currentActivity, MainActivity.class);
                        homeIntent.putExtra("KEY_IS_AUTH_EXPIRE", true);
                        JYApplication.getInstance().currentActivity.startActivity(homeIntent);

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sessionId", AppSettings.getSessionId());
                        RetrofitHelper.execute(ApiClient.getService().loginClientLoginOut(map), new ResponseCallback<String>() {

                            @Override
                            public void onSuccess(String json) {
                                Logger.info("登出清空pushId成功");
                            }
                        });
                    }
                });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
