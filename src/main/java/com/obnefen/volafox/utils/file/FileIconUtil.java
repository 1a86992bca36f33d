package com.obnefen.volafox.utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnefen.volafox.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Small file helpers of the upload rows: the icon of a file's kind, sizes for people to read,
 * pictures from files and paths under the shared storage.
 */
public class FileIconUtil {

    public static int getFileIcon(String path) {
        switch (FileTypeUtil.getFileType(path)) {
            case FileTypeUtil.TYPE_IMAGE:
                return R.drawable.icon_file_image;
            case FileTypeUtil.TYPE_TEXT:
                return R.drawable.icon_file_txt;
            case FileTypeUtil.TYPE_PDF:
                return R.drawable.icon_file_pdf;
            case FileTypeUtil.TYPE_WORD:
                return R.drawable.icon_file_word;
            case FileTypeUtil.TYPE_EXCEL:
                return R.drawable.icon_file_excel;
            case FileTypeUtil.TYPE_PPT:
                return R.drawable.icon_file_ppt;
            case FileTypeUtil.TYPE_ZIP:
                return R.drawable.icon_file_zip;
            default:
                return R.drawable.icon_file_other;
        }
    }

    /** 1536 gives "1.5KB", 3145728 "3MB". */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static Bitmap loadBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** A path under the shared storage, e.g. "/volafox/download/". */
    public static String getPath(String relativePath) {
        return StorageUtils.getRootPath() + relativePath;
    }
}
