/*
 * Takes a typed visit summary, refuses a blank one and sends it with the record id from the
 * launching intent; on success it tells the detail screen to reload, then closes. The title bar's
 * 提交 button reaches submit through its listener and onSummaryClick.
 */
package com.obnefen.volafox.ui.visit.record;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拜访总结: the summary of a visit (DATA_ID) that was done without one (visitRecordAddSummary);
 * the record's detail shows again once it is saved.
 */
public class AddVisitSummaryActivity extends JYActivity {

    private EditText summaryInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_summary);
        setTitleText("拜访总结");
        summaryInput = findView(R.id.et_visit_summary);
        setRightButton("提交", null, AddVisitSummaryClickListener.create(this));
    }

    static void onSummaryClick(AddVisitSummaryActivity activity, View v) {
        activity.submit();
    }

    private void submit() {
        // Trimmed first, so text of only spaces counts as empty and no request is sent.
        String summary = summaryInput.getText().toString().trim();
        if (summary.isEmpty()) {
            ToastUtils.showToastString(getContext(), "请输入拜访总结");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        // The record id comes from the intent's DATA_ID, which the detail screen or the sign-in
        // dialog puts there.
        params.put("dataId", getIntent().getStringExtra("DATA_ID"));
        params.put("summary", summary);
        RetrofitHelper.execute(ApiClient.getService().visitRecordAddSummary(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "提交成功");
                // The record detail listens for this event and loads the record again, so the new
                // summary shows there.
                eventBus.post("ACTION_REFRESH_VISIT_RECORD_DETAIL", "");
                finish();
            }
        });
    }
}
