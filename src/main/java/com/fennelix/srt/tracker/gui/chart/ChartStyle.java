/*
 * Mutable set of drawing parameters. The defaults are the unscaled values that
 * ChartScales.createStyle multiplies by its density ratio.
 */
package com.fennelix.srt.tracker.gui.chart;

public class ChartStyle {
	/**
	 * ARGB colour of the data line; it has no setter.
	 */
	private int color = 0xff0077cc;
	private float lineWidth = 2;
	private float gridLineWidth = 1;
	private float textSize = 9;
	private float margin = 17.0f;
	/**
	 * ChartView uses this ratio to pick paddings from ChartScales.
	 */
	private float scale = 1.0f;
	
	public int getColor() {
		return color;
	}
	
	public void setLineWidth(float width) {
		this.lineWidth = width;
	}
	
	public float getLineWidth() {
		return this.lineWidth;
	}
	
	public void setGridLineWidth(float width) {
		this.gridLineWidth = width;
	}
	
	public float getGridLineWidth() {
		return this.gridLineWidth;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public float getTextSize() {
		return this.textSize;
	}
	
	public void setMargin(float margin) {
		this.margin = margin;
	}
	
	public float getMargin() {
		return this.margin;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public float getScale() {
		return this.scale;
	}
}
