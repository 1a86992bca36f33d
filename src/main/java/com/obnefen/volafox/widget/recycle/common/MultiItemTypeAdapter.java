package com.obnefen.volafox.widget.recycle.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter over a list, whose rows take their layout by view type: a subclass names
 * the layout of each type and fills a row in convert. A tap on a row goes to the
 * OnItemClickListener with the row's item.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    private OnItemClickListener<T> mOnItemClickListener;

    /** Rows that a wrapping adapter puts before this adapter's rows, as seen at the last bind. */
    private int mHeaderCount;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** The layout of the rows of a view type. */
    protected abstract int getLayoutId(int viewType);

    /**
     * Fills a row. position is the holder's adapter position: inside an LRecyclerViewAdapter it
     * counts the wrapper's headers too.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, getLayoutId(viewType));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    int index = position - mHeaderCount;
                    if (position == RecyclerView.NO_POSITION || index < 0 || index >= getItemCount()) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(index), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            mHeaderCount = adapterPosition - position;
        }
        convert(holder, mDatas.get(position), adapterPosition);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }
}
