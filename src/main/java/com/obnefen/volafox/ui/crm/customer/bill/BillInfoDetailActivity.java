/*
 * Shows one customer's invoice details, read only. start puts a BillInfoBean into the intent, and
 * onCreate reads it back and copies seven of its fields into the bound text views, with no network
 * call.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;

/**
 * 开票信息详情: one company invoice title of a customer as the invoice list holds it (bean), read
 * only.
 */
public class BillInfoDetailActivity extends JYActivity {

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_ticket_code)
    TextView tvTicketCode;
    @BindView(R.id.tv_tax_num)
    TextView tvTaxNum;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;

    /**
     * The bean travels under the "bean" extra and is read back with getSerializableExtra, so
     * BillInfoBean must arrive as a Serializable.
     */
    public static void start(Activity from, BillInfoBean bean) {
        Intent intent = new Intent(from, BillInfoDetailActivity.class);
        intent.putExtra("bean", bean);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info_detail);
        setTitleText("开票信息");
        // Only start supplies the extra; opened any other way, bean is null and the first setText
        // below throws a NullPointerException.
        BillInfoBean bean = (BillInfoBean) getIntent().getSerializableExtra("bean");
        tvHeader.setText(bean.getInvoiceTitle());
        tvTicketCode.setText(bean.getTicketCode());
        tvTaxNum.setText(bean.getTaxNumber());
        tvBankAccount.setText(bean.getAccountNumber());
        tvBankName.setText(bean.getBankName());
        tvCompanyAddress.setText(bean.getAddress());
        tvCompanyPhone.setText(bean.getPhone());
    }
}
