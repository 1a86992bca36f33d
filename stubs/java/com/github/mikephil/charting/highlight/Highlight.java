/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: the touched point of a chart, which a marker is handed along with its entry and
 * only passes on.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
