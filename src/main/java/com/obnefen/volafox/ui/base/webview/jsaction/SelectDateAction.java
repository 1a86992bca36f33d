/*
 * Lets the page pick a date range. handle keeps the reply callback and starts the date screen with
 * the preset type. The event-bus subscription from the constructor hands the chosen date bean to
 * onDateSelected, which answers with JSON.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import android.content.Intent;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.bean.JYDateBean;

import org.json.JSONObject;

/**
 * 日期
 */
public class SelectDateAction extends BaseJsAction {

    private BridgeCallback callback;

    public SelectDateAction(JYActivity mActivity) {
        super(mActivity);
        mActivity.eventBus.register("ACTION_SELECT_DATE_TO_ACTIVITY", SelectDateCallback.create(this));
    }

    // dateType 为 -1 时表示自定义, 需带 startTime 和 endTime
    @Override
    public void handle(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        callback = bridgeCallback;
        // A missing selectedDateType defaults to 3; start and end times are read only for the
        // custom type -1 and stay empty otherwise.
        int dateType = jsonObject.optInt("selectedDateType", 3);

        String startTime = "";
        String endTime = "";
        if (dateType == -1) {
            startTime = jsonObject.optString("startTime");
            endTime = jsonObject.optString("endTime");
        }
        startSelectDateActivity(dateType, startTime, endTime);
    }

    private void startSelectDateActivity(int dateType, String startTime, String endTime) {
        Intent intent = new Intent(mActivity, SelectDateActivity.class);
        intent.putExtra("SELECT_TYPE_DEFAULT", dateType);
        // Custom bounds become extras only for type -1, so a preset type opens the screen with
        // just its type.
        if (dateType == -1) {
            intent.putExtra("SELECT_TYPE_CUSTOM_STARTDATE", startTime);
            intent.putExtra("SELECT_TYPE_CUSTOM_ENDDATE", endTime);
        }


        mActivity.startActivity(intent);
    }


    final void onDateSelected(Object rxBusContent) {
        // Any exception while casting, building or sending the reply is printed and dropped, so
        // the page gets no answer.
        try {
            JYDateBean bean = (JYDateBean) rxBusContent;
            JSONObject object = new JSONObject();
            // For example, a bean with id -1 replies
            // {"dateType":-1,"startTime":begin,"endTime":end}, while id 2 replies just
            // {"dateType":2}.
            if (bean.getId() == -1) {//自定义
                object.put("dateType", bean.getId());
                object.put("startTime", bean.getBeginDate());
                object.put("endTime", bean.getEndDate());
            } else {
                object.put("dateType", bean.getId());
            }
            callback.respond(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
