/*
 * Row view that shows a title and a content value, with a divider line. It inflates
 * common_detail_item into itself, binds the two text views and the divider through ButterKnife,
 * and fills them from the itemTitle, itemValue and itemValueColor XML attributes. After
 * construction, callers change the content's text and color, make it single-line with an ellipsis,
 * change the title, hide or show the divider, and read the content back as a String.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnefen.volafox.R;

public class CommonDetailItem extends LinearLayout {
    @BindView(R.id.common_item_tv_title)
    TextView mCommonItemTvTitle;
    @BindView(R.id.common_item_tv_content)
    TextView mCommonItemTvContent;
    @BindView(R.id.comment_line)
    View line;
    public CommonDetailItem(Context context) {
        // With null attrs, no styled attribute has a value, so the fallbacks noted in the
        // constructor apply.
        this(context,null);
    }

    public CommonDetailItem(Context context, AttributeSet attrs) {
        super(context,attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_item, this,true);
        ButterKnife.bind(this, view);
        // A missing title or content gives null text, and a missing color falls back to black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDetailItem);
        String title = typedArray.getString(R.styleable.CommonDetailItem_itemTitle);
        String content = typedArray.getString(R.styleable.CommonDetailItem_itemValue);
        int color = typedArray.getColor(R.styleable.CommonDetailItem_itemValueColor, Color.BLACK);
        // The TypedArray must not be used after recycle, so every read comes before this line.
        typedArray.recycle();
        mCommonItemTvTitle.setText(title);
        mCommonItemTvContent.setText(content);
        mCommonItemTvContent.setTextColor(color);
    }

    public void setContentSingleLine(){
        // Single-line mode with END ellipsizing cuts long content with a trailing ellipsis instead
        // of wrapping it onto more lines.
        mCommonItemTvContent.setSingleLine();
        mCommonItemTvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    public String getContentText(){
        // A TextView stores null text as empty text, so this returns "" rather than null when no
        // content was set.
        return mCommonItemTvContent.getText().toString();
    }

    public void setContentText(CharSequence charSequence){
        mCommonItemTvContent.setText(charSequence);
    }

    public void setContentTextColor(int color){
        mCommonItemTvContent.setTextColor(color);
    }

    public void setLineViewVisibility(int visibility) {
        // After the binding is cleared line is null, and the check turns this call into a no-op
        // then.
        if (line != null) {
            line.setVisibility(visibility);
        }
    }

    public void setTitleText(String text){
        mCommonItemTvTitle.setText(text);
    }
}
