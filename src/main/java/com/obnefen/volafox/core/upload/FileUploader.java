package com.obnefen.volafox.core.upload;

import com.obnefen.volafox.bean.AliyunGrantBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.VolafoxApiService;
import com.obnefen.volafox.core.http.retrofit.ResponseTransformer;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.file.FileTypeUtil;
import com.obnefen.volafox.utils.file.bean.BaseFile;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Uploads one file: the server grants a key and a storage address for it (aliyunClientGrant), the
 * bytes are put there, and the callback learns how it went.
 */
public class FileUploader {

    static final int STATUS_UPLOADED = 1;
    static final int STATUS_FAILED = 2;

    /**
     * @param uploadType 0 for an attachment, 1 for a picture
     */
    public static void upload(final BaseFile file, int uploadType, final UploadCallback callback) {
        final VolafoxApiService service = ApiClient.getService();
        File local = new File(file.getPath());
        RequestBody body = RequestBody.create(
                MediaType.parse(FileTypeUtil.getMimeType(FileTypeUtil.getFileType(file.getPath()))), local);
        // A refused grant goes on as it came, for execute to turn into the refusal.
        RetrofitHelper.execute(service.aliyunClientGrant(uploadType, local.length())
                        .flatMap(grant -> grant.isSuccess()
                                ? ResponseTransformer.unwrap(service.putFileToStorage(grant.getData().getUrl(), body))
                                        .map(stored -> grant)
                                : Observable.just(grant)),
                new ResponseCallback<AliyunGrantBean>() {
                    @Override
                    public void onSuccess(AliyunGrantBean grant) {
                        file.setKey(grant.getKey());
                        file.setUrl(grant.getUrl());
                        callback.onUploadResult(file, STATUS_UPLOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onUploadResult(file, STATUS_FAILED);
                    }
                });
    }
}
