package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a work order's comments (/workOrderApi/getWorkOrderComments): a comment, or a
 * handling record (type 2) with the stage it was made at, its pictures and attachments; both take
 * replies.
 */
public class AfterSalesCommentBean extends CommentBean {

    public static final int TYPE_RECORD = 2;

    private int type;
    private String stageName;
    /** The record's pictures, a JSON array of {url, suffix}. */
    private String images;
    /** The record's attachments, a JSON array of {key, name, suffix, size}. */
    private String files;

    public int getType() {
        return type;
    }

    public String getStageName() {
        return stageName;
    }

    public String getImages() {
        return images;
    }

    public String getFiles() {
        return files;
    }

    /** The pictures or attachments as a detail field reads them: {displayName, fieldValue}. */
    public static JSONObject detailField(String displayName, String value) throws JSONException {
        JSONObject field = new JSONObject();
        field.put("displayName", displayName);
        field.put("fieldValue", new JSONArray(value));
        return field;
    }
}
