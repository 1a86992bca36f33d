/*
 * Shows a record's attachments as a titled list of rows. Either constructor fills the files list,
 * from the field JSON or from beans and a title a screen gives. addToLayout inflates one row per
 * file into the list container and attaches the view through FieldBase.attach, and a tap on a row
 * hands that file to DownLoadFileActivity.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.number.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploaded files of a record (the attachment form field's value, [{key, name, suffix, size}]),
 * one a row with the icon of its type and its size; a tap downloads and opens it.
 */
public class AttachmentField extends FieldBase {

    private final List<ShowAttachmentBean> files = new ArrayList<>();

    public AttachmentField(JSONObject json) {
        super(json);
        JSONArray array = json.optJSONArray("fieldValue");
        // The loop condition covers a missing array as well as its length, so a non-array
        // fieldValue gives no files.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ShowAttachmentBean file = new ShowAttachmentBean();
            file.setKey(object.optString("key"));
            file.setName(object.optString("name"));
            file.setSuffix(object.optString("suffix"));
            // The size is kept as text and is parsed only when the row is drawn.
            file.setSize(object.optString("size"));
            files.add(file);
        }
    }

    /**
     * This constructor bypasses the JSON one, so fieldValue, fieldType and key keep their empty
     * defaults.
     */
    public AttachmentField(List<ShowAttachmentBean> files, String title) {
        this.displayName = title;
        this.files.addAll(files);
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_list, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.lin_list);
        for (final ShowAttachmentBean file : files) {
            // The icon is chosen from the file name. Size text that does not parse as an int falls
            // back to 0 through NumberUtils.parseInt before formatting.
            View row = View.inflate(activity, R.layout.item_detail_attachment, null);
            ((ImageView) row.findViewById(R.id.iv_state)).setImageResource(FileIconUtil.getFileIcon(file.getName()));
            ((TextView) row.findViewById(R.id.tv_file_name)).setText(file.getName());
            ((TextView) row.findViewById(R.id.tv_file_size)).setText(FileIconUtil.formatSize(NumberUtils.parseInt(file.getSize(), 0)));
            row.setOnClickListener(v -> openFile(file));
            list.addView(row);
        }
        attach(layout, index);
    }

    private void openFile(ShowAttachmentBean file) {
        // The whole bean goes as the DOWN_BEAN extra, so ShowAttachmentBean has to be Serializable
        // or Parcelable for putExtra to accept it.
        Intent intent = new Intent(activity, DownLoadFileActivity.class);
        intent.putExtra("DOWN_BEAN", file);
        activity.startActivity(intent);
    }
}
