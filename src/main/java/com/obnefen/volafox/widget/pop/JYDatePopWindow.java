/*
 * Drop-down popup for picking a date filter. It holds a three-column grid of preset FilterDateBean
 * names and a custom panel with begin and end date fields. Tapping a date field records which
 * field is active in isBegin and opens a date picker; the picker's callback writes the chosen day
 * into that field. The confirm button passes both fields' current text to OnDateSelectListener and
 * then closes the popup. Clicks on preset items go to whatever listener setOnItemClick installed.
 * The context must be a FragmentActivity, because showDatePicker casts it to one to get the
 * fragment manager.
 */
package com.obnefen.volafox.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.filter.bean.FilterDateBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class JYDatePopWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private RecyclerView recycle;
    private CommonAdapter<FilterDateBean> adapter;


    private LinearLayout ll_filter_custom;
    private TextView beginDate;
    private TextView endDate;
    private Button btnSure;

    private OnDateSelectListener onDateSelectListener;

    /**
     * Shared between the field click handlers and the picker callback. The callback reads it when
     * a day is picked, so the field tapped last receives the date.
     */
    private boolean isBegin = true;

    public JYDatePopWindow(Activity context, List<FilterDateBean> list) {
        this.context = context;
        //window布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.date_popup_window, null);

        //---------------------------自定义日期界面------------------------------------
        ll_filter_custom = (LinearLayout) contentView.findViewById(R.id.ll_filter_custom);
        beginDate = (TextView) contentView.findViewById(R.id.tv_begin_date);
        endDate = (TextView) contentView.findViewById(R.id.tv_end_date);
        btnSure = (Button) contentView.findViewById(R.id.btn_sure);
        //---------------------------日期筛选列表------------------------------------
        recycle = (RecyclerView) contentView.findViewById(R.id.recycle);
        // Each grid cell shows only the bean's name; what a click does is left to the listener
        // given to setOnItemClick.
        adapter = new CommonAdapter<FilterDateBean>(context,
                R.layout.item_date_filter, list) {
            @Override
            protected void convert(ViewHolder holder, final FilterDateBean name, int position) {
                holder.setText(R.id.tv_name, name.getName());

            }
        };
        //设置间距
        recycle.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(context, 14.0F)));

        recycle.setLayoutManager(new GridLayoutManager(context, 3));
        recycle.setAdapter(adapter);

        //---------------------------事件处理------------------------------------

        //开始时间
        beginDate.setOnClickListener(view -> {
            isBegin = true;

            showDatePicker();
        });

        //结束时间
        endDate.setOnClickListener(view -> {
            isBegin = false;

            showDatePicker();

        });

        //自定义确认
        btnSure.setOnClickListener(view -> {
            if (onDateSelectListener != null) {
                // Sends whatever text the two fields hold, even if no date was picked.
                onDateSelectListener.dateListener(beginDate.getText().toString(),
                        endDate.getText().toString());
            }

            dismiss();
        });

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(contentView);

        //设置pop宽高

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置外部可点击
        this.setOutsideTouchable(true);

        // 设置弹出窗口可获取焦点
        this.setFocusable(true);

        this.update();
        // Colour value 0 is fully transparent, so the popup gets a non-null background that draws
        // nothing.
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        // Opens the picker on today's date. Date.getYear counts from 1900, hence the +1900, and
        // getMonth is zero-based, which matches what the picker expects.
        Date date = new Date();
        DialogUtils.showDatePicker(date.getYear() + 1900,
                date.getMonth(),
                date.getDate(),
                ((FragmentActivity) context).getSupportFragmentManager(),
                (view1, year, month, dayOfMonth) -> {
                    // The callback's month is zero-based, so +1 converts it for display: month 0
                    // with day 5 is shown as year/1/5.
                    String format = year + "/" + (month + 1) + "/" + dayOfMonth;
                    Logger.log("选择的日期：  " + format);
                    if (isBegin) {
                        beginDate.setText(format);

                    } else {
                        endDate.setText(format);
                    }
                });
    }

    public void setOnItemClick(MultiItemTypeAdapter.OnItemClickListener onItemClick) {
        adapter.setOnItemClickListener(onItemClick);
    }

    public void setSelectDateListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the popup is open closes it instead of showing it
        // again.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * 点击自定义时，显示
     */
    public void showCustom() {
        // Only GONE counts as hidden. A panel that is VISIBLE or INVISIBLE is switched to GONE.
        if (ll_filter_custom.getVisibility() == View.GONE) {
            ll_filter_custom.setVisibility(View.VISIBLE);
        } else {
            ll_filter_custom.setVisibility(View.GONE);
        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // With this margin on all four sides, two neighbouring cells end up 2×space apart,
            // while the outer edges get a single space.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

        }
    }

    /**
     * 点击确定时，回调传递开始和结束日期
     */
    public interface OnDateSelectListener {
        void dateListener(String beginDate, String endDate);

    }
}
