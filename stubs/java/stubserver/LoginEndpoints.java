/*
 * Part of the server stand-in (see StubServer): sign-in, sign-out and the user's own details.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class LoginEndpoints {

    static void register(StubServer server) {
        server.on("/login/clientLogin", request -> login(server, request));
        server.on("/login/clientLoginOut", request -> {
            server.sessions.remove(request.param("sessionId"));
            return "";
        });
        server.on("/myInfoApi/index", request -> publicInfo(request.requireUser()));
    }

    /** Signs in with userAccount and password; the answer is the user and a new sessionId. */
    private static JsonObject login(StubServer server, StubServer.Request request) {
        String account = request.param("userAccount");
        if (account.isEmpty()) {
            throw new StubServer.Refusal(1, "请输入账号");
        }
        for (JsonElement element : server.seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (account.equals(user.get("userAccount").getAsString())) {
                if (!request.param("password").equals(user.get("password").getAsString())) {
                    break;
                }
                String sessionId = UUID.randomUUID().toString();
                server.sessions.put(sessionId, user);
                JsonObject answer = publicInfo(user);
                answer.addProperty("sessionId", sessionId);
                return answer;
            }
        }
        throw new StubServer.Refusal(1, "账号或密码错误");
    }

    /** The user as the app reads it: everything but the password. */
    private static JsonObject publicInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }
}
