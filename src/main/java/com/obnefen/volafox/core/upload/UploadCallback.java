package com.obnefen.volafox.core.upload;

import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.file.bean.BaseFile;

/**
 * The end of one upload, on the main thread: status 1 when the file is stored (its key and url
 * are then set), 2 when it failed. Screens override onUploadResult and call super first.
 */
public class UploadCallback {

    public void onUploadResult(BaseFile file, int status) {
        Logger.debug("上传" + (status == FileUploader.STATUS_UPLOADED ? "成功: " : "失败: ") + file);
    }
}
