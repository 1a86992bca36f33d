/*
 * Screen for acting on one pending approval item by passing, rejecting or transferring it.
 * onCreate reads the action type from the intent, sets the title and hint, and installs a confirm
 * button. Confirming runs handleDialogConfirm, which calls submitAudit or submitTransfer; each
 * sends the intent's identifiers and the typed comment to the server. For a transfer, the transfer
 * row opens SelectPersonActivity, and the chosen person comes back over the event bus into
 * bindSelectedPerson, which stores the dealUserId that submitTransfer needs. On success both paths
 * post refresh events and close the screen.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

//待办审批
public class DealTodoActivity extends JYActivity {
  /**
   * Empty until bindSelectedPerson receives a picked person. submitTransfer refuses to send while
   * it is empty, and transferPersonClick passes it back to the picker as the preselected contact.
   */
  private String dealUserId;//转交人id

  private int dealType = TodoNavigator.DEAL_PASS;//审批类型：通过、驳回、转交

  @BindView(R.id.et_content)
  EditText et_content;

  @BindView(R.id.layout_transfer_person)
  View layout_transfer_person;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_todo_deal_activity_layout);

    nextPersonView = (TextView) findView(R.id.tv_next_person);

    // A missing extra reads as -1, which shows a toast and closes the screen instead of showing a
    // form with no action.
    dealType = getIntent().getIntExtra("key_deal_type", -1);
    if (dealType == -1) {
      ToastUtils.showToastString(getContext(), "待办审批类型不正确");
      finish();
    } else {
      String confirmMessage;
      // DEAL_PASS and DEAL_REJECT only change the texts. DEAL_TRANSFER also shows the transfer
      // person row and starts listening for the picked person. Any other value gets an empty
      // confirm message but still gets a confirm button.
      switch (dealType) {
        case TodoNavigator.DEAL_REJECT:
          setTitleText("驳回");
          et_content.setHint("驳回意见(非必填)");
          confirmMessage = "确定要驳回吗？";
          break;
        case TodoNavigator.DEAL_PASS:
          setTitleText("通过");
          et_content.setHint("通过意见(非必填)");
          confirmMessage = "确定要通过吗？";
          break;
        case TodoNavigator.DEAL_TRANSFER:
          setTitleText("转交");
          et_content.setHint("转交意见(非必填)");
          confirmMessage = "确定要转交吗？";
          layout_transfer_person.setVisibility(View.VISIBLE);
          findView(R.id.line_transfer_top).setVisibility(View.VISIBLE);
          findView(R.id.line_transfer_bottom).setVisibility(View.VISIBLE);

          selectNextApprover();
          break;
        default:
          confirmMessage = "";
          break;
      }
      // The right button does not submit directly; it opens a confirm dialog whose positive action
      // runs handleDialogConfirm, so nothing is sent without a second tap.
      setRightButton("确定", null, view -> showConfirmDialog(confirmMessage, view));
    }
  }

  private void showConfirmDialog(String message, View view) {
    DialogUtils.showConfirmDialog(getContext(), "提示", message, this::handleDialogConfirm);
  }

  private void handleDialogConfirm(DialogInterface dialogInterface, int i) {
    // Only DEAL_TRANSFER transfers. Every other type, including unknown ones, goes to submitAudit.
    if (dealType == TodoNavigator.DEAL_TRANSFER) {//转交
      submitTransfer();
    } else {//通过 驳回
      submitAudit();
    }
  }

  //驳回 通过 操作
  private void submitAudit() {
    Map<String, String> map = new HashMap<>();

    // DEAL_PASS sends auditStatus 3 and DEAL_REJECT sends 4. Any other type sends no auditStatus
    // at all.
    switch (dealType) {
      case TodoNavigator.DEAL_PASS:
        map.put("auditStatus", "3");
        break;
      case TodoNavigator.DEAL_REJECT:
        map.put("auditStatus", "4");
        break;
    }
    // A missing int extra is sent as "0", because getIntExtra falls back to 0 and the value is
    // then concatenated into a string. A missing businessDataId is stored as null.
    map.put("businessId", getIntent().getIntExtra("businessId", 0) + "");
    map.put("rowId", getIntent().getIntExtra("rowId", 0) + "");
    map.put("businessDataId", getIntent().getStringExtra("businessDataId"));
    map.put("auditCommentTxt", et_content.getText().toString());
    RetrofitHelper.execute(ApiClient.getService().undoneDealAudit(map), new ResponseCallback<String>() {
      @Override public void onSuccess(String result) {
        AppConfig.getInstance();
        // The generic refresh event reloads listeners such as HomeTodoListActivity. The second
        // event uses a key built from businessId by AppConfig.getRefreshEventKey, so it only
        // reaches listeners registered under that key.
        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        eventBus.post(
            AppConfig.getRefreshEventKey(getIntent().getIntExtra("businessId", 0)),
            "");

        ToastUtils.showToastString(getContext(), "操作成功");
        finish();
      }
    });
  }

  //选择下一步审批人
  private void selectNextApprover() {
    // The event key is built from this name, and transferPersonClick hands the same name to
    // SelectPersonActivity as TYPE_FIELD_NAME; keep both strings the same.
    String typeFieldName = "nextApproveUser";

    eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + typeFieldName,
        this::bindSelectedPerson);
  }

  TextView nextPersonView;

  //选择下一步审批人 事件接收
  private void bindSelectedPerson(Object result) {
    // A null or empty set leaves the previous choice untouched. With several contacts, only the
    // first one the iterator returns is kept, and a HashSet has no fixed order.
    HashSet<JYContact> hashSet = (HashSet<JYContact>) result;
    if (hashSet != null && hashSet.size() > 0) {
      JYContact jyContact = hashSet.iterator().next();
      dealUserId = jyContact.getUserId();
      nextPersonView.setText(jyContact.getUserName());
      nextPersonView.setTextColor(getResources().getColor(R.color.font_color_black));
    }
  }

  @OnClick(R.id.layout_transfer_person)
  public void transferPersonClick(View view) {
    Intent intent = new Intent(getContext(), SelectPersonActivity.class);
    intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
    intent.putExtra("TYPE_FIELD_NAME", "nextApproveUser");
    // When a person has already been chosen, it is sent back as a one-element preselection,
    // rebuilt from dealUserId and the name shown in nextPersonView.
    if (!TextUtils.isEmpty(dealUserId)) {
      ArrayList<JYContact> mSelectedContacts = new ArrayList<>();
      JYContact jyContact = new JYContact();
      jyContact.setUserId(dealUserId);
      jyContact.setUserName(nextPersonView.getText().toString());
      mSelectedContacts.add(jyContact);
      intent.putExtra("ADDRESS_SELECTED_PERSON", mSelectedContacts);
    }
    startActivity(intent);
  }

  //转交人员 转交
  public void submitTransfer() {
    if (TextUtils.isEmpty(dealUserId)) {
      ToastUtils.showToastString(getContext(), "请先选择转交人");
    } else {
      Map<String, String> map = new HashMap<>();
      // Unlike submitAudit, only rowId, the chosen user and the comment are sent, and on success
      // only the generic refresh event is posted.
      map.put("rowId", getIntent().getIntExtra("rowId", 0) + "");
      map.put("dealUserId", dealUserId);
      map.put("auditCommentTxt", et_content.getText().toString());
      RetrofitHelper.execute(ApiClient.getService().undoneSaveTransfer(map), new ResponseCallback<String>() {
        @Override public void onSuccess(String result) {
          AppConfig.getInstance();
          eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

          ToastUtils.showToastString(getContext(), "操作成功");
          finish();
        }
      });
    }
  }
}
