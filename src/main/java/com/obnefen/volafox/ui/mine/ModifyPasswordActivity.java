/*
 * Changes the user's password after three local checks: the old password is not empty, the new one
 * has at least MIN_LENGTH characters, and it equals the confirmation. Only then are old and new
 * sent to the server. A success toast closes the screen, and failures are left to the shared
 * response callback.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the old password and the new one twice; the server checks the old one.
 */
public class ModifyPasswordActivity extends JYActivity {

    /**
     * Counted in Java chars, so "12345" (5) is refused and "123456" passes.
     */
    private static final int MIN_LENGTH = 6;

    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        etOld = findView(R.id.et_old_password);
        etNew = findView(R.id.et_new_password);
        etConfirm = findView(R.id.et_confirm_password);
        setTitleText("修改密码");
        setRightButton("保存", null, v -> save());
    }

    private void save() {
        String oldPassword = etOld.getText().toString();
        String newPassword = etNew.getText().toString();
        // The checks stop at the first failure, so only one toast shows; the confirmation is
        // compared only once the new password is long enough.
        if (oldPassword.isEmpty()) {
            ToastUtils.showToastString(getContext(), "请输入原密码");
        } else if (newPassword.length() < MIN_LENGTH) {
            ToastUtils.showToastString(getContext(), "新密码至少" + MIN_LENGTH + "位");
        } else if (!newPassword.equals(etConfirm.getText().toString())) {
            ToastUtils.showToastString(getContext(), "两次输入的新密码不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("oldPwd", oldPassword);
            params.put("newPwd", newPassword);
            // There is no onError override, so errors get ResponseCallback's default handling and
            // the screen stays open for another try.
            RetrofitHelper.execute(ApiClient.getService().myInfoEditPwdAjax(params), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToastString(getContext(), "密码修改成功");
                    finish();
                }
            });
        }
    }
}
