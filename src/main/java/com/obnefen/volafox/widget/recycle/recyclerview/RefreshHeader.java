/*
 * Grows and shrinks by changing the height of its content view. While pulled, the state follows
 * that height; refreshing and done are set directly. LRecyclerView feeds damped finger moves to
 * onMove, asks releaseAction on lift, and calls setRefreshing or refreshComplete around a refresh.
 * The animated collapse after a refresh returns the state to STATE_NORMAL once the height reaches
 * zero.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * The pull-to-refresh row at the top of an LRecyclerView. It is as tall as it has been pulled;
 * pulled past its full height it offers to refresh on release, and while refreshing it stays at
 * its full height.
 */
class RefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final View content;
    private final ProgressBar progress;
    private final TextView text;
    private final int fullHeight;
    private int state = STATE_NORMAL;

    RefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lrecycler_refresh_header, this);
        content = findViewById(R.id.lrecycler_header_content);
        progress = (ProgressBar) findViewById(R.id.lrecycler_header_progress);
        text = (TextView) findViewById(R.id.lrecycler_header_text);
        // The height past which a pull offers to refresh, and which is held while refreshing.
        fullHeight = getResources().getDimensionPixelSize(R.dimen.lrecycler_header_height);
        // Starts collapsed, so the row takes no space until pulled.
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    int getState() {
        return state;
    }

    /**
     * Read from the content's layout params, so it reports the height set last, even before the
     * next layout pass.
     */
    int getVisibleHeight() {
        return content.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Negative heights are clamped to zero, so a strong upward move just collapses the header.
        lp.height = Math.max(0, height);
        content.setLayoutParams(lp);
    }

    private void setState(int state) {
        this.state = state;
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                text.setText(R.string.lrecycler_release_to_refresh);
                break;
            case STATE_REFRESHING:
                text.setText(R.string.lrecycler_refreshing);
                break;
            case STATE_DONE:
                text.setText(R.string.lrecycler_refresh_done);
                break;
            default:
                text.setText(R.string.lrecycler_pull_to_refresh);
                break;
        }
    }

    /** The finger moved by delta pixels (already damped) while the list was at its top. */
    void onMove(float delta) {
        // When collapsed, only a downward move opens it; once open, moves in either direction
        // change its height.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH) {
                // Only the pull states follow the height. E.g. with fullHeight 150, a height of
                // 140 and a delta of 20 give 160, which offers release; a delta of -20 then gives
                // 140 and back to pull.
                setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** The finger was lifted: true when that starts a refresh. */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            smoothScrollTo(fullHeight);
            return true;
        }
        // A lift during a refresh leaves the header where it is; otherwise it slides shut.
        if (state != STATE_REFRESHING) {
            smoothScrollTo(0);
        }
        return false;
    }

    void setRefreshing() {
        setState(STATE_REFRESHING);
        // Jumps to full height at once, without animation.
        setVisibleHeight(fullHeight);
    }

    void refreshComplete() {
        // Ignored unless refreshing, so a second call does nothing.
        if (state != STATE_REFRESHING) {
            return;
        }
        setState(STATE_DONE);
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        // Animates over 300 ms from the current height to the target.
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
                // Only the collapse after a refresh resets the text, and only when the height
                // reaches zero.
                if (getVisibleHeight() == 0 && state == STATE_DONE) {
                    setState(STATE_NORMAL);
                }
            }
        });
        animator.start();
    }
}
