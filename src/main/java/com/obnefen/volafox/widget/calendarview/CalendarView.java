package com.obnefen.volafox.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.util.Calendar;

/**
 * One page of the paging calendar: a month (six weeks, the days of the months around it in grey)
 * or a single week, weeks starting on Sunday. Today's number is coloured, the selected day is a
 * filled circle and a day with plans has a dot. A tap selects a day; a swipe up folds the calendar
 * to its week ("open": the list below shows), a swipe down unfolds the month.
 * CalendarViewBuilder makes the pages and tells each which month or week to show.
 */
public class CalendarView extends View {

    public static final int MONTH_STYLE = 0;
    public static final int WEEK_STYLE = 1;

    private static final int MONTH_ROWS = 6;

    private final CalendarViewBuilder builder;
    private final int cellHeight;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int otherMonthColor = Color.parseColor("#BBBBBB");
    private final int accentColor;

    private CustomDate showDate = new CustomDate();
    private OnTouchStatusListener touchStatusListener;
    private float downX;
    private float downY;

    CalendarView(Context context, CalendarViewBuilder builder) {
        super(context);
        this.builder = builder;
        cellHeight = DensityUtils.dp2px(context, 44);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textColor = ContextCompat.getColor(context, R.color.font_color_black);
        accentColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    CalendarViewBuilder getBuilder() {
        return builder;
    }

    void setOnTouchStatusListener(OnTouchStatusListener listener) {
        this.touchStatusListener = listener;
    }

    /**
     * Shows the month or week around date.
     */
    void show(CustomDate date) {
        showDate = date;
        requestLayout();
        invalidate();
    }

    /**
     * Makes the pager as high as this page's rows; a ViewPager does not follow its pages' height.
     */
    void fitParentHeight() {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            int height = rows() * cellHeight;
            if (params != null && params.height != height) {
                params.height = height;
                parent.setLayoutParams(params);
            }
        }
    }

    private int rows() {
        return builder.getStyle() == MONTH_STYLE ? MONTH_ROWS : 1;
    }

    /** The Sunday the first row starts on. */
    private Calendar firstCell() {
        Calendar first = showDate.toCalendar();
        if (builder.getStyle() == MONTH_STYLE) {
            first.set(Calendar.DAY_OF_MONTH, 1);
        }
        first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * cellHeight);
        builder.onCellHeightMeasured(cellHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        String today = new CustomDate().showDateFormat();
        String selected = builder.getSelectedDate().showDateFormat();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        Calendar day = firstCell();
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++) {
                CustomDate date = new CustomDate(day);
                float centerX = (column + 0.5f) * cellWidth;
                float centerY = (row + 0.5f) * cellHeight;
                float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
                boolean isSelected = date.showDateFormat().equals(selected);
                if (isSelected) {
                    circlePaint.setColor(accentColor);
                    canvas.drawCircle(centerX, centerY, cellHeight * 0.4f, circlePaint);
                    textPaint.setColor(Color.WHITE);
                } else if (date.showDateFormat().equals(today)) {
                    textPaint.setColor(accentColor);
                } else if (builder.getStyle() == MONTH_STYLE && date.month != showDate.month) {
                    textPaint.setColor(otherMonthColor);
                } else {
                    textPaint.setColor(textColor);
                }
                canvas.drawText(String.valueOf(date.day), centerX, baseline, textPaint);
                if (builder.hasPlans(date)) {
                    circlePaint.setColor(isSelected ? Color.WHITE : accentColor);
                    canvas.drawCircle(centerX, centerY + cellHeight * 0.28f, cellHeight * 0.05f, circlePaint);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    onTap(event.getX(), event.getY());
                } else if (Math.abs(dy) > Math.abs(dx) && touchStatusListener != null) {
                    touchStatusListener.statusChange(dy < 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(rows() - 1, (int) (y / cellHeight));
        Calendar day = firstCell();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        builder.select(new CustomDate(day));
    }

    public interface CallBack {
        /** The page turned to another month or week; date is the day now in the middle of it. */
        void changeDate(CustomDate date);

        void clickDate(CustomDate date);

        void onMesureCellHeight(int cellHeight);
    }

    public interface OnTouchStatusListener {
        /** isOpen: the calendar folded to a week so the list shows; false: the month unfolded. */
        void statusChange(boolean isOpen);
    }
}
