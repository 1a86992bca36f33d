/*
 * Edits the signed-in user's mobile, phone, email and QQ, prefilled from the user held in
 * AppSettings. Save sends the four trimmed values. Only on success are they copied into the same
 * UserInfo object, written back with saveUserInfo and announced on the event bus, and then the
 * screen closes. Name and department are shown but never sent.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料: the user's contact details. Saving keeps them on the server and here, and posts
 * "save_userinfo_success" so the screens that show the user refresh.
 */
public class MyDetailsActivity extends JYActivity {

    private TextView tvName;
    private TextView tvDept;
    private EditText etMobile;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etQq;

    /**
     * The stored user, read once in onCreate; save writes only the four edited fields into this
     * object, so every other field keeps its loaded value.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        tvName = findView(R.id.tv_details_name);
        tvDept = findView(R.id.tv_details_dept);
        etMobile = findView(R.id.et_details_mobile);
        etPhone = findView(R.id.et_details_phone);
        etEmail = findView(R.id.et_details_email);
        etQq = findView(R.id.et_details_qq);
        setTitleText("个人资料");
        setRightButton("保存", null, v -> save());
        userInfo = AppSettings.getUserInfo();
        tvName.setText(userInfo.getName());
        tvDept.setText(userInfo.getDeptName());
        etMobile.setText(userInfo.getMobile());
        etPhone.setText(userInfo.getPhone());
        etEmail.setText(userInfo.getEmail());
        etQq.setText(userInfo.getQq());
    }

    private void save() {
        // Declared final so the success callback reads back exactly the values that were sent, not
        // the fields' text at the time the reply arrives.
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", etMobile.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        RetrofitHelper.execute(ApiClient.getService().myInfoEditAjax(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The local copy changes only after the server accepts, so a failed request leaves
                // the stored user as it was.
                userInfo.setMobile(params.get("mobile"));
                userInfo.setPhone(params.get("phone"));
                userInfo.setEmail(params.get("email"));
                userInfo.setQq(params.get("qq"));
                AppSettings.saveUserInfo(userInfo);
                // Posted after saveUserInfo, so listeners that reread the stored user already see
                // the new values.
                eventBus.post("save_userinfo_success", "");
                ToastUtils.showToastString(getContext(), "保存成功");
                finish();
            }
        });
    }
}
