package com.obnefen.volafox.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that, once enable() is called, zooms with two fingers (1x to 4x) or a double tap
 * (1x/2x) and pans while zoomed. The view itself is scaled, so its parent clips it to its place;
 * a single tap still reaches the click listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean enabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        enabled = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(isZoonUp() ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    /**
     * True while the photo is shown larger than its fitted size.
     */
    public boolean isZoonUp() {
        return getScaleX() > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // The detectors work in the parent's coordinates, which do not move with the scaling.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(parentEvent);
        }
        parentEvent.recycle();
        // While zoomed, a drag pans the photo instead of paging the ViewPager around it.
        getParent().requestDisallowInterceptTouchEvent(isZoonUp());
        return true;
    }

    private void zoomTo(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        panBy(0, 0);
    }

    /**
     * Moves the zoomed photo, never so far that an edge comes inside the view's place.
     */
    private void panBy(float dx, float dy) {
        float maxX = getWidth() * (getScaleX() - 1) / 2;
        float maxY = getHeight() * (getScaleY() - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }
}
