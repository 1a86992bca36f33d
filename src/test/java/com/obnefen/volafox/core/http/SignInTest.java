package com.obnefen.volafox.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SignInTest extends ServerTestBase {

    private Object outcome;

    private Object signIn(String account, String password) throws Exception {
        outcome = null;
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", account);
        params.put("password", password);
        RetrofitHelper.execute(ApiClient.getService().loginClientLogin(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                outcome = data;
            }

            @Override
            public void onError(Throwable e) {
                outcome = e;
            }
        });
        idleUntil(() -> outcome != null);
        return outcome;
    }

    @Test
    public void rightPasswordGivesTheUserAndASession() throws Exception {
        JSONObject user = new JSONObject((String) signIn("zhangsan", "123456"));
        assertEquals("张三", user.getString("userName"));
        assertTrue(user.getString("sessionId").length() > 0);
    }

    @Test
    public void refusalsReachOnErrorWithTheServersMessage() throws Exception {
        Object wrong = signIn("zhangsan", "bad");
        assertTrue(wrong instanceof ApiException);
        assertEquals("账号或密码错误", ((ApiException) wrong).getMessage());
        Object empty = signIn("", "123456");
        assertEquals("请输入账号", ((ApiException) empty).getMessage());
    }
}
