/*
 * Static helpers turn screen density and data range into chart geometry: pixel paddings per
 * density bucket, a ChartStyle scaled for the screen, and the y and x axis label arrays.
 * yAxisLabels and roundUpAxisMax share the same thresholds, so the top y label equals the axis
 * maximum that ChartView divides data values by. The x labels depend on the Region passed in.
 */
package com.fennelix.srt.tracker.gui.chart;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fennelix.srt.share.model.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartScales {

	/**
	 * Space subtracted from the view width to get the plot width.
	 * 
	 * @param scale
	 *            The current density scale.
	 * @return The required space.
	 */
	public static int leftPadding(float scale) {
		int width = 24;

		// Density buckets give these results: 0.75 gives 17, 1.0 gives 18, 1.5 gives 20, 2.0 gives
		// 24 and anything above gives 29.
		if (scale <= 0.75f)
			width -= 7;
		else if (scale <= 1.0f)
			width -= 6;
		else if (scale <= 1.5f)
			width = 20;
		else if (scale <= 2.0f)
			width = 24;
		else
			width = 29;

		return width;
	}

	/**
	 * Space subtracted from the view width to get the end of the grid lines.
	 * 
	 * @param scale
	 *            The current density scale.
	 * @return The required space.
	 */
	public static int rightPadding(float scale) {
		int width = 13;

		// The initial 13 is always overwritten; the buckets give 7, 8, 10, 13 or 17.
		if (scale <= 0.75f)
			width = 7;
		else if (scale <= 1.0f)
			width = 8;
		else if (scale <= 1.5f)
			width = 10;
		else if (scale <= 2.0f)
			width = 13;
		else
			width = 17;

		return width;
	}

	public static ChartStyle createStyle(Context context) {
		ChartStyle style = new ChartStyle();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float ratio = metrics.density;

		// This is the shorter screen side in density-independent pixels, so orientation does not
		// change the result.
		float width = Math.min((metrics.widthPixels / metrics.density), (metrics.heightPixels / metrics.density));

		// On screens wider than 550 dp the density is replaced by a larger bucket value; above 2.5
		// the real density is kept.
		if (width > 550) {
			if (metrics.density <= 1)
				ratio = 1.4f;
			else if (metrics.density <= 1.5)
				ratio = 1.8f;
			else if (metrics.density <= 2)
				ratio = 2.2f;
			else if (metrics.density <= 2.5f)
				ratio = 2.6f;
		} else if (width > 480 && metrics.density <= 2) {
			ratio = 2.5f;
		}

		style.setLineWidth(2f * ratio);
		style.setGridLineWidth(1f * ratio);
		style.setTextSize(9f * ratio);
		style.setMargin(17f * ratio);
		style.setScale(ratio);

		return style;
	}

	public static String[] yAxisLabels(double max) {
		String[] labels = null;
		List<Integer> numbers = new ArrayList<Integer>();

		if (max <= 10) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 2);
		} else if (max <= 20) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 4);
		} else if (max <= 30) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 6);
		} else if (max <= 40) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 8);
		} else if (max <= 50) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 10);
		} else if (max <= 60) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 12);
		} else if (max <= 80) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 16);
		} else if (max <= 100) {
			for (int i = 0; i < 6; i++)
				numbers.add(i * 20);
		} else {
			// Rounds up to the next hundred and splits it in five. Max 250 gives 300/5 = 60, so
			// the labels run from 300 down to 0; an exact 200 also rounds up to 300.
			int step = (((int)max/100) + 1) * 100 / 5;
			
			for (int i = 0; i < 6; i++)
				numbers.add(i * step);
		}
		
		// The largest value comes first, because ChartView draws label 0 at the top.
		Collections.reverse(numbers);

		labels = new String[numbers.size()];
		for (int i=0; i<numbers.size(); i++)
			labels[i] = String.valueOf(numbers.get(i));

		return labels;
	}

	public static double roundUpAxisMax(double max) {
		double rounded = 10;

		if (max <= 10) {
			rounded = 10;
		} else if (max <= 20) {
			rounded = 20;
		} else if (max <= 30) {
			rounded = 30;
		} else if (max <= 40) {
			rounded = 40;
		} else if (max <= 50) {
			rounded = 50;
		} else if (max <= 60) {
			rounded = 60;
		} else if (max <= 80) {
			rounded = 80;
		} else if (max <= 100) {
			rounded = 100;
		} else {
			rounded = (((int)max/100) + 1) * 100;
		}

		return rounded; 
	}

	public static String[] xAxisLabels(Region region) {
		String[] labels = null;
		
		// US gives 38 labels, 0 to 36 plus 00; other regions give 37 labels, 0 to 36.
		int xLabelsSize = Region.US.equals(region)==true ? 38 : 37;		
		labels = new String[xLabelsSize];

		for (int i=0; i<xLabelsSize; i++) {
			String v;
			if(i==37)
				v="00";		
			else
				v= String.valueOf(i);
			labels[i] = v;

		}

		return labels;
	}
}
