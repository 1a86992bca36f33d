/*
 * Screen for adding a handling record to a work order. It collects text (typed, or spoken through
 * HandleRecordInputBar), images, attachments and a handling stage, then sends them in one request.
 * initViews reads the stage string, the current stage id and name, and the data id from the
 * launching intent. It also registers event-bus callbacks for picture, attachment and stage
 * results. A successful submit posts two refresh events and closes the screen, while a failure
 * only shows a toast.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectStageActivity;
import com.obnefen.volafox.ui.field.bean.JYAddAttachmentBean;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.ui.field.bean.JYStageBean;
import com.obnefen.volafox.ui.field.view.AttachmentField;
import com.obnefen.volafox.ui.field.view.PictureField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.input.HandleRecordInputBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理记录添加页面
 */
public class AddHandleRecordActivity extends JYActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;

    PictureField pictureField;
    AttachmentField attachmentField;
    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;
    @BindView(R.id.iv_add_file)
    ImageView iv_add_file;
    @BindView(R.id.lin_wave)
    LinearLayout linWave;
    @BindView(R.id.lin_other)
    LinearLayout linOther;

    @BindView(R.id.tv_stage_name)
    TextView tvStageName;
    private String stage;
    /**
     * Starts as -1 when the intent has no currStageId. It is sent as text in workorderStage, so 7
     * becomes "7".
     */
    private int stageId;
    private HandleRecordInputBar inputBar;
    private String currStageName;


    /**
     * Replaced in initViews by the dataId extra, which getStringExtra returns as null when it is
     * absent.
     */
    private String dataId = "";
    private String draftText = "";
    private String draftTitle = "";

    /**
     * 方法功能:处理阶段选择之后
     */
    void onStageSelected(Object param) {
        // param must be a JYStageBean. Both the id sent on submit and the shown stage name are
        // updated.
        JYStageBean stage = (JYStageBean) param;
        this.stageId = stage.getId();
        tvStageName.setText(stage.getName());
    }

    /**
     * 方法功能:在选择图片的时候
     */
    static void showPictureLayout(View div_content, LinearLayout layout_image, Object param) {
        // param is ignored. These show methods only make views visible and never hide them, and
        // showCameraLayout does exactly the same.
        div_content.setVisibility(View.VISIBLE);
        layout_image.setVisibility(View.VISIBLE);
    }

    /**
     * 方法功能:在拍照得到图片之后
     */
    static void showCameraLayout(View div_content, LinearLayout layout_image, Object param) {
        div_content.setVisibility(View.VISIBLE);
        layout_image.setVisibility(View.VISIBLE);
    }

    /**
     * 方法功能:在附件回来的时候
     */
    static void showFileLayout(View div_content, LinearLayout layout_file, Object param) {
        // Reveals the divider and the file area, leaving the image area as it is.
        div_content.setVisibility(View.VISIBLE);
        layout_file.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        this.stage = getIntent().getStringExtra("stage");
        this.stageId = getIntent().getIntExtra("currStageId", -1);
        this.currStageName = getIntent().getStringExtra("currStageName");
        this.dataId = getIntent().getStringExtra("dataId");

        // The input bar wraps the content EditText and the two layouts. onDestroy releases it.
        inputBar = new HandleRecordInputBar(mEtContent, getActivity(), linWave, linOther);

        setTitleText("处理记录");
        setRightButton("确认", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecord();
            }
        });


        LinearLayout layout_image = (LinearLayout) findView(R.id.layout_image);
        LinearLayout layout_file = (LinearLayout) findView(R.id.layout_file);
        // Both fields are created in code and bound into existing containers. Their values are
        // later read from the map under the keys "image" and "file" in submitRecord.
        pictureField = (PictureField) new JYAddPictureBean().newInstance("图片字段", "image", false);
        pictureField.bindView(layout_image, this);

        attachmentField = (AttachmentField) new JYAddAttachmentBean().newInstance("附件字段", "file", false);
        attachmentField.bindView(layout_file, this);

        View div_content = findView(R.id.divider_content);
        //接收图片字段已选图片的通知
        eventBus.register("SELECT_PICTURE_TO_FIELD", AddHandleRecordViewCallback.create(div_content, layout_image));
        //接收图片字段拍照图片的通知
        eventBus.register("TAKE_PHONE_PICTURE_TO_FIELD", AddHandleRecordLayoutCallback.create(div_content, layout_image));
        //接收附件字段返回的通知
        eventBus.register("SELECT_ATTACHMENT_TO_FIELD", AddHandleRecordPanelCallback.create(div_content, layout_file));

        // The stage picker is not started for a result, so the chosen stage comes back only
        // through this event.
        eventBus.register("ACTION_SELECT_STAGE_TO_ACTIVITY", AddHandleRecordResultCallback.create(this));

        // With no current stage name, a prompt to choose a stage is shown instead.
        if (!TextUtils.isEmpty(currStageName)) {
            tvStageName.setText(currStageName);
        } else {
            tvStageName.setText("请选择处理阶段");
        }
    }

    /**
     * 提交处理记录
     */
    private void submitRecord() {
        Map<String, String> map = new HashMap<>();
        // checkValues fills map. If either call returns false, nothing is sent. map is cleared
        // between the two checks so the attachment check starts with an empty map.
        if (pictureField.checkValues(map)) {
            // A missing image value is sent as an empty string rather than left out.
            String imageJson = map.get("image") == null ? "" : map.get("image");
            map.clear();

            if (attachmentField.checkValues(map)) {
                String fileJson = map.get("file") == null ? "" : map.get("file");

                Map<String, String> pMaps = new HashMap<>();
                pMaps.put("content", mEtContent.getText().toString());
                pMaps.put("imageJson", imageJson);
                pMaps.put("fileJson", fileJson);
                // The stage is sent as text, and it is -1 when no stage was given or chosen.
                pMaps.put("workorderStage", "" + stageId);
                pMaps.put("dataId", dataId);
                RetrofitHelper.execute(ApiClient.getService().workOrderAddRecord(pMaps), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String workorderDataId) {
                        ToastUtils.showToast(getActivity(), "添加记录成功");
                        // Other screens learn about the new record only through these two events,
                        // posted before this screen finishes.
                        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                        eventBus.post("ACTION_COMMENT_CHANGE", "");
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with its input kept, so the user can
                        // submit again.
                        super.onError(e);
                        ToastUtils.showToast(getActivity(), "添加记录失败");
                    }
                });
            }
        }
    }

    /**
     * 选择处理阶段
     */
    private void openStageSelector() {
        // The current stageId is passed as the default selection. The result comes back through
        // the ACTION_SELECT_STAGE_TO_ACTIVITY event, not through onActivityResult.
        Intent intent = new Intent(getActivity(), SelectStageActivity.class);
        intent.putExtra("stage", stage);
        intent.putExtra("SELECT_TYPE_DEFAULT", this.stageId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 88 is turned into an empty
        // TAKE_PHONE_PICTURE_TO_FIELD event, which the subscription registered in initViews
        // receives.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            eventBus.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @OnClick({R.id.ll_add_stage, R.id.iv_add_image, R.id.iv_add_file, R.id.iv_xun_talk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_stage:
                //选择处理阶段
                openStageSelector();
                break;
            case R.id.iv_add_image:
                //选择图片
                if (pictureField != null) {
                    // pictureField is built in initViews, and the null check guards clicks that
                    // might arrive before that.
                    pictureField.showChooser();
                }
                break;
            case R.id.iv_add_file:
                //选择附件
                DialogUtils.showAttachmentDialog(getActivity(), 12, eventBus);
                break;
            case R.id.iv_xun_talk:
                //语音输入
                inputBar.startTalk();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind must come before initViews,
        // which uses the bound mEtContent, tvStageName, linWave and linOther.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_handle_record_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pictureField.refresh();
        attachmentField.refresh();
        // inputBar is null if initViews never ran.
        if (inputBar != null) {
            inputBar.release();
        }
    }
}
