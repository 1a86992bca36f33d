/*
 * Builds a form for a new share, made of four field views: content, images, files and a visibility
 * range that can hold both people and departments. The 发布 button reaches onSendClick, which has
 * each field write its values into one parameter map. If any field refuses, nothing is sent. A
 * successful send shows a toast, posts ACTION_REFRESH_SHARE_LIST and closes the screen. A camera
 * result from request 88 is passed on as an event, and onDestroy calls refresh() on all four
 * fields.
 */
package com.obnefen.volafox.ui.oa.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.bean.JYAddAttachmentBean;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;
import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.ui.field.view.AttachmentField;
import com.obnefen.volafox.ui.field.view.PersonSelectView;
import com.obnefen.volafox.ui.field.view.PictureField;
import com.obnefen.volafox.ui.field.view.TextAreaFieldView;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布分享: what to share, with pictures and files, and who may see it (colleagues and
 * departments; nobody chosen: the whole company). 发布 sends it and tells the share list.
 */
public class AddShareActivity extends JYActivity {

    private TextAreaFieldView contentField;
    private PictureField imageField;
    private AttachmentField fileField;
    private PersonSelectView rangeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share);
        setTitleText("发布分享");
        setRightButton("发布", null, AddShareClickListener.create(this));
        LinearLayout container = findView(R.id.lin_container);
        // Each field is created from its bean with a label and a parameter key, "content",
        // "images", "files" or "userIds". The key names the entry that field writes into the
        // request map.
        contentField = (TextAreaFieldView) new JYTextAreaBean().newInstance("分享内容", "content", true, 500);
        imageField = (PictureField) new JYAddPictureBean().newInstance("添加图片", "images", false);
        fileField = (AttachmentField) new JYAddAttachmentBean().newInstance("添加附件", "files", false);
        // TYPE_PERSON_AND_DEPT lets the range field hold departments as well as people, which is
        // why it fills two keys when sending.
        rangeField = (PersonSelectView) new JYSelectPersonBean().newInstance("可见范围", "userIds", false, false, SelectPersonActivity.TYPE_PERSON_AND_DEPT);
        // The fields are bound to the same container in this order.
        contentField.bindView(container, this);
        imageField.bindView(container, this);
        fileField.bindView(container, this);
        rangeField.bindView(container, this);
    }

    /** 发布: each field's values (the first refusal stops it), then the share. */
    final void onSendClick(View view) {
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        // The || chain stops at the first field that returns false, so later fields are not
        // checked at all. The range field writes its departments under "deptIds" and its people
        // under "userIds".
        if (!contentField.checkValues(params) || !imageField.checkValues(params) || !fileField.checkValues(params)
                || !rangeField.fillParamsByKeys(params, "deptIds", "userIds")) {
            return;
        }
        // The button stays disabled while the request runs, which blocks a second send. It is
        // enabled again only on error, because on success the screen finishes.
        view.setEnabled(false);
        RetrofitHelper.execute(ApiClient.getService().shareAddShare(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "发布成功");
                // The payload is empty, and the event itself tells listeners on this key that a
                // share was added.
                eventBus.post("ACTION_REFRESH_SHARE_LIST", "");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picture field's camera (request 88) wrote its photo
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            // Any other request code, or a cancelled camera, posts nothing.
            eventBus.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Each field's refresh() runs before super.onDestroy().
        contentField.refresh();
        imageField.refresh();
        fileField.refresh();
        rangeField.refresh();
        super.onDestroy();
    }
}
