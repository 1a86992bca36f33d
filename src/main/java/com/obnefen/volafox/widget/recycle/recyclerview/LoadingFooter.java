/*
 * Keeps one state, from which setState derives the content's and spinner's visibility and the
 * text. LRecyclerView reads getState to decide whether a tap may retry and whether more may be
 * loaded.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * The load-more row at the end of an LRecyclerView: empty (no height) until it loads, then
 * "loading", "no more" or "network error, tap to retry".
 */
class LoadingFooter extends LinearLayout {

    /**
     * The states setState takes; the value is stored as given and returned by getState.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;
    static final int STATE_NETWORK_ERROR = 3;

    private final View content;
    private final ProgressBar progress;
    private final TextView text;
    private int state;

    LoadingFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lrecycler_loading_footer, this);
        content = findViewById(R.id.lrecycler_footer_content);
        progress = (ProgressBar) findViewById(R.id.lrecycler_footer_progress);
        text = (TextView) findViewById(R.id.lrecycler_footer_text);
        // Applies the starting state so the views match getState from the first layout.
        setState(STATE_NORMAL);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        // Only STATE_NORMAL hides the content, and GONE leaves the footer row without height.
        content.setVisibility(state == STATE_NORMAL ? GONE : VISIBLE);
        // The spinner shows only while loading; the other visible states show text alone.
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_LOADING:
                text.setText(R.string.lrecycler_loading);
                break;
            case STATE_NO_MORE:
                text.setText(R.string.lrecycler_no_more);
                break;
            case STATE_NETWORK_ERROR:
                text.setText(R.string.lrecycler_network_error);
                break;
            default:
                text.setText("");
                break;
        }
    }
}
