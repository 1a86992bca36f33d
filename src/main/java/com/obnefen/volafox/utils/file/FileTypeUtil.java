/*
 * Sorts a path into one of eleven int kind codes by the text after its last dot, ignoring case,
 * and turns a code into a MIME type. FileIconUtil switches on getFileType's code to pick an icon,
 * and a code can go straight into getMimeType. Neither method throws on odd input: both fall back
 * to the "other" case.
 */
package com.obnefen.volafox.utils.file;

import java.util.Locale;

/**
 * A file's kind, told by its extension, and the MIME type a viewer is asked to open it with.
 */
public class FileTypeUtil {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_PDF = 5;
    public static final int TYPE_WORD = 6;
    public static final int TYPE_EXCEL = 7;
    public static final int TYPE_PPT = 8;
    public static final int TYPE_ZIP = 9;
    public static final int TYPE_APK = 10;

    public static int getFileType(String path) {
        // A null path counts as having no dot, so it gives TYPE_OTHER instead of throwing.
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return TYPE_OTHER;
        }
        // Only the last dot counts, so "Report.final.PDF" gives "pdf" and TYPE_PDF; a path ending
        // in a dot gives an empty extension, and "/a.b/file" gives "b/file", both TYPE_OTHER.
        // Locale.ENGLISH keeps the lowercasing the same on every device language.
        switch (path.substring(dot + 1).toLowerCase(Locale.ENGLISH)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return TYPE_IMAGE;
            case "mp3": case "wav": case "amr": case "aac": case "m4a": case "ogg":
                return TYPE_AUDIO;
            case "mp4": case "3gp": case "avi": case "mkv": case "mov": case "wmv":
                return TYPE_VIDEO;
            case "txt": case "log": case "xml": case "json": case "csv":
                return TYPE_TEXT;
            case "pdf":
                return TYPE_PDF;
            case "doc": case "docx": case "wps":
                return TYPE_WORD;
            case "xls": case "xlsx":
                return TYPE_EXCEL;
            case "ppt": case "pptx":
                return TYPE_PPT;
            case "zip": case "rar": case "7z": case "gz": case "tar":
                return TYPE_ZIP;
            case "apk":
                return TYPE_APK;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Images, audio and video get a wildcard subtype, so any viewer of that family may take the
     * file; the others name one exact type.
     */
    public static String getMimeType(int fileType) {
        switch (fileType) {
            case TYPE_IMAGE:
                return "image/*";
            case TYPE_AUDIO:
                return "audio/*";
            case TYPE_VIDEO:
                return "video/*";
            case TYPE_TEXT:
                return "text/plain";
            case TYPE_PDF:
                return "application/pdf";
            case TYPE_WORD:
                return "application/msword";
            case TYPE_EXCEL:
                return "application/vnd.ms-excel";
            case TYPE_PPT:
                return "application/vnd.ms-powerpoint";
            case TYPE_ZIP:
                return "application/zip";
            case TYPE_APK:
                return "application/vnd.android.package-archive";
            default:
                return "*/*";
        }
    }
}
