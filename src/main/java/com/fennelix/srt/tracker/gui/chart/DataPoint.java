/*
 * Immutable pair of values; ChartView divides x by the interval count and y by the axis maximum.
 */
package com.fennelix.srt.tracker.gui.chart;

public class DataPoint {
	public final double x;
	public final double y;

	public DataPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
