/*
 * Shows as a chart how often each number has been hit, with one DataPoint per number. The
 * constructor inflates the layout, styles the ChartView and seeds it with zero-count points, so
 * the chart has data before the first refresh. refresh later rebuilds the points from the shared
 * tracker's per-number counts and hands the new array to the view.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.gui.chart.ChartScales;
import com.fennelix.srt.tracker.gui.chart.ChartStyle;
import com.fennelix.srt.tracker.gui.chart.ChartView;
import com.fennelix.srt.tracker.gui.chart.DataPoint;

/**
 * Panel with a chart of the hit counts per number.
 */
public class StatChart extends StatPanel {
	private ChartView chartView;
	private DataPoint[] chartData;
	
	public StatChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChart();
	}
	
	private void initChart() {
		LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_chart, this);
		final ChartStyle chartStyle = ChartScales.createStyle(getContext());
        chartView = (ChartView) findViewById(R.id.panel_stat_chart_view);
        chartView.setStyle(chartStyle);
        chartView.setBackgroundColor(Color.BLACK);
        
        // Region.US gives 38 points, indices 0 to 37. Any other region gives 37, indices 0 to 36.
        final int pointsCount = Region.US.equals(RouletteTracker.region) ? 38 : 37;
        chartData = new DataPoint[pointsCount];
        for (int i = 0; i < pointsCount; i++) {
        	chartData[i] = new DataPoint(i, 0);
        }
        chartView.setData(chartData);
	}

	@Override
	public void refresh() {
		final SparseIntArray counts = SmartRouletteTracker.getTracker().getTracker().getCounts();
		// The region is read again on every refresh, so the point count follows the current region
		// rather than the one seen at construction.
		final int pointsCount = Region.US.equals(RouletteTracker.region) ? 38 : 37;
		chartData = new DataPoint[pointsCount];
        for (int i = 0; i < chartData.length; i++) {
        	// SparseIntArray.get returns 0 for a number with no entry, so numbers that were never
        	// hit still get a zero-height point.
        	int count = counts.get(i);
        	chartData[i] = new DataPoint(i, count);
        }
		chartView.setData(chartData);
	}

	/**
	 * Manually set height of the chart view.
	 * @param height The new height.
	 */
	public void setChartHeight(int height) {
		chartView.getLayoutParams().height = height;
	}
	
}
