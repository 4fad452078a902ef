/*
 * A horizontal layout holds a y label column and a grid view; the grid draws horizontal lines, x
 * ticks with labels, the title and the data polyline. setData stores the points, sets yScale to
 * the rounded maximum and clears yLabels, so whichever child draws next rebuilds them. plotHeight
 * and plotWidth are computed on the first draw and then shared by both children and drawData. Data
 * must be set before the children draw, since getMaxY reads data.length. setStyle is the only
 * place the paint gets its text size.
 */
package com.fennelix.srt.tracker.gui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;

public class ChartView extends LinearLayout {
	private String[] xLabels;
	private String[] yLabels;
	private DataPoint[] data;
	private final Paint gridPaint;
	private final View yAxisView;
	private ChartStyle style;
	private double yScale;
	private double xScale;
	private float plotHeight;
	private float plotWidth;
	/**
	 * Fixed x offset in pixels for grid lines and data, separate from the style margin used
	 * vertically.
	 */
	private final float margin = 10;
	private String title = getContext().getString(R.string.dlg_stat_chart_title);

	public ChartView(Context context, AttributeSet attributes) {
		super (context, attributes);

		if (style == null)
			style = new ChartStyle();
		
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		gridPaint = new Paint();

		yAxisView = new YAxisView(context);
		addView(yAxisView);

		addView(new GridView(context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1));
	}

	private class YAxisView extends View {

		public YAxisView(Context context) {
			super (context);

			setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT,
					30));
		}

		@Override
		protected void onDraw(Canvas canvas) {

		    float markerStart = style.getMargin();
		    float height = getHeight();
		    
		    // Whichever child draws first fixes plotHeight; later size changes do not update it.
		    if(plotHeight == 0)
		    	plotHeight = height - 2 * markerStart;
		    
			if (yLabels == null) // rebuilt after new data resets the labels
				yLabels = ChartScales.yAxisLabels(getMaxY());
			
			gridPaint.setTextAlign(Paint.Align.LEFT);
			int lineCount = yLabels.length - 1;
			
			for (int i=0; i < yLabels.length; i++) {
				// Labels use the same spacing as the grid lines, so label i sits on line i; a
				// quarter of the text size lowers the baseline toward the line.
				float ypos = ((plotHeight / lineCount) * i) + markerStart + style.getTextSize()/4;
				gridPaint.setColor(Color.WHITE);
				canvas.drawText(yLabels[i], 5, ypos, gridPaint);
			}
		}
	}
	
	private class GridView extends View {

		public GridView(Context context) {
			super (context);

			setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			gridPaint.setAntiAlias(true);
			gridPaint.setStrokeWidth(style.getGridLineWidth());

			// Right end of the horizontal grid lines.
			float width = getWidth() - ChartScales.rightPadding(style.getScale());
			float height = getHeight();

			double min = getMinY();
			double max = getMaxY();

		    if(plotWidth == 0)
		    	plotWidth = getWidth() - ChartScales.leftPadding(style.getScale());
		    if(plotHeight == 0)
		    	plotHeight = height - 2 * style.getMargin();
		    
			if (xLabels == null) // this only needs to be done once (at the start)
				xLabels = ChartScales.xAxisLabels(RouletteTracker.region);
			
			if (yLabels == null) // rebuilt after new data resets the labels
				yLabels = ChartScales.yAxisLabels(max);

			gridPaint.setTextAlign(Paint.Align.LEFT);
			int lineCount = yLabels.length - 1;
			
			for (int i=0; i < yLabels.length; i++) {
				gridPaint.setColor(Color.DKGRAY);
				// Example: plotHeight 200 and margin 17 put the six lines at 17, 57, 97, 137, 177
				// and 217.
				float ypos = ((plotHeight / lineCount) * i) + style.getMargin();
				canvas.drawLine(margin, ypos, width, ypos, gridPaint);
			}

			// There are 36 or 37 intervals, matching xScale in drawData, so the last x value lands
			// on the last tick.
			int ticCount = xLabels.length - 1;
			float ypos = height - (style.getMargin());
			
			for (int i=0; i < xLabels.length; i++) {
				gridPaint.setColor(Color.DKGRAY);
				float xpos = ((plotWidth / ticCount) * i) + margin;
				canvas.drawLine(xpos, ypos, xpos, style.getMargin(), gridPaint);
				
				gridPaint.setTextAlign(Paint.Align.CENTER);
				gridPaint.setColor(Color.WHITE);
				canvas.drawText(xLabels[i], xpos, height - style.getMargin()/3.2f, gridPaint);
			}
			
			gridPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, plotWidth/2 + margin, style.getMargin()/1.5f, gridPaint);
			
			// The line is skipped when all y values are equal, including a single point.
			if (max != min) {
				gridPaint.setStrokeCap(Paint.Cap.ROUND);
				gridPaint.setStrokeWidth(style.getLineWidth());
				gridPaint.setColor(style.getColor());
	
				drawData(canvas, data);
			}
		}
	}

	/**
	 * Draws the data points as connected line segments.
	 */
	private void drawData(Canvas canvas, DataPoint[] coords) {

	    // number of intervals on the x axis
		xScale = (Region.US.equals(RouletteTracker.region) ? 37 : 36); 
		double lastXPos = 0;
		double lastYPos = 0;

		for (int i=0; i<coords.length; i++) {

			// yScale is the top of the y axis, so a value equal to it maps to plotHeight.
			double yCoord = coords[i].y / yScale;
			double yPos = yCoord * plotHeight;

			double xCoord = coords[i].x / xScale;
			double xPos = xCoord * plotWidth;

			// The first point only seeds the start of the next segment.
			if (i > 0) {
				// Flips y into screen coordinates: yScale 10, y 5 and plotHeight 200 give yPos 100
				// and a screen y of margin + 100.
				float startYFactor = (float)(style.getMargin()-lastYPos);
				float startY = startYFactor + plotHeight;

				float endYFactor = (float)(style.getMargin()-yPos);
				float endY = endYFactor + plotHeight;

				float startX = (float)lastXPos + margin;
				float endX = (float)xPos + margin;

				canvas.drawLine(startX, startY, endX, endY, gridPaint);
			}

			lastXPos = xPos;
			lastYPos = yPos;
		}
	}

	private double getMaxY() {
		// An empty array returns Integer.MIN_VALUE.
		double max = Integer.MIN_VALUE;
		for (int i=0; i<data.length; i++) {
			if (data[i].y > max)
				max = data[i].y;
		}

		return max;
	}

	private double getMinY() {
		double min = Integer.MAX_VALUE;
		for (int i=0; i<data.length; i++) {
			if (data[i].y < min)
				min = data[i].y;
		}

		return min;
	}

	private void resetLabels() {
		yLabels = null;
		// update the display (labels)
		invalidate();
	    yAxisView.invalidate();
	    // Index 1 is the GridView, added after the y axis view; both children redraw so that each
	    // rebuilds yLabels.
	    getChildAt(1).invalidate();
	}

	public void setData(DataPoint[] data) {
		this.data = data;
		// Uses the same thresholds as yAxisLabels, so the data and the labels share one maximum.
		this.yScale = ChartScales.roundUpAxisMax(getMaxY());
		resetLabels();
	}

	public void setStyle(ChartStyle style) {
		this.style = style;
        gridPaint.setTextSize(style.getTextSize());
	}
}
