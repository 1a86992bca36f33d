/*
 * Compound view that inflates the common_detail_buttons layout into itself and binds its reject,
 * agree and comment text views through ButterKnife. This class sets no click listeners; the bound
 * fields are left for code in this package to use.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnefen.volafox.R;

public class CommonDetailButtons extends LinearLayout {
    @BindView(R.id.common_detail_btn_reject)
    TextView mBtnReject;
    @BindView(R.id.common_detail_btn_agree)
    TextView mBtnAgree;
    @BindView(R.id.common_detail_btn_comment)
    TextView mBtnComment;

    public CommonDetailButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children are added to this view and the returned
        // view is this one, so binding searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_buttons, this, true);
        ButterKnife.bind(this, view);
    }
}
