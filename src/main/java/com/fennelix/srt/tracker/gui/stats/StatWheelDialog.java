/*
 * Builds a statistics dialog from a layout, widening it on large screens and collecting eight
 * panels into a map keyed by StatPanelId. One-shot layout listeners size dependent panels once
 * their reference views are measured, and they attach the first panel to the switch area. The
 * switch area holds either the French bets panel or the sections panel. showPanel swaps those two
 * when asked, updates the header with the spin count, refreshes every panel and shows the dialog;
 * sectionsShown records which of the two is in the switch area.
 */
package com.fennelix.srt.tracker.gui.stats;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.gui.panels.stat.SectionsPanel;
import com.fennelix.srt.tracker.gui.panels.stat.StatChart;
import com.fennelix.srt.tracker.gui.panels.stat.StatColumns;
import com.fennelix.srt.tracker.gui.panels.stat.StatDozens;
import com.fennelix.srt.tracker.gui.panels.stat.StatFrenchBets;
import com.fennelix.srt.tracker.gui.panels.stat.StatLines;
import com.fennelix.srt.tracker.gui.panels.stat.StatOutsideBets;
import com.fennelix.srt.tracker.gui.panels.stat.StatPanel;
import com.fennelix.srt.tracker.gui.panels.stat.StatStreets;

import java.util.HashMap;
import java.util.Map;

public class StatWheelDialog extends Dialog {

	private String headerPrefix;
	private String headerSuffix;
	private Button closeButton;

	private TextView header;
	private LinearLayout switchLayout;

	Map<StatPanelId, StatPanel> panels;
	/**
	 * True when the sections panel is in the switch area; it starts from whether the region is US.
	 */
	private boolean sectionsShown;

	public StatWheelDialog(Context context) {
		super (context);
		setupViews();
	}

	private enum StatPanelId {
		CHART, COLUMNS, DOZENS, FRENCHBETS, SECTIONS, OUTSIDEBETS, STREETS, LINES;
	}

	private void setupViews() {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);

		setCancelable(true);

		// LAYOUT INITIALIZATION
		setContentView(R.layout.dlg_stat_wheel);
		
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        
		// Longer screen side in pixels.
		float maxWidth;
		if (metrics.widthPixels < metrics.heightPixels)
        	maxWidth =  metrics.heightPixels;
        else
        	maxWidth =  metrics.widthPixels;
		
        // Example: 1280 x 800 px at density 1 is 1280 dp, so the main view gets 1024 px.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH && (maxWidth/metrics.density) >= 720) {

        	LinearLayout mainView = (LinearLayout)findViewById(R.id.dlg_stat_wheel_main_view);
        	mainView.getLayoutParams().width = (int)(maxWidth * 0.8f);
        }
        
		sectionsShown = Region.US.equals(RouletteTracker.region);

		header = (TextView) findViewById(R.id.dlg_stat_wheel_header);

		panels = new HashMap<StatPanelId, StatPanel>(8);

		StatChart chart = (StatChart) findViewById(R.id.dlg_stat_wheel_chart);
		// The chart is sized to one row height from ScreenMetrics.
		chart.setChartHeight(ScreenMetrics.getRowHeight(getContext()));
		panels.put(StatPanelId.CHART, chart);

		final StatColumns columns = (StatColumns) findViewById(R.id.dlg_stat_wheel_columns);
		panels.put(StatPanelId.COLUMNS, columns);

		final StatDozens dozens = (StatDozens) findViewById(R.id.dlg_stat_wheel_dozens);
		panels.put(StatPanelId.DOZENS, dozens);

		switchLayout = (LinearLayout) findViewById(R.id.dlg_stat_wheel_layout_switch);

		// These two panels are built in code instead of found in the layout, and they are only
		// ever added to the switch area.
		final StatFrenchBets frenchBets = new StatFrenchBets(this);
		frenchBets.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		panels.put(StatPanelId.FRENCHBETS, frenchBets);

		final SectionsPanel sectionsPanel = new SectionsPanel(this);
		sectionsPanel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		panels.put(StatPanelId.SECTIONS, sectionsPanel);

		final StatOutsideBets bets = (StatOutsideBets) findViewById(R.id.dlg_stat_wheel_outsidebets);
		bets.adjustWidth();
		panels.put(StatPanelId.OUTSIDEBETS, bets);

		final StatStreets streets = (StatStreets) findViewById(R.id.dlg_stat_wheel_streets);
		panels.put(StatPanelId.STREETS, streets);

		final StatLines lines = (StatLines) findViewById(R.id.dlg_stat_wheel_lines);
		panels.put(StatPanelId.LINES, lines);


		// size the dozens and the switch area after the columns have been measured
		columns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener is removed at once, so the sizing runs only on the first layout
				// pass.
				columns.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int columnsWidth = columns.getMeasuredWidth();
				int columnsHeight = columns.getMeasuredHeight();
				
				// The dozens panel copies the columns size, and the switch area takes the columns
				// height.
				dozens.setSize(columnsWidth, columnsHeight);		
				switchLayout.getLayoutParams().height = columnsHeight;
			}});

		// split the outside bets height between streets and lines
		bets.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				bets.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int betsHeight = bets.getMeasuredHeight();
				
				// Streets take the odd pixel: a height of 101 gives 51 to streets and 50 to lines.
				streets.setHeight(betsHeight%2 + betsHeight/2);
				
				lines.setPanelHeight(betsHeight/2);				
			}
		});

		switchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				switchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// The first panel is attached only once the switch area has been laid out, unless
				// showPanel has already put the asked one there.
				if (switchLayout.getChildCount() > 0)
					return;
				// EU starts with French bets; every other region starts with sections.
				if (Region.EU.equals(RouletteTracker.region))
					switchLayout.addView(frenchBets);
				else
					switchLayout.addView(sectionsPanel);
				
			}
		});
		
		closeButton = (Button) findViewById(R.id.dlg_stat_wheel_close_Button);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		// This runs after header is found, since the button size derives from its text size.
		sizeCloseButton();
	}

	private String buildHeaderText() {
		// The header count is the number of spins in the tracker history.
		int spins = SmartRouletteTracker.getTracker().getTracker().getHistory().size();

		// The strings load once and are cached for later headers.
		if (headerPrefix == null)
			headerPrefix = getContext().getString(R.string.dlg_stat_wheel_header_prefix);

		if (headerSuffix == null)
			headerSuffix = getContext().getString(R.string.dlg_stat_wheel_header_suffix);

		// For 12 spins this builds "prefix: 12 suffix" from the two cached strings.
		return new StringBuilder(headerPrefix).append(": ").append(spins).append(" ").append(headerSuffix).toString();
	}

	private void showSections() {

		// Clearing first leaves the switch area holding exactly one panel, and the panel being
		// added has no other parent.
		switchLayout.removeAllViews();
		switchLayout.addView(panels.get(StatPanelId.SECTIONS));

		sectionsShown = true;
	}

	private void showFrenchBets() {
		
		switchLayout.removeAllViews();
		switchLayout.addView(panels.get(StatPanelId.FRENCHBETS));
		
		sectionsShown = false;
	}

	private void sizeCloseButton() {
		float headerTextSize = header.getTextSize();
		// Example: a header text size of 20 px gives a 70 x 30 px button.
		closeButton.getLayoutParams().width = (int) (headerTextSize * 3.5f);
		closeButton.getLayoutParams().height = (int) (headerTextSize * 1.5f);
	}

	/**
	 * Close this dialog.
	 */
	public void close() {
		this.dismiss();
	}

	/**
	 * Switches between the sections and French bets panels if needed,
	 * refreshes all panels and shows the dialog.
	 */
	public void showPanel(boolean showSections) {
		// A repeated call with the same choice keeps the attached panel and only refreshes.
		if (sectionsShown != showSections) {
			if (showSections) {
				showSections();
			} else {
				showFrenchBets();
			}
		}

		header.setText(buildHeaderText());
		
		// update panels
		for (StatPanel panel : panels.values()) {
			// Every panel refreshes, including whichever of French bets or sections is detached.
			panel.refresh();
		}
		show();
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the close button.
		close();
	}
}
