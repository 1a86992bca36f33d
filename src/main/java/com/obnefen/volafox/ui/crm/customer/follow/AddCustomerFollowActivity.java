/*
 * Builds a follow-up form of three fields (customer relation, way of following up, content), fills
 * the customer from the intent when one is given, and lets the user set a next follow-up time,
 * which is then posted to customerFeedAdd. The next-time choice is a chain of dialogs: a list
 * dialog, then optionally a date picker, then a time picker. Listener factories carry the captured
 * hour and minute and the chosen date back into setYear, setDateAfterChecked and setFinalTime,
 * which take those listeners' arguments. A successful save posts refresh events for the follow-up
 * list and the detail pages, then closes the screen.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.RadioSelectView;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 写跟进 (the CRM_FOLLOWUP add route; KEY_ADD_CUSTOMER_ID and KEY_ADD_CUSTOMER_NAME when it is
 * written from a customer, whose relation is then fixed): the customer, the way (电话, 拜访...),
 * what was said, and when to follow up next (tomorrow, in three days, in a week, or a picked date
 * and time, not before today). Leaving with something written asks first.
 */
public class AddCustomerFollowActivity extends JYActivity {

    /**
     * The option id sent for a way is its index plus one, so 电话 is 1 and 邮件 is 4; submit also
     * sends the selected text as labelName.
     */
    private static final String[] WAYS = {"电话", "拜访", "微信", "邮件"};
    /**
     * Order matters: setYear maps indexes 0 to 2 onto the three quick days, and any later index
     * (自定义) onto the date picker.
     */
    private static final String[] NEXT_TIMES = {"明天", "三天后", "一周后", "自定义"};

    private SelectRelationField customerField;
    private RadioSelectView wayField;
    private BaseFieldView contentField;
    private TextView nextTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_follow);
        setTitleText("写跟进");
        LinearLayout container = findView(R.id.lin_container);

        // Required relation keyed "customerId", pointing at the CRM_CUSTOMER business id and type.
        customerField = (SelectRelationField) new JYSelectRelationBean().newInstance("跟进客户", "customerId", true,
                BusinessTables.getBusinessId(JYBusinessType.CRM_CUSTOMER), JYBusinessType.CRM_CUSTOMER.getBusinessType());
        ArrayList<FlowOptionBean> ways = new ArrayList<>();
        for (int i = 0; i < WAYS.length; i++) {
            // Ids start at 1, not 0, and every option gets the same colour and starts unselected.
            ways.add(new FlowOptionBean(i + 1, WAYS[i], "#81d4fa", false));
        }
        wayField = (RadioSelectView) new JYSelectRadioBean().newInstance("跟进方式", "labelId", true, ways);
        contentField = new JYTextAreaBean().newInstance("跟进内容", "content", true, 500);
        // The fields are emitted customer first, then way, then content, to an action built around
        // this activity and the container; addFormView has the matching (layout, value) shape.
        Observable.from(Arrays.asList(customerField, wayField, contentField))
                .subscribe(ActivityLayoutAction.create(this, container));

        String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        // Runs only when a customer id was passed; otherwise the user picks the customer in the
        // relation field.
        if (!StringUtils.isEmpty(customerId)) {
            customerField.applyRelation(customerId, getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME"));
        }

        nextTimeView = findView(R.id.tv_next_time);
        findView(R.id.layout_next_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextTimeDialog();
            }
        });
        findView(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The value must be a BaseFieldView; any other object fails the cast with a
     * ClassCastException.
     */
    void addFormView(LinearLayout layout, Object value) {
        ((BaseFieldView) value).bindView(layout, this);
    }

    /** The quick choices start from now; 自定义 opens the date picker at now's time. */
    private void showNextTimeDialog() {
        // The hour and minute are captured once, when the list opens, so a quick choice tapped
        // later still uses this moment's time.
        Calendar now = Calendar.getInstance();
        JSONObject time = new JSONObject();
        try {
            time.put("hour", now.get(Calendar.HOUR_OF_DAY));
            time.put("minute", now.get(Calendar.MINUTE));
        } catch (JSONException e) {
            // Putting an int under a fixed name does not fail in practice; the checked exception
            // is rethrown unchecked rather than swallowed.
            throw new IllegalStateException(e);
        }
        // The three day strings are computed now and handed with time to the listener, which
        // passes them back into setYear together with the tapped index.
        DialogUtils.showListDialog(getContext(), "下次跟进", NEXT_TIMES,
                FollowDialogClickListener.create(this, time, daysFromNow(1), daysFromNow(3), daysFromNow(7)));
    }

    /**
     * Calendar.add rolls over month and year ends, so adding 1 on the last day of a 30-day month
     * gives the 1st of the next month, formatted yyyy-MM-dd.
     */
    private static String daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return DateUtils.format(day.getTime(), "yyyy-MM-dd");
    }

    /**
     * A choice of the next-time list: one of the three days at the time the list was opened (time:
     * hour and minute), or the pickers.
     */
    void setYear(JSONObject time, String tomorrow, String inThreeDays, String inAWeek, DialogInterface dialog, int which) {
        // optInt returns 0 for a missing name, so a missing hour or minute shows as 00.
        int hour = time.optInt("hour");
        int minute = time.optInt("minute");
        String[] days = {tomorrow, inThreeDays, inAWeek};
        // With three days, which 0, 1 and 2 pick tomorrow, three days on and a week on; which 3
        // (自定义) opens the date picker at today's date.
        if (which < days.length) {
            setNextTime(days[which], hour, minute);
        } else {
            DialogUtils.showDatePicker(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay(),
                    getSupportFragmentManager(), FollowDateSetListener.create(this, hour, minute));
        }
    }

    /** A picked day not before today goes on to the time picker, at hour and minute. */
    void setDateAfterChecked(int hour, int minute, DatePickerDialog dialog, int year, int month, int day) {
        // The picker month gets 1 added and both parts are padded, so month 0, day 5 become
        // "-01-05" after the year, giving the same yyyy-MM-dd shape as today's date.
        String date = year + "-" + NumberUtils.padTwoDigits(month + 1) + "-" + NumberUtils.padTwoDigits(day);
        // Both strings are zero-padded yyyy-MM-dd, so string order equals date order; today itself
        // compares as 0 and passes, and only earlier days are refused.
        if (date.compareTo(DateUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd")) < 0) {
            ToastUtils.showToastString(getContext(), "下次跟进时间不能早于今天");
            return;
        }
        // The time picker opens at the hour and minute captured when the list opened; the checked
        // date travels inside the listener to setFinalTime.
        DialogUtils.showTimePicker(hour, minute, getSupportFragmentManager(), FollowTimeSetListener.create(this, date));
    }

    void setFinalTime(String date, RadialPickerLayout view, int hour, int minute) {
        setNextTime(date, hour, minute);
    }

    /**
     * Builds "yyyy-MM-dd HH:mm"; for example hour 9, minute 5 gives "09:05". This text is exactly
     * what submit sends as nextTime.
     */
    private void setNextTime(String date, int hour, int minute) {
        nextTimeView.setText(date + " " + NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute));
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        // && stops at the first field that fails its check, so later fields are not checked; each
        // passing check writes its own values into params.
        if (customerField.checkValues(params) && wayField.checkValues(params) && contentField.checkValues(params)) {
            params.put("labelName", wayField.getSelectedContent());
            // The label's text is sent as it stands, so if no time was ever chosen, whatever text
            // the layout gave it is sent.
            params.put("nextTime", nextTimeView.getText().toString());
            RetrofitHelper.execute(ApiClient.getService().customerFeedAdd(params), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showToastString(getContext(), "新增成功");
                    // Both the follow-up list and any open details screens are told to reload
                    // before this screen closes.
                    eventBus.post(CustomerFollowListActivity.ACTION_REFRESH, "");
                    eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /** With something written, leaving asks first. */
    @Override
    protected void goBack() {
        // Finishes at once when the content field's key is empty; otherwise the confirm dialog's
        // listener, built around this activity, decides.
        if (StringUtils.isEmpty(contentField.getKey())) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(getContext(), "提示", "确定放弃本次跟进？", ActivityDialogClickListener.create(this));
        }
    }

    /**
     * The dialog and which are ignored; reaching this method always finishes the screen.
     */
    void showWarningHintDialog(DialogInterface dialog, int which) {
        finish();
    }
}
