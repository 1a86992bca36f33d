/*
 * Shows one payment record as title and value pairs in a frameless dialog, with one action icon
 * that either voids or deletes the record on the server. newInstance packs the record, payment id,
 * two permission flags and business id into the arguments. onCreateView reads them back, picks the
 * icon, fills the text views and wires the clicks. Clicking the icon dismisses the dialog and
 * opens a confirmation; confirming sends the request, and on success a toast is shown and the
 * OnChangeListener, if set, is told. The listener is held only in a field, never in the arguments.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;

public class PaymentDetailDialog extends DialogFragment {

    @BindView(R.id.payment_detail_dialog_tv_money_title)
    TextView mTvMoneyTitle;
    @BindView(R.id.payment_detail_dialog_tv_money_value)
    TextView mTvMoneyValue;
    @BindView(R.id.payment_detail_dialog_tv_date_title)
    TextView mTvDateTitle;
    @BindView(R.id.payment_detail_dialog_tv_date_value)
    TextView mTvDateValue;
    @BindView(R.id.payment_detail_dialog_tv_owner_title)
    TextView mTvOwnerTitle;
    @BindView(R.id.payment_detail_dialog_tv_owner_value)
    TextView mTvOwnerValue;
    @BindView(R.id.payment_detail_dialog_tv_payment_mode_title)
    TextView mTvPaymentModeTitle;
    @BindView(R.id.payment_detail_dialog_tv_payment_mode_value)
    TextView mTvPaymentModeValue;
    @BindView(R.id.payment_detail_dialog_tv_payment_type_title)
    TextView mTvPaymentTypeTitle;
    @BindView(R.id.payment_detail_dialog_tv_payment_type_value)
    TextView mTvPaymentTypeValue;
    @BindView(R.id.payment_detail_dialog_tv_payment_remark_title)
    TextView mTvPaymentRemarkTitle;
    @BindView(R.id.payment_detail_dialog_tv_payment_remark_value)
    TextView mTvPaymentRemarkValue;
    @BindView(R.id.iv_fun)
    ImageView ivFun;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * These fields are filled from the arguments in onCreateView, and bindData, the click handlers
     * and both requests read them, so none of those may run before onCreateView.
     */
    private PaymentDetailBean.ListBean paymentBean;
    private OnChangeListener listener;
    private String paymentId;
    /**
     * funInvalid permits voiding and funDelete permits deleting; onCreateView overwrites both
     * defaults with the argument values.
     */
    private boolean funInvalid = false;
    private boolean funDelete = false;
    private int businessId;

    /**
     * Each value is stored under its own key, and onCreateView reads the same keys, so renaming a
     * key means changing it in both places. paymentBean must be non-null, because onCreateView
     * calls getStatus on it.
     */
    public static PaymentDetailDialog newInstance(PaymentDetailBean.ListBean paymentBean, String paymentId, boolean funInvalid, boolean funDelete, int businessId) {
        PaymentDetailDialog dialog = new PaymentDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BEAN", paymentBean);
        bundle.putString("PAYMENT_ID", paymentId);
        bundle.putBoolean("FUN_INVALID", funInvalid);
        bundle.putBoolean("FUN_DELETE", funDelete );
        bundle.putInt("BUSINESS_ID", businessId );
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Each pair takes its title from a getter such as getBackMoney and its value from the matching
     * getter with the Value suffix.
     */
    private void bindData() {
        //回款金额
        mTvMoneyTitle.setText(paymentBean.getBackMoney());
        // Only the money value goes through StringUtils.formatMoney; the other values are shown exactly as
        // the bean returns them.
        mTvMoneyValue.setText(StringUtils.formatMoney(paymentBean.getBackMoneyValue()));

        //回款时间
        mTvDateTitle.setText(paymentBean.getAddTime());
        mTvDateValue.setText(paymentBean.getAddTimeValue());

        //负责人
        mTvOwnerTitle.setText(paymentBean.getAddUserId());
        mTvOwnerValue.setText(paymentBean.getAddUserIdValue());

        //回款方式
        mTvPaymentModeTitle.setText(paymentBean.getPaymentType());
        mTvPaymentModeValue.setText(paymentBean.getPaymentTypeValue());

        // The views named payment type show the money-type pair; the pair above, shown in the
        // payment mode views, comes from getPaymentType.
        mTvPaymentTypeTitle.setText(paymentBean.getMoneyType());
        mTvPaymentTypeValue.setText(paymentBean.getMoneyTypeValue());

        //备注
        mTvPaymentRemarkTitle.setText(paymentBean.getRemark());
        mTvPaymentRemarkValue.setText(paymentBean.getRemarkValue());
    }

    /**
     * Used as the delete confirmation's click callback; dialog and which are not read, so any
     * button routed here starts the delete.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        deletePayment();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Sends paymentId, recordId and businessId to the cancel endpoint, while deletePayment sends
     * only the last two. Only onSuccess is overridden, so any other outcome is left to
     * ResponseCallback.
     */
    private void voidPayment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("paymentId", paymentId);
        map.put("recordId", String.valueOf(paymentBean.getRecordId()));
        map.put("businessId",String.valueOf(businessId));

        RetrofitHelper.execute(ApiClient.getService().cancelPayment(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String str) {
                // The application context is used because onFunClick has already dismissed this
                // dialog before the request was sent.
                ToastUtils.showToast(JYApplication.getInstance().context, "作废成功");
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    final void onVoidConfirmed(DialogInterface dialog, int which) {
        voidPayment();
    }

    /**
     * Dismisses first, then asks for confirmation. Status 0 with funInvalid leads to voiding, as
     * the icon shows; otherwise it leads to deleting.
     */
    final void onFunClick(View v) {
        // The fields stay set after dismiss, so voidPayment and deletePayment can still read
        // paymentBean and businessId once the user confirms.
        dismiss();
        // This is the same test that chose the icon in onCreateView, so the question matches the
        // icon. With status 0 and funInvalid true the record is voided; with status 1 the record
        // is deleted. Through the icon, the else branch is reached only when funDelete is set,
        // because otherwise the icon is hidden.
        if (paymentBean.getStatus() == 0 && funInvalid) {
            DialogUtils.showConfirmDialog(getActivity(), "提示", "确认作废当前回款记录？", this::onVoidConfirmed);
        } else {
            DialogUtils.showConfirmDialog(getActivity(), "提示", "确认删除当前回款记录？", this::onDeleteConfirmed);
        }
    }

    private void deletePayment() {

        HashMap<String, String> map = new HashMap<>();
        map.put("recordId", String.valueOf(paymentBean.getRecordId()));
        map.put("businessId",String.valueOf(businessId));

        RetrofitHelper.execute(ApiClient.getService().deletePaymentConfirmRecord(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String str) {
                ToastUtils.showToast(JYApplication.getInstance().context, "删除成功");
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    /**
     * Because the listener is not in the arguments, it must be set again on a recreated instance
     * for that instance to report changes.
     */
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME leaves all framing to the inflated layout; the theme comes from
        // R.style.Normal_Alert_Dialog.
        setStyle(STYLE_NO_FRAME, R.style.Normal_Alert_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params from
        // payment_detail_dialog are not applied against a parent.
        View root = inflater.inflate(R.layout.payment_detail_dialog, null);
        ButterKnife.bind(this, root);

        Bundle bundle = getArguments();
        // This needs the arguments set by newInstance; an instance made with a bare constructor
        // has no bundle to read here.
        paymentBean = (PaymentDetailBean.ListBean) bundle.getSerializable("BEAN");
        paymentId = bundle.getString("PAYMENT_ID");
        funInvalid = bundle.getBoolean("FUN_INVALID");
        funDelete = bundle.getBoolean("FUN_DELETE");
        businessId = bundle.getInt("BUSINESS_ID");

        // The icon is the void icon for status 0 with funInvalid, otherwise the delete icon when
        // funDelete is set, and otherwise it is hidden, which also means onFunClick can no longer
        // be triggered from it.
        if (paymentBean.getStatus() == 0 && funInvalid) {
            //正常:作废
            ivFun.setImageResource(R.drawable.icon_invalid_payment);
        } else if (funDelete) {
            //作废:删除
            ivFun.setImageResource(R.drawable.icon_delete_payment);
        } else {
            //不显示三点入口
            ivFun.setVisibility(View.GONE);
        }

        // bindData must run after the arguments are read, because it dereferences paymentBean.
        bindData();
        ivFun.setOnClickListener(this::onFunClick);
        ivClose.setOnClickListener(this::onCloseClick);
        return root;
    }


    /**
     * Called only after a successful void or delete; it is not called on failure or when the
     * dialog is simply closed.
     */
    public interface OnChangeListener {
        void onChanged();
    }
}
