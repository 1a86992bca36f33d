/*
 * Edits an existing quotation through the shared CRM edit form, reusing the add-order layout. The
 * field layout comes from the modify-fields request built from the given map. As fields are
 * initialized, a subtable reveals the price bar and registers price and gross-profit handlers,
 * while the gross profit, expiry date and delivery days fields are kept for later. On submit the
 * total is added only if the price bar is showing, plus an update flag when the intent asked for
 * one, and canSubmit blocks past expiry dates and negative delivery days.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeUtils;
import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.MoneyFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Date;
import java.util.Map;

import rx.Observable;

public class EditQuotationActivity extends JYEditCrmBaseActivity {

    @BindView(R.id.lin_price)                                LinearLayout linPrice;
    @BindView(R.id.tv_total_price)                           TextView tvTotalPrice;
    @BindView(R.id.lin_bottom)                               LinearLayout lin_bottom;
    @BindView(R.id.order_money_line)                         View         line;

    private String totalMoney = "0";
    //毛利润
    private MoneyFieldView grossProfitField;
    // 失效日期
    private DateTimeField expireDateField;
    // 交货天数
    private NumberFieldView deliveryDaysField;
    /**
     * Read from the IS_UPDATE_QUOTATION extra, false when absent; when true the submit carries
     * isUpdateQuotation=1.
     */
    private boolean isUpdateQuotation = false;

    @Override
    public void initViews() {
        setTitleText(R.string.crm_form_edit_title);
        isUpdateQuotation = getIntent().getBooleanExtra("IS_UPDATE_QUOTATION",false);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public Observable<String> createLoadRequest(Map<String, String> validateRes) {
        return ApiClient.getService().quotationFieldsModify(validateRes);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> validateRes) {
        // The price bar is shown only after a subtable field is initialized, so a form without one
        // sends no quotationMoney at all rather than "0".
        if (linPrice.getVisibility() == View.VISIBLE)
         validateRes.put("quotationMoney", totalMoney.replace(",",""));
        if (isUpdateQuotation)
            validateRes.put("isUpdateQuotation", "1");
        return ApiClient.getService().quotationModify(validateRes);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        // Unlike the add screen, subtable handling sits here in initField, while the other fields
        // are captured in afterFieldInit.
        if(FieldTypeUtils.isFieldType(fieldItem,"fieldSubtable")) {
            linPrice.setVisibility(View.VISIBLE);
            eventBus.register("PRICE_ACTION", EditPriceActionFactory.create(this));
            eventBus.register("MAO_LI_ACTION", EditProfitActionFactory.create(this));
        }
    }

    @Override
    public void afterFieldInit(FieldItem fieldItem) {
        super.afterFieldInit(fieldItem);
        if(fieldItem instanceof BaseFieldView) {
            BaseFieldView fieldView = (BaseFieldView) fieldItem;
            JYBaseFieldBean field = fieldView.getField();
            if("grossProfit".equals(field.getFiledName())){
                grossProfitField = (MoneyFieldView) fieldItem;
                grossProfitField.setEditable(false);
            }else  if("expireDate".equals(field.getFiledName())){
                expireDateField =(DateTimeField) fieldItem;
            }else  if("deliveryDays".equals(field.getFiledName())){
                deliveryDaysField =(NumberFieldView) fieldItem;
            }
        }
    }


    /**
     * 毛利润回调
     */
    void applyGrossProfit(Object value){
        if(grossProfitField!=null){
            // The value is cast to CharSequence and shown as is, without the add screen's number
            // reformatting.
            grossProfitField.setValue((CharSequence) value);
        }
    }

    /**
     * 合计
     */
    void updateTotalPrice(Object value){
        String result = (String) value;
        // As on the add screen, the first character is dropped and "￥" prefixed for display;
        // commas are removed only when submitting.
        totalMoney = result.substring(1);
        tvTotalPrice.setText("￥"+totalMoney);
    }

    @Override
    public boolean canSubmit() {
        boolean res=true;
        // Compared as a string with today in yyyy-MM-dd form, so empty or earlier dates fail; the
        // else-if shows at most one message.
        if(expireDateField != null && (StringUtils.isEmpty(expireDateField.getKey()) || expireDateField.getKey().compareTo(DateUtils.format(new Date(), "yyyy-MM-dd"))<0)){
            res = false;
            ToastUtils.showToast(getActivity(), expireDateField.getField().getDisplayName()+"不能小于当前日期");
        }else if (deliveryDaysField != null  && !StringUtils.isEmpty(deliveryDaysField.getKey()) && NumberUtils.parseInt(deliveryDaysField.getKey(), -1)<0){
            res = false;
            ToastUtils.showToast(getActivity(), deliveryDaysField.getField().getDisplayName()+"不能小于零");
        }
        return res;
    }

    @Override
    protected void setSureButtonHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the space of the bottom bar and divider, so the layout
        // does not shift when the button is hidden.
        if(hidden){
            lin_bottom.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        }else{
            lin_bottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }
}
