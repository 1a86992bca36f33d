/*
 * Maps one position space over the groups of rows by subtracting the counts of the groups before a
 * position. The wrapped adapter keeps working in its own indexes for view types, ids, binds and
 * change notices. Header and footer rows get reserved view types and a FixedViewHolder that is
 * never bound, so each view shows as given. The owning LRecyclerView supplies the refresh header
 * and load-more footer through the package-private setters.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter for an LRecyclerView. The rows are, in order: the pull-to-refresh
 * header (once the adapter is set on an LRecyclerView), the added headers, the wrapped adapter's
 * rows, the added footers and the load-more footer (while loading more is enabled). Changes
 * notified on the wrapped adapter are passed on with the headers counted in.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's own view types must avoid 10000, 10001 and the header and footer
     * ranges in use, because onCreateViewHolder tests those first.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 10001;
    /** Added header i has view type TYPE_HEADER_FIRST + i, added footer i TYPE_FOOTER_FIRST + i. */
    private static final int TYPE_HEADER_FIRST = 10002;
    private static final int TYPE_FOOTER_FIRST = 20002;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View refreshHeader;
    private View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Shifts each range by the current header count. With the refresh header and two added
        // headers, an insert at inner position 0 is passed on as an insert at 3.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Adding a view shifts the position of every later row, so the whole list is notified.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /** The first added header, or null when none was added. */
    public View getHeaderView() {
        return headerViews.isEmpty() ? null : headerViews.get(0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void setRefreshHeader(View refreshHeader) {
        this.refreshHeader = refreshHeader;
        notifyDataSetChanged();
    }

    void setLoadMoreFooter(View loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
        notifyDataSetChanged();
    }

    /** The rows before the wrapped adapter's first one. */
    public int getHeadersCount() {
        // The refresh header counts as one row once set; with two added headers this gives 3.
        return (refreshHeader == null ? 0 : 1) + headerViews.size();
    }

    @Override
    public int getItemCount() {
        // E.g. refresh header, one added header, five inner rows, no added footers and the
        // load-more footer give 1 + 1 + 5 + 0 + 1 = 8 rows.
        return getHeadersCount() + innerAdapter.getItemCount() + footerViews.size()
                + (loadMoreFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Peels off the groups in order. With the eight rows above, position 7 becomes index 6
        // after the refresh header and 5 after the added header. It becomes 0 after the five inner
        // rows, and with no added footers it is the load-more footer.
        int index = position;
        if (refreshHeader != null) {
            if (index == 0) {
                return TYPE_REFRESH_HEADER;
            }
            index--;
        }
        if (index < headerViews.size()) {
            return TYPE_HEADER_FIRST + index;
        }
        index -= headerViews.size();
        if (index < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(index);
        }
        index -= innerAdapter.getItemCount();
        if (index < footerViews.size()) {
            return TYPE_FOOTER_FIRST + index;
        }
        return TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int index = position - getHeadersCount();
        // Only the wrapped adapter's rows have ids; header and footer rows report none.
        if (index >= 0 && index < innerAdapter.getItemCount()) {
            return innerAdapter.getItemId(index);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedViewHolder(refreshHeader);
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new FixedViewHolder(loadMoreFooter);
        }
        // The reserved range is turned back into the index of the header view it was made from.
        if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + headerViews.size()) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_FIRST));
        }
        if (viewType >= TYPE_FOOTER_FIRST && viewType < TYPE_FOOTER_FIRST + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER_FIRST));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list makes the wrapped adapter do a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int index = position - getHeadersCount();
        // Header and footer holders are left untouched; only the wrapped adapter's rows are bound.
        if (index < 0 || index >= innerAdapter.getItemCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, index, payloads);
        if (onItemClickListener != null) {
            // This is set after the wrapped adapter's bind, so it replaces any click listener that
            // bind put on the row's root view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so rows inserted or removed since the
                    // bind are counted. Subtracting the headers gives the wrapped adapter's index.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - getHeadersCount());
                }
            });
        }
    }

    /**
     * The holder of a header or footer view, which is never rebound. A view inflated without a
     * parent gets the list's full width.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
