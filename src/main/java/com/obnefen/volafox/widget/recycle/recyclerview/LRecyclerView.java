package com.obnefen.volafox.widget.recycle.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

/**
 * A RecyclerView list that is pulled down to refresh and loads more when scrolled to its end. Its
 * adapter is an LRecyclerViewAdapter, which gets the refresh header and the load-more footer. The
 * owner ends a load with refreshComplete, and marks the last page with setNoMore(true). An empty
 * view, when set, stands in for the list while the wrapped adapter has no rows.
 */
public class LRecyclerView extends RecyclerView {

    /** The header grows by a third of the finger's way. */
    private static final float DRAG_RATE = 3f;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader refreshHeader;
    private LoadingFooter loadingFooter;
    private LRecyclerViewAdapter wrapAdapter;
    private View emptyView;
    private float lastY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadingFooter = new LoadingFooter(context);
    }

    /** Takes an LRecyclerViewAdapter. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        wrapAdapter = (LRecyclerViewAdapter) adapter;
        wrapAdapter.setRefreshHeader(refreshHeader);
        wrapAdapter.setLoadMoreFooter(loadMoreEnabled ? loadingFooter : null);
        wrapAdapter.registerAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.setLoadMoreFooter(enabled ? loadingFooter : null);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Shows "network error, tap to retry" in the footer; a tap shows loading again and calls the
     * listener.
     */
    public void setOnNetWorkErrorListener(final OnNetWorkErrorListener listener) {
        loadingFooter.setState(LoadingFooter.STATE_NETWORK_ERROR);
        loadingFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingFooter.getState() == LoadingFooter.STATE_NETWORK_ERROR) {
                    loadingMore = true;
                    loadingFooter.setState(LoadingFooter.STATE_LOADING);
                    listener.reload();
                }
            }
        });
    }

    /** The view shown instead of the list while the wrapped adapter has no rows. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /** Shows the refresh header as refreshing and calls the refresh listener. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshListener == null) {
            return;
        }
        startRefresh();
        scrollToPosition(0);
    }

    /** Ends a refresh or a load of more; see setNoMore for the last page. */
    public void refreshComplete() {
        refreshComplete(0);
    }

    /**
     * Ends a refresh or a load of more: the footer shows nothing again, or "no more" after the last
     * page. pageSize, the owner's page size, needs no use here, as the footer hides between loads
     * whatever the number of rows.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        }
        loadingMore = false;
        loadingFooter.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_NORMAL);
    }

    /** true: the last page is shown; the footer says so and no more is loaded. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        loadingFooter.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_NORMAL);
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setRefreshing();
        refreshListener.onRefresh();
    }

    private void checkEmpty() {
        if (emptyView != null) {
            boolean empty = wrapAdapter.getInnerAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /** The refresh header is on screen, so the list is scrolled to its top. */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && refreshListener != null && !refreshing && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && refreshListener != null && !refreshing && isOnTop()
                        && refreshHeader.releaseAction()) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled
                || refreshing || loadingMore || noMore
                || loadingFooter.getState() != LoadingFooter.STATE_NORMAL) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0 && lastVisible >= wrapAdapter.getItemCount() - 1
                && wrapAdapter.getInnerAdapter().getItemCount() > 0) {
            loadingMore = true;
            loadingFooter.setState(LoadingFooter.STATE_LOADING);
            loadMoreListener.onLoadMore();
        }
    }
}
