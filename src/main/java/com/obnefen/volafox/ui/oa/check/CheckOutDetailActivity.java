/*
 * Shows one outside check-in record as read-only rows. onCreate reads recordId from the intent and
 * calls loadDetail, which requests the record asynchronously. On success it parses the JSON into
 * detail field objects, then appends their views to contentLl. The time, address and remark rows
 * are added whenever parsing completes; the picture and copied-people rows are added only when
 * their arrays have entries. A null response adds nothing. A JSONException is printed and also
 * leaves the screen without rows, because every bindView call comes after all parsing.
 */
package com.obnefen.volafox.ui.oa.check;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.detail.DefaultField;
import com.obnefen.volafox.ui.field.detail.SingleLocationField;
import com.obnefen.volafox.ui.field.detail.PersonField;
import com.obnefen.volafox.ui.field.detail.PictureField;
import com.obnefen.volafox.ui.field.detail.TextItemField;
import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutDetailActivity extends JYActivity {

    /**
     * Stays 0 when the intent carries no recordId extra, and that 0 is still sent as the request
     * parameter.
     */
    private int recordId = 0;
    /**
     * These stay null until the detail response is parsed, so nothing outside the success callback
     * may use them.
     */
    private TextItemField timeField;
    private SingleLocationField addressField;
    private DefaultField remarkField;
    private PictureField imagesField;
    private PersonField ccField;

    /**
     * Filled by CheckOutDetailActivity_ViewBinding; every detail row is appended into this
     * container.
     */
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_outside_detail);
        setTitleText("外勤打卡");
        recordId = getIntent().getIntExtra("recordId",0);
        loadDetail();
    }

    private void loadDetail(){
        HashMap<String,String> params = new HashMap<>();
        params.put("recordId",String.valueOf(recordId));
        // The callback runs later, after onCreate returns. Only onSuccess is handled here, so a
        // failed request adds no rows.
        RetrofitHelper.execute(ApiClient.getService().attenceOutsideClockDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if(response!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String checkTime = jsonObject.optString("cardTime");
                        // optInt reads a missing isChange as 0. Only the value 1 passes a fixed
                        // note as the third argument; any other value passes an empty string.
                        int isChange = jsonObject.optInt("isChange");
                        timeField = new TextItemField("打卡时间",checkTime,isChange== 1 ? "更换了手机":"");
                        // optDouble with a fallback of 0 turns a missing or non-numeric lat or lng
                        // into 0, so a record without coordinates maps to 0,0.
                        addressField = new SingleLocationField("打卡地址",1,jsonObject.optString("address"),
                                jsonObject.optDouble("lat", 0),
                                jsonObject.optDouble("lng", 0));
                        remarkField = new DefaultField("打卡说明",jsonObject.optString("remark"),"fieldArea");
                        JSONArray imageJSONArray = jsonObject.optJSONArray("images");
                        ArrayList<ShowPictureBean> pictureBeans = new ArrayList<>();
                        // The null check sits in the loop condition, so a missing images array
                        // gives an empty list instead of a NullPointerException.
                        for (int i = 0; imageJSONArray != null && i < imageJSONArray.length(); i++) {
                            ShowPictureBean showPictureBean = new ShowPictureBean();
                            // getJSONObject throws if an element is not an object. That aborts the
                            // whole render, because the catch below skips every bindView.
                            JSONObject object = imageJSONArray.getJSONObject(i);
                            showPictureBean.setUrl(object.optString("url"));
                            showPictureBean.setSuffix(object.optString("suffix"));
                            pictureBeans.add(showPictureBean);
                        }
                        // The field is built even when the list is empty; the size check before
                        // binding decides whether it is shown.
                        imagesField = new PictureField(pictureBeans,"外出图片",false);
                        JSONArray ccUserListJSONArray = jsonObject.optJSONArray("ccUserList");
                        ArrayList<JYContact> contacts = new ArrayList<>();
                        for (int i = 0; ccUserListJSONArray != null && i < ccUserListJSONArray.length(); i++) {
                            JSONObject object = ccUserListJSONArray.getJSONObject(i);
                            JYContact contact = new JYContact();
                            contact.setUserId(object.optString("userId"));
                            contact.setUserName(object.optString("userName"));
                            contact.setHeadImageUrl(object.optString("headImageUrl"));
                            contacts.add(contact);
                        }
                        ccField = new PersonField("抄送人",contacts);

                        // Rows are bound in this order: time, address, remark, then the optional
                        // pictures and people.
                        timeField.bindView(contentLl,CheckOutDetailActivity.this);
                        addressField.bindView(contentLl,CheckOutDetailActivity.this);
                        remarkField.bindView(contentLl,CheckOutDetailActivity.this);
                        // With an empty images array, no picture row is shown at all rather than
                        // an empty picture field.
                        if(pictureBeans.size()>0)imagesField.bindView(contentLl,CheckOutDetailActivity.this);
                        if(contacts.size()>0)ccField.bindView(contentLl,CheckOutDetailActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
