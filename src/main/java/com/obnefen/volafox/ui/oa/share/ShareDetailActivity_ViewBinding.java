package com.obnefen.volafox.ui.oa.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
    protected T target;

    private View addCommentButton;

    private View loveButton;

    @UiThread
    public ShareDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.addComment, "method 'onAddComment'");
        addCommentButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddComment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_love, "method 'onLoveClick'");
        loveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoveClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        addCommentButton.setOnClickListener(null);
        addCommentButton = null;
        loveButton.setOnClickListener(null);
        loveButton = null;

        this.target = null;
    }
}
