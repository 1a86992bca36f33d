/*
 * Part of the server stand-in (see StubServer): the signed-in user's own things: the login
 * history, the password, the contact details and the head image.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class MineEndpoints {

    static void register(StubServer server) {
        List<JsonObject> logins = new ArrayList<>();
        server.extend("/login/clientLogin", login -> request -> {
            JsonObject answer = (JsonObject) login.handle(request);
            JsonObject record = new JsonObject();
            record.add("userId", answer.get("userId"));
            record.addProperty("loginTime", now("yyyy-MM-dd HH:mm:ss"));
            record.addProperty("osName", "1".equals(request.param("os")) ? "Android" : "其他");
            logins.add(0, record);
            return answer;
        });
        server.on("/loginLogApi/list", request -> {
            String userId = request.requireUser().get("userId").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject record : logins) {
                if (record.get("userId").getAsString().equals(userId)) {
                    mine.add(record);
                }
            }
            return StubServer.page(mine, request);
        });
        server.on("/myInfoApi/editPwdAjax", request -> {
            JsonObject user = request.requireUser();
            if (!request.param("oldPwd").equals(user.get("password").getAsString())) {
                throw new StubServer.Refusal(1, "原密码不正确");
            }
            if (request.param("newPwd").length() < 6) {
                throw new StubServer.Refusal(1, "新密码至少6位");
            }
            user.addProperty("password", request.param("newPwd"));
            return "";
        });
        server.on("/myInfoApi/editAjax", request -> {
            JsonObject user = request.requireUser();
            for (String key : new String[]{"mobile", "phone", "email", "qq"}) {
                if (request.params.containsKey(key)) {
                    user.addProperty(key, request.param(key));
                }
            }
            user.addProperty("modifyTime", now("yyyy-MM-dd"));
            return "";
        });
        server.on("/myInfoApi/uploadHeadImgAjax", request -> {
            JsonObject user = request.requireUser();
            if (request.param("HeadImgKey").isEmpty()) {
                throw new StubServer.Refusal(1, "请先上传头像");
            }
            String url = server.url("oss/" + request.param("HeadImgKey"));
            user.addProperty("headImageUrl", url);
            user.addProperty("modifyTime", now("yyyy-MM-dd"));
            JsonObject answer = new JsonObject();
            answer.addProperty("HeadImageUrl", url);
            return answer;
        });
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
