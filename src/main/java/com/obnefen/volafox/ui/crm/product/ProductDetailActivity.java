/*
 * Shows the detail screen for one product record. `start` packs the business id, record id and
 * money flag into an Intent, and `onCreate` reads them back, wires the collapsing toolbar and then
 * requests the detail. The response's "dataInfo" object fills the header: name, shelf status and
 * background. Its "list" array becomes field views in the main field layout, except the entry
 * typed "fieldProductExtend", which is held back and drawn as name/value rows in a separate
 * extension section. `businessName` is shared between the network callback and the scroll
 * listener, which shows it in the collapsed title.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductDetailBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.DefaultField;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.ui.field.detail.RichTextField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品信息详情
 */
public class ProductDetailActivity extends JYActivity {

    /**
     * Record id from the Intent; it is sent as the "id" request parameter and handed to every
     * rich-text field so that field knows its record.
     */
    private String dataId = "";
    /**
     * Filled only when the detail response arrives; until then a collapsed toolbar shows just "详情"
     * with nothing in front.
     */
    private String businessName = "";
    /**
     * Stays -1 when the "BUSINESS_ID" extra is absent, because that is also the default passed to
     * getIntExtra.
     */
    private int businessId = -1;
    /**
     * Sent to the server as "isShowMoney"; onCreate overwrites it with the Intent value, which
     * defaults to 1 when the extra is missing.
     */
    private int isShowMoney = 0;
    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.app_bar_iv_background)
    ImageView mIvBackground;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvTopStatus;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;
    @BindView(R.id.layout_extend_attr_title)
    LinearLayout layout_extend_attr_title;
    @BindView(R.id.tv_extend_display_name)
    TextView tv_extend_display_name;
    @BindView(R.id.layout_extend_fields)
    LinearLayout layout_extend_fields;

    /**
     * The extra keys written here ("BUSINESS_ID", "dataId", "IS_SHOW_MONEY") must match the keys
     * read in onCreate, or the screen falls back to the defaults there.
     */
    public static void start(Activity context, int businessId, String id, int isShowMoney) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", id);
        intent.putExtra("IS_SHOW_MONEY", isShowMoney);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before setupToolbar and loadDetail, since both touch the bound toolbar
        // and header views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        isShowMoney = getIntent().getIntExtra("IS_SHOW_MONEY", 1);

        setupToolbar();
        loadDetail();
    }

    /**
     * Clears the toolbar's own title so that only mToolbarTvTitle shows text. The back arrow
     * closes the screen.
     */
    private void setupToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The switch point is half the total scroll range. For a range of 400 the
                // threshold is 200: an offset of -150 (abs 150) takes the expanded branch, and
                // -250 takes the collapsed branch. A range of 0 or 1 gives a threshold of 0, so
                // every offset takes the collapsed branch.
                int appbarMaxOffset = appBarLayout.getTotalScrollRange() / 2;
                int offset = Math.abs(verticalOffset);
                if (offset < appbarMaxOffset) { // 下拉
                    mToolbarTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    float alpha = 1 - (float) offset / appbarMaxOffset;
                } else { // 收起时
                    // Collapsed state: the title shows the business name loaded by loadDetail, in
                    // dark text, with the orange back icon so it stands out on a light bar.
                    mToolbarTvTitle.setText(businessName + "详情");
                    mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    float alpha = (float) (offset - appbarMaxOffset) / appbarMaxOffset;
                }
            }
        });
    }

    /**
     * Builds the request map with every value as a string; ints become strings by concatenation,
     * so -1 is sent as "-1".
     */
    private void loadDetail() {
        Map<String, String> param = new HashMap<>();
        param.put("businessId", businessId + "");
        param.put("id", dataId);
        param.put("isShowMoney", isShowMoney + "");
        RetrofitHelper.execute(ApiClient.getService().productDetail(param), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any JSONException thrown anywhere in this block skips the rest of the rendering;
                // whatever was already set on screen stays.
                try {
                    if (null != data) {
                        JSONObject jsonObject = new JSONObject(data);
                        // getJSONObject throws when "dataInfo" is missing or is not an object, so
                        // nothing at all is rendered in that case.
                        String data2 = jsonObject.getJSONObject("dataInfo").toString();
                        ProductDetailBean detailBean = new Gson().fromJson(data2, ProductDetailBean.class);
                        if (null != detailBean) {
                            businessName = detailBean.getBusinessName();
                            mTvName.setText(detailBean.getProductName());
                            mTvTopStatus.setVisibility(View.VISIBLE);
                            // Only 0 counts as on shelf; any other value shows the off-shelf text
                            // and the gray background.
                            if (detailBean.getIsShelves() == 0) { // 0: 上架   1:下架
                                mTvTopStatus.setText("已上架");
                                mIvBackground.setImageResource(R.drawable.home_top_bg);
                            } else {
                                mTvTopStatus.setText("已下架");
                                mIvBackground.setImageResource(R.drawable.commodity_detail_top_background_gray);
                            }

                            // getJSONArray throws when "list" is absent, which leaves the header
                            // filled but no fields shown.
                            JSONArray listJson = jsonObject.getJSONArray("list");
                            JSONObject productExtendJson = null;
                            if (null != listJson) {
                                // The loop reads listJson.optJSONObject(i) using the field's
                                // index. This relies on parseFieldItems returning one item per
                                // array element, in the same order.
                                ArrayList<FieldBase> fields = FieldFactory.parseFieldItems(listJson);
                                for (int i = 0; i < fields.size(); i++) {
                                    FieldBase field = fields.get(i);
                                    // If several entries have this type, the last one wins. None
                                    // of them is added to mFieldLayout.
                                    if ("fieldProductExtend".equals(field.getFieldType())) {
                                        productExtendJson = listJson.optJSONObject(i);
                                    } else {
                                        if ("fieldRichText".equals(field.getFieldType())) {
                                            // The cast relies on a "fieldRichText" entry always
                                            // being parsed into a RichTextField.
                                            RichTextField richTextField = (RichTextField) field;
                                            richTextField.setDataId(dataId);
                                        }
                                        // Fields are appended in list order, so the server's order
                                        // is the display order.
                                        field.addToLayout(mFieldLayout, ProductDetailActivity.this);
                                    }
                                }
                            }

                            if (null != productExtendJson) {
                                // 有产品扩展
                                JSONArray fieldValue = productExtendJson.optJSONArray("fieldValue");
                                // When fieldValue is missing or empty, the extension views keep
                                // their layout visibility and get no rows.
                                if (null != fieldValue && fieldValue.length() > 0) {
                                    layout_extend_attr_title.setVisibility(View.VISIBLE);
                                    layout_extend_fields.setVisibility(View.VISIBLE);
                                    // The title falls back to "扩展属性" when the entry has no
                                    // displayName.
                                    tv_extend_display_name.setText(productExtendJson.optString("displayName", "扩展属性"));

                                    // 处理产品扩展字段
                                    for (int i = 0; i < fieldValue.length(); i++) {
                                        JSONObject fieldJson = fieldValue.optJSONObject(i);
                                        String name = fieldJson.optString("name", "");
                                        // A missing name or value becomes an empty string rather
                                        // than an error.
                                        String val = fieldJson.optString("value", "");

                                        // Every extension value is drawn as plain "fieldText",
                                        // whatever kind of value it holds.
                                        new DefaultField(name, val, "fieldText")
                                                .addToLayout(layout_extend_fields, ProductDetailActivity.this);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the user sees no error message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Failures go to the base callback's handling, with nothing extra done for this
                // screen.
                super.onError(error);
            }
        });
    }
}
