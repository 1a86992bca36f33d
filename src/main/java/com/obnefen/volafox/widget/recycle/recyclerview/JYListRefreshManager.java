package com.obnefen.volafox.widget.recycle.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;
import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a paged list on an LRecyclerView: the screen names the row layout, fills a row, requests
 * a page and opens a row (IJYListRefreshManager); the manager keeps the rows, asks for page 1 on a
 * refresh and for the next page when scrolled to the end, and takes each answer through
 * loadDataSucess or loadDataFailure. Pages count from 1, PAGE_SIZE rows each; the answer's total is
 * the number of pages, so the page numbered total is the last. With a no-data page set, that page
 * stands in for an empty list: its text after an empty answer, an error after a failed one.
 */
public class JYListRefreshManager<T> {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;

    private final LRecyclerView recyclerView;
    private final IJYListRefreshManager<T> callback;
    private final List<T> datas = new ArrayList<>();
    private final CommonAdapter<T> adapter;
    private final LRecyclerViewAdapter lAdapter;
    private CommonLoadingDataPage noDataLayout;
    /** The page last asked for. */
    private int pageIndex = FIRST_PAGE;

    public JYListRefreshManager(Context context, LRecyclerView recyclerView, final IJYListRefreshManager<T> callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        adapter = new CommonAdapter<T>(context, callback.getItemLayoutId(), datas) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                callback.convert(holder, t, position);
            }
        };
        lAdapter = new LRecyclerViewAdapter(adapter);
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                callback.onItemClick(view, position, datas.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(lAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                JYListRefreshManager.this.recyclerView.setNoMore(false);
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
            }
        });
    }

    /** Reloads from page 1, showing the refresh header. */
    public void loadFirstPageData() {
        if (noDataLayout != null && datas.isEmpty()) {
            noDataLayout.showLoadingPage();
        }
        recyclerView.refresh();
    }

    /** Asks for the page last asked for again (page 1 before any other). */
    public void loadData() {
        callback.loadData(pageIndex, PAGE_SIZE);
    }

    /** The answer to the last request: its rows, and total, the number of pages. */
    public void loadDataSucess(int total, List<T> list) {
        if (pageIndex == FIRST_PAGE) {
            datas.clear();
        }
        // an empty page may come without its list
        if (list != null) {
            datas.addAll(list);
        }
        if (noDataLayout != null) {
            noDataLayout.showEmptyPage();
        }
        recyclerView.refreshComplete(PAGE_SIZE);
        recyclerView.setNoMore(pageIndex >= total);
        adapter.notifyDataSetChanged();
    }

    /**
     * The last request failed. An empty list gives way to the error page; else the footer offers
     * to ask for the same page again.
     */
    public void loadDataFailure() {
        recyclerView.refreshComplete(PAGE_SIZE);
        if (datas.isEmpty()) {
            if (noDataLayout != null) {
                noDataLayout.showErrorPage();
            }
        } else {
            recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    loadData();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    /** The page shown instead of an empty list, with its text for no data. */
    public void setNoDataLayout(CommonLoadingDataPage layout, String text) {
        noDataLayout = layout;
        layout.setNoDataReason(text);
        recyclerView.setEmptyView(layout);
    }

    public void setNoDataLayoutText(CommonLoadingDataPage layout, String text) {
        layout.setNoDataReason(text);
    }

    /** Adds a header above the rows; null (a header already added) adds nothing. */
    public void addHeader(View header) {
        if (header != null) {
            lAdapter.addHeaderView(header);
        }
    }

    public LRecyclerViewAdapter getLAdapter() {
        return lAdapter;
    }

    /** What a list screen gives its JYListRefreshManager. */
    public interface IJYListRefreshManager<T> {
        int getItemLayoutId();

        /** Fills a row; position counts the list's headers too. */
        void convert(ViewHolder holder, T item, int position);

        /**
         * Requests page pageIndex (from 1) of pageSize rows; the answer goes to loadDataSucess or
         * loadDataFailure.
         */
        void loadData(int pageIndex, int pageSize);

        /** position is the row's index among the rows. */
        void onItemClick(View view, int position, T item);
    }
}
