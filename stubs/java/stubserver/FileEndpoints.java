/*
 * Part of the server stand-in (see StubServer): file storage. An upload is first granted a key
 * (/aliyun/aliyunClientGrant); its bytes are then put at the storage address oss/<key> and read
 * back from there, or looked up by key (/aliyunApi//downLoadFileByKey). Kept in memory.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class FileEndpoints {

    private static final String STORAGE = "oss/";

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.bytes = bytes;
        }
    }

    static void register(StubServer server) {
        Set<String> granted = ConcurrentHashMap.newKeySet();
        Map<String, StoredFile> files = new ConcurrentHashMap<>();
        server.on("/aliyun/aliyunClientGrant", request -> {
            request.requireUser();
            String key = UUID.randomUUID().toString().replace("-", "");
            granted.add(key);
            JsonObject grant = new JsonObject();
            grant.addProperty("key", key);
            grant.addProperty("url", server.url(STORAGE + key));
            return grant;
        });
        server.on("/aliyunApi//downLoadFileByKey", request -> {
            request.requireUser();
            String key = request.param("fileKey");
            if (!files.containsKey(key)) {
                throw new StubServer.Refusal(1, "文件不存在");
            }
            return server.url(STORAGE + key);
        });
        server.onRaw("/" + STORAGE, exchange -> storage(exchange, granted, files));
    }

    /** PUT stores the bytes under a granted key (once per grant); GET gives them back. */
    private static void storage(HttpExchange exchange, Set<String> granted, Map<String, StoredFile> files)
            throws IOException {
        String key = exchange.getRequestURI().getPath().substring(STORAGE.length() + 1);
        if ("PUT".equals(exchange.getRequestMethod())) {
            String answer;
            if (granted.remove(key)) {
                files.put(key, new StoredFile(exchange.getRequestHeaders().getFirst("Content-Type"),
                        readAll(exchange.getRequestBody())));
                answer = "{\"code\":0,\"msg\":\"\",\"data\":\"\"}";
            } else {
                answer = "{\"code\":1,\"msg\":\"上传凭证无效\"}";
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else {
            StoredFile file = files.get(key);
            if (file == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, file.contentType, file.bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
