package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * The page a list shows in place of its rows: loading, no data (with its reason) or a load error.
 * It starts on "no data". Its owner decides when it is visible, or hands it to an LRecyclerView
 * as the empty view.
 */
public class CommonLoadingDataPage extends LinearLayout {

    private final ImageView icon;
    private final ProgressBar progress;
    private final TextView text;
    private String noDataReason;
    private int noDataIcon = R.drawable.icon_loading_page_no_data;
    private boolean showingEmpty;

    public CommonLoadingDataPage(Context context) {
        this(context, null);
    }

    public CommonLoadingDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.common_loading_data_page, this);
        icon = (ImageView) findViewById(R.id.iv_loading_page_icon);
        progress = (ProgressBar) findViewById(R.id.pb_loading_page);
        text = (TextView) findViewById(R.id.tv_loading_page_text);
        noDataReason = context.getString(R.string.loading_page_no_data);
        showEmptyPage();
    }

    public void showLoadingPage() {
        showingEmpty = false;
        icon.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        text.setText(R.string.loading_page_loading);
    }

    public void showEmptyPage() {
        showingEmpty = true;
        progress.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(noDataIcon);
        text.setText(noDataReason);
    }

    public void showErrorPage() {
        showingEmpty = false;
        progress.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.icon_loading_page_error);
        text.setText(R.string.loading_page_error);
    }

    /** The text of the no-data page. */
    public void setNoDataReason(String reason) {
        noDataReason = reason;
        if (showingEmpty) {
            text.setText(reason);
        }
    }

    /** The picture of the no-data page (a drawable resource). */
    public void setNoDataIcon(int iconRes) {
        noDataIcon = iconRes;
        if (showingEmpty) {
            icon.setImageResource(iconRes);
        }
    }

    /** A tap on the page, e.g. to load again after an error. */
    public void setLayoutClickLoadData(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
