/*
 * Shows one product in a bottom sheet where price, discount, count, tax and item sum can be
 * edited, and hands the edited product back through ProductEditListener. newInstance stores the
 * product and decimal count as arguments, and onCreateDialog calls setupViews, which reads them,
 * builds the input rows and attaches listener objects created with this fragment and the views
 * each handler takes. The package-visible handlers change productBean, call recalcItemSum and
 * write the result into the item-sum input and the total label, so productBean is the state they
 * share. saveEdits copies every input back into the product, and the extended attribute
 * round-trips through AddExtendAttrActivity and onActivityResult.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.PlusReduceView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.view.InputView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BottomEditProductFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior sheetBehavior;
    private CommonAdapter<ProductFieldBean> fieldAdapter;
    private ProductListsResult.ProductBean productBean;
    private TextView extendAttrView;
    /**
     * Holds the last extended-attribute value; it is sent to the editor activity and replaced
     * whenever setExtendAttrValue runs.
     */
    private String extendValue = "";
    /**
     * Set in onAttach; setupViews, called from onCreateDialog after attaching, needs it to build
     * the input views.
     */
    private Context context;
    /**
     * Holds the input rows in the order they are added (price, discount, count, tax, item sum,
     * each only if its field exists); a row's index decides which layout row it lands in.
     */
    private ArrayList<LinearLayout> fieldRows;
    /**
     * 价格小数
     */
    private int digits = 2;

    /**
     * 商品编辑回调
     */
    private ProductEditListener productEditListener;


    public interface ProductEditListener {
        public void onProductEdited(ProductListsResult.ProductBean productBean);
    }

    /**
     * setupViews reads the keys "bean" and "DIGIT" back, so the fragment must be created here for
     * its arguments to exist.
     */
    public static BottomEditProductFragment newInstance(ProductListsResult.ProductBean productBean, int digits) {
        BottomEditProductFragment fragment = new BottomEditProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", productBean);
        bundle.putInt("DIGIT", digits);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 编辑计数器控件
     */
    void updateCountField(ProductFieldBean countBean, PlusReduceView countView, InputView inputItemSum, TextView tvSum) {
        // The count is written both as the count field's string value and as the product's numeric
        // count, which is what recalcItemSum reads.
        countBean.setValue(countView.getCount() + "");
        productBean.setCount(countView.getCount());
        recalcItemSum(productBean);
        inputItemSum.setText(productBean.getItemSumFigure());
        tvSum.setText("￥" + productBean.getItemSum());
    }

    /**
     * 编辑折扣
     */
    void updateDiscount(InputView inputDiscount, InputView inputItemSum, TextView tvSum) {
        // Only the focused input acts, so text that another handler writes into the discount box,
        // as onItemSumChanged does, is ignored here rather than recomputing the sum it came from.
        if (inputDiscount.isFocused()) {
            // Empty text parses to 100, which recalcItemSum turns into a factor of 1.
            productBean.setDiscout(NumberUtils.parseFloat(inputDiscount.getTextValue(), 100));
            recalcItemSum(productBean);
            inputItemSum.setText(productBean.getItemSumFigure());
            tvSum.setText("￥" + productBean.getItemSum());
        }
    }

    /**
     * 保存
     */
    final void saveEdits(InputView inputItemSum, EditText etMemo, InputView inputPrice, InputView inputDiscount, PlusReduceView countView, View view) {
        // The keyboard is hidden whether or not the input passes the check below.
        KeyboardUtils.hideKeyboard(getActivity());
        //校验输入文本长度
        if (inputItemSum.getTextValue().length() > 16) {
            ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
        } else {
            productBean.setMemo(etMemo.getText().toString());
            productBean.setSellPrice(inputPrice.getTextValue());
            // An empty discount counts as 100 and an empty item sum as "0", as while typing.
            productBean.setDiscout(NumberUtils.parseFloat(inputDiscount.getTextValue(), 100));
            productBean.setCount(countView.getCount());
            // The item sum is taken as typed rather than recomputed, so a sum edited by hand, with
            // its back-computed discount, is what gets saved.
            String itemSumText = inputItemSum.getTextValue();
            if (StringUtils.isEmpty(itemSumText)) {
                itemSumText = "0";
            }
            productBean.setItemSum(DecimalUtils.format(new BigDecimal(itemSumText), digits));
            // The sheet closes only when a listener is registered; with none, the edits stay in
            // productBean and the sheet remains open.
            if (productEditListener != null) {
                productEditListener.onProductEdited(productBean);
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 商品价格编辑
     */
    final void updateSellPrice(InputView inputPrice, InputView inputItemSum, TextView tvSum) {
        //校验输入文本长度
        if (inputPrice.getTextValue().length() > 16) {
            ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
            inputPrice.setText(productBean.getSellPrice());
            return;
        }
        if (inputPrice.isFocused()) {
            // Empty text counts as "0", so the stored price is never empty.
            String preChange = "0";
            if (!StringUtils.isEmpty(inputPrice.getTextValue())) {
                preChange = inputPrice.getTextValue();
            }
            //小数位数限制
            if (preChange.contains(".") && preChange.substring(preChange.indexOf(".")).length() > digits + 1) {
                ToastUtils.showToast(getActivity(), "商品金额小数不能超过" + digits + "位");
                inputPrice.setText(productBean.getSellPrice());
                return;
            }
            // The price is stored as the raw string; recalcItemSum then multiplies it by the
            // discount, the count and the tax.
            productBean.setSellPrice(preChange);
            recalcItemSum(productBean);
            inputItemSum.setText(productBean.getItemSumFigure());
            tvSum.setText("￥" + productBean.getItemSum());
        }
    }

    /**
     * 商品金额编辑
     */
    void onItemSumChanged(InputView input, TextView tvSum, InputView inputDiscount) {
        // Editing the item sum leaves price and count alone; the discount is back-computed from it
        // instead.
        if (input.isFocused()) {
            String preChange = "0";
            if (!StringUtils.isEmpty(input.getTextValue())) {
                preChange = input.getTextValue();
            }
            // Same decimal-place limit as the price; on failure the text reverts to the product's
            // current item sum.
            if (preChange.contains(".") && preChange.substring(preChange.indexOf(".")).length() > digits + 1) {
                ToastUtils.showToast(getActivity(), "商品金额小数不能超过" + digits + "位");
                input.setText(productBean.getItemSumFigure());
                return;
            }
            tvSum.setText("￥" + DecimalUtils.format(new BigDecimal(preChange), digits));//格式化显示
            // Discount = sum × 100 ÷ (count × price), kept to two places: a sum of 45 for 2 items
            // at 25 gives 4500 ÷ 50 = 90. productBean itself is not updated here; the typed sum
            // reaches it only in saveEdits.
            double discount = DecimalUtils.divide(Double.parseDouble(preChange) * 100, productBean.getCount() * Double.parseDouble(productBean.getSellPrice()), 2);
            inputDiscount.setText(discount + "");
        }
    }

    /**
     * 文本编辑更新样式字段
     */
    void updateFieldValue(InputView input, ProductFieldBean fieldBean, InputView inputItemSum, TextView tvSum) {
        // recalcItemSum reads the tax from productBean.getTax_rate(), so a changed value counts
        // only when fieldBean is that same object, as the taxBean handed over in setupViews is.
        if (input.isFocused()) {
            fieldBean.setValue(input.getTextValue());
            recalcItemSum(productBean);
            inputItemSum.setText(productBean.getItemSumFigure());
            tvSum.setText("￥" + productBean.getItemSum());
        }
    }

    /**
     * 动态添加字段样式
     */
    public void setupViews(BottomSheetDialog dialog) {
        // The layout is inflated without a parent and later passed to setContentView, which places
        // it inside the sheet container.
        View view = View.inflate(getContext(), R.layout.bottom_edit_product_layout, null);
        ImageView ivProduct = (ImageView) view.findViewById(R.id.iv_product);
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvSum = (TextView) view.findViewById(R.id.tv_sum);
        EditText etMemo = (EditText) view.findViewById(R.id.et_memo);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        ImageView ivDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        TextView tvCostPrice = (TextView) view.findViewById(R.id.tv_cost_price);
        LinearLayout linTop = (LinearLayout) view.findViewById(R.id.lin_top);
        LinearLayout linCenter = (LinearLayout) view.findViewById(R.id.lin_center);
        LinearLayout linBottom = (LinearLayout) view.findViewById(R.id.lin_bottom);
        View line = view.findViewById(R.id.line3);
        RelativeLayout rlAttr = (RelativeLayout) view.findViewById(R.id.layout_extend_attr);
        extendAttrView = (TextView) view.findViewById(R.id.tv_attr_value);
        fieldRows = new ArrayList<>();

        // The product and the decimal count both come from the newInstance arguments.
        productBean = (ProductListsResult.ProductBean) getArguments().getSerializable("bean");
        digits = getArguments().getInt("DIGIT");

        //商品附表
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        // Extra product fields are shown read-only, name and value, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        List<ProductFieldBean> fieldBeanList = productBean.getFieldList();
        //商品字段
        fieldAdapter = new CommonAdapter<ProductFieldBean>(getActivity(), R.layout.item_product_dialog_layout, fieldBeanList) {

            @Override
            protected void convert(ViewHolder holder, ProductFieldBean bean, int position) {
                bindFieldItem(holder, bean, position);
            }

            private void bindFieldItem(ViewHolder holder, ProductFieldBean productField, int position) {
                holder.setText(R.id.tv_name, productField.getDisplayName());
                holder.setText(R.id.tv_value, productField.getValue());
            }
        };
        recyclerView.setAdapter(fieldAdapter);
        // The divider for the grid shows only when the field list has entries; a null list also
        // hides it.
        boolean isRecycleVisible = fieldBeanList != null && fieldBeanList.size() > 0;
        view.findViewById(R.id.line_recycle).setVisibility(isRecycleVisible ? View.VISIBLE : View.GONE);


        //商品图片
        if (productBean.getIm_age() == null) {
            ivProduct.setVisibility(View.GONE);
        } else {
            ivProduct.setVisibility(View.VISIBLE);
            //图片为空
            if (StringUtils.isEmpty(productBean.getImageUrl())) {
                ImageLoader.load(ivProduct, R.drawable.icon_sale_product,null);
            } else {
                ImageLoader.load(ivProduct, productBean.getImageUrl(),null);
            }
        }
        //名称
        tvProductName.setText(productBean.getDataName());
        //成本价
        ProductFieldBean costPriceBean = productBean.getCost_price();
        if (costPriceBean == null) {
            // INVISIBLE rather than GONE keeps the cost-price row's space in the layout.
            tvCostPrice.setVisibility(View.INVISIBLE);
        } else {
            tvCostPrice.setVisibility(View.VISIBLE);
            // The text is name, a colon, two spaces and the value; the span starts at name length
            // + 1, just after the colon, so only the spaces and the value are colored.
            SpannableString spannableString = new SpannableString(costPriceBean.getDisplayName() + ":  " + costPriceBean.getValue());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_org)),
                    costPriceBean.getDisplayName().length() + 1, spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvCostPrice.setText(spannableString);
        }
        //售价
        ProductFieldBean priceBean = productBean.getSell_price();
        //折扣
        ProductFieldBean discountBean = productBean.getDis_count();
        //数量
        final ProductFieldBean countBean = productBean.getCountBean();
        //税率
        final ProductFieldBean taxBean = productBean.getTax_rate();
        //扩展属性
        ProductFieldBean attrBean = productBean.getExtend_attr();
        //商品金额
        ProductFieldBean itemSumBean = productBean.getSub_total();

        // All five rows are built even when their field is missing, so the listeners attached
        // below always have views; only rows whose field exists go into fieldRows.
        final InputView inputPrice = new InputView(context);
        final InputView inputDiscount = new InputView(context, "折扣(%)", "0");
        final PlusReduceView countView = new PlusReduceView(context);
        final InputView inputTax = new InputView(context, "税率(%)", "0");
        final InputView inputItemSum = new InputView(context);
        //往list增加字段
        if (priceBean != null) {
            inputPrice.setTitleText(priceBean.getDisplayName());
            inputPrice.setText(priceBean.getValue());
            fieldRows.add(inputPrice);
        }
        if (discountBean != null) {
            // The discount box shows the product's numeric discount, not the field bean's value as
            // the other rows do.
            inputDiscount.setText(String.valueOf(productBean.getDiscout()));
            inputDiscount.setTitleText(discountBean.getDisplayName());
            fieldRows.add(inputDiscount);
        }
        if (countBean != null) {
            // Integer.parseInt requires the count field's value to be a whole number.
            countView.setText(Integer.parseInt(countBean.getValue()));
            countView.setTitleText(countBean.getDisplayName());
            fieldRows.add(countView);
        }
        if (taxBean != null) {
            inputTax.setTitleText(taxBean.getDisplayName());
            inputTax.setText(taxBean.getValue());
            fieldRows.add(inputTax);
        }
        if (attrBean != null) {
            rlAttr.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_attr).setVisibility(View.VISIBLE);
            //设置扩展属性
            setExtendAttrValue(attrBean.getValue());
            rlAttr.setOnClickListener(BottomEditProductOptionClickListener.create(this));
        }
        if (itemSumBean != null) {
            inputItemSum.setTitleText(itemSumBean.getDisplayName());
            inputItemSum.setText(itemSumBean.getValue());
            fieldRows.add(inputItemSum);
        }
        // 输入框排版
        for (int i = 0; i < fieldRows.size(); i++) {
            if (i % 2 != 0) {
                fieldRows.get(i).setPadding(DensityUtils.dp2px(15), 0, 0, 0);
                fieldRows.get(i).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (i == 0 || i == 1) {
                linTop.addView(fieldRows.get(i));
            } else if (i == 2 || i == 3) {
                linCenter.addView(fieldRows.get(i));
            } else {
                line.setVisibility(View.VISIBLE);
                linBottom.setVisibility(View.VISIBLE);
                linBottom.addView(fieldRows.get(i));
            }
        }
        //备注
        if (productBean.getMe_mo() == null) {
            etMemo.setVisibility(View.GONE);
        } else {
            etMemo.setText(productBean.getMemo());
        }
        //商品金额
        if (StringUtils.isEmpty(productBean.getItemSum())) {
            recalcItemSum(productBean);
        }
        //设置商品金额
        inputItemSum.setText(productBean.getItemSumFigure());
        tvSum.setText("￥" + productBean.getItemSum());
        //确认
        btnSure.setOnClickListener(BottomEditProductSaveClickListener.create(this, inputItemSum, etMemo, inputPrice, inputDiscount, countView));
        inputPrice.setOnFocusListener("0", "0");
        inputDiscount.setOnFocusListener("100", "0");
        inputTax.setOnFocusListener("0", "0");
        inputItemSum.setOnFocusListener("0", "0");
        //价格监听
        inputPrice.setOnTextChangeListener(BottomEditProductPriceTextListener.create(this, inputPrice, inputItemSum, tvSum));
        inputDiscount.setOnTextChangeListener(BottomEditProductQuantityTextListener.create(this, inputDiscount, inputItemSum, tvSum));
        //税率监听
        inputTax.setOnTextChangeListener(BottomEditProductFieldTextListener.create(this, inputTax, taxBean, inputItemSum, tvSum));
        //计数监听
        countView.setOnTextChangeListener(BottomEditProductPlusReduceTextListener.create(this, countBean, countView, inputItemSum, tvSum));
        //商品金额监听
        inputItemSum.setOnTextChangeListener(BottomEditProductDiscountTextListener.create(this, inputItemSum, tvSum, inputDiscount));
        //退出dialog
        ivDismiss.setOnClickListener(BottomEditProductClickListener.create(this));
        // Puts the cursor at the end of the price text.
        inputPrice.setSelection(inputPrice.getTextValue().length());
        dialog.setContentView(view);
        // The behavior is taken from the view's parent, which exists only after setContentView, so
        // this must stay last; onStart uses it to expand the sheet.
        sheetBehavior = BottomSheetBehavior.from((View) view.getParent());
    }

    /**
     * 设置扩展属性
     */
    private void setExtendAttrValue(String value) {
        // The value is written into the extend_attr field before getExtendAttrShowText is read, so
        // the label reflects it; empty text hides the label.
        extendValue = value;
        if (productBean.getExtend_attr() != null) {
            productBean.getExtend_attr().setValue(this.extendValue);
        }
        String text = productBean.getExtendAttrShowText();
        extendAttrView.setText(text);
        if (!TextUtils.isEmpty(text)) {
            extendAttrView.setVisibility(View.VISIBLE);
        } else {
            extendAttrView.setVisibility(View.GONE);
        }
    }

    /**
     * 修改扩展属性
     */
    final void openExtendAttrEditor(View view) {
        // The current value goes out as "extendValue", and the result comes back under the same
        // key with request code 899 in onActivityResult.
        Intent intent = new Intent(getActivity(), AddExtendAttrActivity.class);
        intent.putExtra("productId", productBean.getProductId());
        intent.putExtra("extendValue", extendValue);
        startActivityForResult(intent, 899);
    }

    /**
     * 设置回调
     */
    public void setProductEditListener(ProductEditListener productEditListener) {
        this.productEditListener = productEditListener;
    }

    /**
     * 重新计算商品单条金额
     */
    public void recalcItemSum(ProductListsResult.ProductBean product) {
        // 单条商品折扣
        double disCount = DecimalUtils.divide(product.getDiscout(), Double.parseDouble("100"));
        //基础金额
        BigDecimal sumBase;
        //税率
        ProductFieldBean tax = product.getTax_rate();
        // Tax stays 0 when the field is missing or empty; otherwise its percent is divided by 100,
        // like the discount.
        double taxRate = 0;
        if (tax != null && !StringUtils.isEmpty(tax.getValue())) {
            taxRate = DecimalUtils.divide(Double.parseDouble(tax.getValue()), Double.parseDouble("100"));
        }
        //金额基础计算
        sumBase = DecimalUtils.multiply(product.getSellPrice(), String.valueOf(disCount));//售价*折扣
        // Item sum = price × discount/100 × count × (1 + tax/100): price 25, discount 90, count 2
        // and tax 10 give 22.5, then 45, then 45 + 4.5 = 49.5, which is then formatted with
        // digits. The result is stored on the product passed in, and callers read it back through
        // getItemSum and getItemSumFigure.
        sumBase = DecimalUtils.multiply(product.getCount() + "", String.valueOf(sumBase));//数量*单价
        //金额乘税率计算，金额乘税率加上金额
        product.setItemSum(DecimalUtils.format(DecimalUtils.add(DecimalUtils.multiply(sumBase + "", taxRate + "") + "", sumBase + ""), digits));
        Logger.log(product.getItemSum() + "------------------");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor started with code 899 updates the attribute.
        if (requestCode == 899 && resultCode == Activity.RESULT_OK) {
            String temp = data.getStringExtra("extendValue");
            setExtendAttrValue(temp);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The views are built here and installed through the dialog's setContentView.
        setupViews(dialog);
        return dialog;
    }


    void hideKeyboardAndDismiss(View view) {
        // Closes the same way as a successful save, but nothing is written to the product.
        KeyboardUtils.hideKeyboard(getActivity());
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sheetBehavior != null) {
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at its
            // peek height; the null check covers a start before setupViews has run.
            sheetBehavior.setState(3);
        }
    }

}
