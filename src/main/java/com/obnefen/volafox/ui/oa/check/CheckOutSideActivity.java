/*
 * Lets the user submit an outside check-in. onCreate builds a read-only time row and four editable
 * field views into lin_container, asks the server for the current date, time and a default copied
 * person, and wires the title-bar submit button. submit checks the address, remark and images,
 * collects image keys and copied user ids, builds an encoded signature string and posts the
 * check-in. On success it broadcasts a refresh event and finishes. date and time come only from
 * the page-data response and feed submit's addTime.
 */
package com.obnefen.volafox.ui.oa.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.bean.JYAddPictureBean;
import com.obnefen.volafox.ui.field.bean.JYSelectLocationBean;
import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;
import com.obnefen.volafox.ui.field.bean.JYTextAreaBean;
import com.obnefen.volafox.ui.field.detail.TextItemField;
import com.obnefen.volafox.ui.field.view.LocationField;
import com.obnefen.volafox.ui.field.view.PersonSelectView;
import com.obnefen.volafox.ui.field.view.PictureField;
import com.obnefen.volafox.ui.field.view.TextAreaFieldView;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.NetworkUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.device.DeviceUtils;
import com.obnefen.volafox.utils.encrypt.EncryptUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutSideActivity extends JYActivity {

    private TextItemField timeField;
    private LocationField addressField;
    private TextAreaFieldView remarkField;
    private PictureField imageField;
    private PersonSelectView personField;
    private LinearLayout container;

    /**
     * Filled from nowDate and nowTime in the page-data response; submit combines them into
     * addTime.
     */
    private String date = "";
    private String time = "";
    /**
     * Read from the intent in initViews; 1 passes true into the picture field's creation, and any
     * other value, including a missing extra, passes false.
     */
    private int isPhoto = 0;

    /**
     * Overwritten from addressField on every submit attempt, so they always reflect the latest
     * selection and not a stale one.
     */
    private String address = "";
    private String longitude = "";
    private String latitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_side);
        setTitleText("外勤打卡");
        initViews();
        loadPageData();
        // The submit button is wired after loadPageData starts, so it can be pressed before the
        // page-data response has filled date and time.
        setRightButton("提交", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void initViews(){
        isPhoto = getIntent().getIntExtra("isPhoto",0);
        container = (LinearLayout) findView(R.id.lin_container);
        timeField = new TextItemField("打卡时间","","");

        // Each newInstance result is cast to the concrete view class used below; a different
        // return type would throw ClassCastException here.
        addressField = (LocationField) new JYSelectLocationBean().newInstance("打卡地址","checkAddress","fieldLocationNew",true);
        remarkField = (TextAreaFieldView) new JYTextAreaBean().newInstance("打卡说明","checkDes",true,200);
        imageField = (PictureField) new JYAddPictureBean().newInstance("添加图片","image",isPhoto == 1,1);
        personField = (PersonSelectView) new JYSelectPersonBean().newInstance("选择抄送人","checkToPerson",true,false,SelectPersonActivity.TYPE_PERSON);

        timeField.bindView(container,this);
        addressField.bindView(container,this);
        remarkField.bindView(container,this);
        imageField.bindView(container,this);
        personField.bindView(container,this);

    }

    private void loadPageData(){
        HashMap<String,String> params = new HashMap<>();
        // The request carries no parameters. optString returns an empty string for any missing
        // key, so the time row can show just spaces.
        RetrofitHelper.execute(ApiClient.getService().attenceOutside(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.log("添加外勤打卡页面JSON ："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String nowDate = jsonObject.optString("nowDate");
                    String dayOfWeek = jsonObject.optString("dayOfWeek");
                    String nowTime = jsonObject.optString("nowTime");
                    // The displayed text joins date, weekday and time. Only the date and time
                    // parts are kept for submit.
                    timeField.setValue(nowDate+" "+dayOfWeek+" "+nowTime);
                    date = nowDate;
                    time = nowTime;

                    JYContact jyContact = new JYContact();
                    JSONObject ccUserJSON = jsonObject.optJSONObject("ccUser");
                    // A default copied person is added only when ccUser is an object containing
                    // userId; otherwise the person field starts empty.
                    if(ccUserJSON!=null && ccUserJSON.has("userId")){
                        jyContact.setUserId(ccUserJSON.optString("userId"));
                        jyContact.setHeadImageUrl(ccUserJSON.optString("headImageUrl"));
                        jyContact.setUserName(ccUserJSON.optString("userName"));
                        personField.addContact(jyContact);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void submit(){
        // Does nothing at all, not even a message, when the device reports no connection.
        if(!NetworkUtils.isNotConnected(getContext())){
            Map<String, String> map = new HashMap<>();
            // Locale.US forces a dot as the decimal separator. For example, 31.2304 becomes
            // "31.230400" on every device, where a comma locale would give "31,230400".
            latitude = String.format(Locale.US, "%.6f", addressField.getLatitude());
            longitude = String.format(Locale.US, "%.6f", addressField.getLongitude());
            address = addressField.getAddressText();
            Logger.log("测试经纬度 选择： latitude = "+latitude+" longitude = "+longitude+" address = "+address);
            // Stops with a toast when latitude is empty on a required address field, or when
            // longitude or the address text is empty.
            if(addressField.getField().isRequired() && TextUtils.isEmpty(latitude)
                    || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)){
                ToastUtils.showToastString(getContext(),"您还没有选择打卡地址");
            }else if(TextUtils.isEmpty(remarkField.getKey()) && remarkField.getField().isRequired()){
                ToastUtils.showToastString(getContext(),"您还没有填写说明");
            }else{
                // checkValues writes the uploaded image keys into map under "image"; if it returns
                // false, submit goes no further.
                if(imageField.checkValues(map)){
                    if(imageField.getField().isRequired() && imageField.getCount()<=0){
                        ToastUtils.showToastString(getContext(),"你还没有添加图片");
                    }else {
                        // The image keys are read before the map is cleared and reused. A missing
                        // entry becomes an empty string.
                        String imgKeys = map.get("image") == null?"" : map.get("image");
                        // Clearing keeps the image entries out of the person parameters filled
                        // next.
                        map.clear();
                        if(personField.fillParamsByKeys(map,"dept","checkToPerson")){
                            String ccUserIds = map.get("checkToPerson") == null?"" : map.get("checkToPerson");
                            // Combines the server-supplied date, reformatted as yyyy-MM-dd, with
                            // the server-supplied time, not with the device clock.
                            String addTime = DateUtils.formatDate(date,"yyyy-MM-dd") +" "+time;

                            // Signature over user, position, device and current time
                            StringBuffer buffer = new StringBuffer();
                            // Values are concatenated with no separators, in this order: user id,
                            // formatted latitude, formatted longitude, device id, network
                            // identifier, current device time. Changing any value's order or
                            // format changes encodeData.
                            buffer.append(AppSettings.getUserInfo().getUserId()).append(latitude).append(longitude)
                                    .append(DeviceUtils.getDeviceId(JYApplication.getInstance()))
                                    .append(NetworkUtils.getIdentifier())
                                    .append(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            // The encrypted string is sent as encodeData alongside the plain
                            // values it was built from.
                            String encodeData = EncryptUtils.encrypt(buffer.toString());
                            System.out.println("MD5加密 前: " + buffer.toString() + " 后：" + encodeData);

                            HashMap<String,String> params = new HashMap<>();
                            params.put("timestamp", DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            params.put("addTime", addTime);
                            params.put("lat", latitude);
                            params.put("lng", longitude);
                            params.put("deviceId", DeviceUtils.getDeviceId(JYApplication.getInstance()));
                            params.put("address", address);
                            params.put("remark", remarkField.getKey());
                            params.put("imgKeys", imgKeys);
                            params.put("encodeData", encodeData);
                            // ccUserIds is the person field's checkToPerson value, or an empty
                            // string when no one was selected.
                            params.put("ccUserIds", ccUserIds);

                            // Only the success path is handled here. It shows a toast, posts
                            // ACTION_REFRESH_CHECK_IN_ACTIVITY with true so a listening screen can
                            // reload, and closes this screen.
                            RetrofitHelper.execute(ApiClient.getService().attenceOutsideClock(params), new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    ToastUtils.showToastString(getApplicationContext(),"外勤打卡成功");
                                    eventBus.post("ACTION_REFRESH_CHECK_IN_ACTIVITY",true);
                                    Logger.log("提交外勤打卡成功：");
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 88 with RESULT_OK posts TAKE_PHONE_PICTURE_TO_FIELD with an empty
        // payload; whichever field subscribes handles the picture. Other results pass only to the
        // superclass.
        if (requestCode == 88
                && resultCode == Activity.RESULT_OK){
            eventBus.post("TAKE_PHONE_PICTURE_TO_FIELD","");
        }
    }

    @Override
    protected void onDestroy() {
        // Each of the four editable fields is refreshed before the superclass teardown; the
        // read-only time row is not.
        addressField.refresh();
        remarkField.refresh();
        imageField.refresh();
        personField.refresh();
        super.onDestroy();
    }
}
