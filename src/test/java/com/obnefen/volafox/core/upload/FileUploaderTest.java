package com.obnefen.volafox.core.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FileUploaderTest extends ServerTestBase {

    private Integer status;

    private ImageFile upload() throws Exception {
        File file = new File(JYApplication.getContext().getCacheDir(), "visit.jpg");
        Files.write(file.toPath(), "picture bytes".getBytes("UTF-8"));
        ImageFile image = new ImageFile(file);
        status = null;
        FileUploader.upload(image, 1, new UploadCallback() {
            @Override
            public void onUploadResult(BaseFile uploaded, int result) {
                super.onUploadResult(uploaded, result);
                status = result;
            }
        });
        idleUntil(() -> status != null);
        return image;
    }

    @Test
    public void anUploadedFileComesBackByItsUrlAndByItsKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", "zhangsan");
        params.put("password", "123456");
        String signedIn = ApiClient.getService().loginClientLogin(params).toBlocking().first();
        JYApplication.getInstance().sessionId = new JSONObject(signedIn).getJSONObject("data").getString("sessionId");

        ImageFile image = upload();

        assertEquals(1, (int) status);
        try (InputStream in = new URL(image.getUrl()).openStream()) {
            assertArrayEquals("picture bytes".getBytes("UTF-8"), in.readAllBytes());
        }
        assertEquals(image.getUrl(),
                ApiClient.getService().aliyunDownLoadFileByKey(image.getKey()).toBlocking().first().getData());
    }

    @Test
    public void withoutASessionTheUploadFails() throws Exception {
        JYApplication.getInstance().sessionId = null;
        ImageFile image = upload();
        assertEquals(2, (int) status);
        assertEquals(null, image.getKey());
    }
}
