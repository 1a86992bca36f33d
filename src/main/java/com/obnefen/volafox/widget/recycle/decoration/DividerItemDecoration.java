/*
 * Reserves a strip below each row but the last and paints it in one colour. getItemOffsets makes
 * the gap and onDraw fills it; both skip the same final position, so no stripe is drawn where no
 * gap was made.
 */
package com.obnefen.volafox.widget.recycle.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour under each row of a vertical list, but the last one. Made with the Builder.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    private DividerItemDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // state counts every row of the adapter set on the list, so when that adapter wraps
        // another, the row left out is the wrapper's final position, whatever that row holds.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The stripe begins below the child's bottom margin, where the offset from
            // getItemOffsets starts, and spans the list's width inside its padding.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private int color = 0xFFE5E5E5;
        private int height;

        /**
         * E.g. density 3 gives 1.5, rounded to 2 px; density 1 gives 0.5, rounded to 1; density
         * 0.75 gives 0.375, rounded to 0 and raised to 1.
         */
        public Builder(Context context) {
            // half a dp, but at least one pixel
            height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(color, height);
        }
    }
}
