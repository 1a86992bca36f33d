/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: what a chart shows at a touched point.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Where the marker is drawn relative to the touched point. */
    MPPointF getOffset();

    /** Shows the touched entry; called before each draw. */
    void refreshContent(Entry e, Highlight highlight);
}
