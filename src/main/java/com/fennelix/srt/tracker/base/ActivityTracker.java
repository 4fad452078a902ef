/*
 * Hosts the roulette tracker screen: it gathers statistic panels from the layout into a
 * string-keyed map, sizes several of them once after their first layout pass, and redraws them all
 * whenever the tracker data changes through recordSpin, clearHistory, an undo or a resume. One
 * container holds either a French bets panel or a sections panel, swapped by the show methods
 * while sectionsShown records which one is up. Dialogs are built on first use and reused
 * afterwards. Ads are driven by the spin count and by a one-shot flag set when the history is
 * cleared.
 */
package com.fennelix.srt.tracker.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.ads.AdActivity;
import com.fennelix.srt.share.ads.AdManager;
import com.fennelix.srt.share.gui.model.VerticalButton;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RemarkSetting;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.LocaleManager;
import com.fennelix.srt.tracker.gui.dialogs.HelpDialog;
import com.fennelix.srt.tracker.gui.dialogs.RouletteTableDialog;
import com.fennelix.srt.tracker.gui.dialogs.StrategyDialog;
import com.fennelix.srt.tracker.gui.dialogs.TrackerMenuDialog;
import com.fennelix.srt.tracker.gui.remarks.RemarksDialog;
import com.fennelix.srt.tracker.gui.panels.tracker.BaseTrackerPanel;
import com.fennelix.srt.tracker.gui.panels.tracker.FrenchBetsPanel;
import com.fennelix.srt.tracker.gui.panels.tracker.SectionsPanel;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerColumns;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerDozens;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerHistory;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerLines;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerOutsideBets;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerStreets;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerWheel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTracker extends Activity implements NumberGroups {

	/**
	 * Keyed by the string ids assigned in initViews; it holds both the French bets and the
	 * sections panel even while only one is attached, so refreshAll updates both.
	 */
	Map<String, BaseTrackerPanel> panels;
	/**
	 * Set by clearHistory and consumed by the next showAd(true), which then shows the shorter ad
	 * once.
	 */
	private boolean shortAdPending = false;

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the context before the activity is built so its resources resolve in the saved
		// language.
		super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(base));
	}

	private void initViews() {
		setContentView(R.layout.activity_tracker);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Longest side of the screen in pixels, whatever the orientation.
		final float screenWidth = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels
				: metrics.widthPixels;
		final float sizeInDp = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
		// Only screens whose shorter side exceeds 720dp narrow the main view; e.g. 1920x1200 at
		// density 1.5 gives 800dp, so the view becomes 1536px wide and centered.
		if (sizeInDp > 720) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((LinearLayout) findViewById(R.id.act_tracker_main_view))
					.getLayoutParams();
			lp.width = (int) (screenWidth * 0.8f);
			lp.gravity = Gravity.CENTER;
		}

		// Starts true only for the US region; the panel actually attached is decided later by the
		// panelContainer listener.
		sectionsShown = Region.US.equals(RouletteTracker.region);
		panels = new HashMap<String, BaseTrackerPanel>(9);

		final TrackerHistory history = (TrackerHistory) findViewById(R.id.act_tracker_panel_history);
		history.resizeToRow();
		panels.put("id_history", history);

		final TrackerColumns columns = (TrackerColumns) findViewById(R.id.act_tracker_panel_columns);
		panels.put("id_columns", columns);

		final TrackerDozens dozens = (TrackerDozens) findViewById(R.id.act_tracker_panel_dozens);
		panels.put("id_dozens", dozens);

		panelContainer = (LinearLayout) findViewById(R.id.act_tracker_layout_switch);
		// Both swappable panels are built in code rather than found in the layout, since only one
		// of them is placed in panelContainer at a time.
		FrenchBetsPanel frenchBetsPanel = new FrenchBetsPanel(this);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		frenchBetsPanel.setLayoutParams(lp1);
		panels.put("id_french_bets", frenchBetsPanel);

		SectionsPanel sectionsPanel = new SectionsPanel(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		sectionsPanel.setLayoutParams(lp2);
		panels.put("id_sections", sectionsPanel);

		strategyButton = (VerticalButton) findViewById(R.id.act_tracker_strategy_Button);

		final TrackerOutsideBets bets = (TrackerOutsideBets) findViewById(R.id.act_tracker_panel_outsidebets);
		bets.resizeWidth();
		panels.put("id_outside_bets", bets);

		final TrackerStreets streets = (TrackerStreets) findViewById(R.id.act_tracker_panel_streets);
		panels.put("id_streets", streets);

		final TrackerLines lines = (TrackerLines) findViewById(R.id.act_tracker_panel_lines);
		panels.put("id_lines", lines);

		final TrackerWheel wheel = (TrackerWheel) findViewById(R.id.act_tracker_panel_wheel);
		panels.put("id_wheel", wheel);

		// Each listener removes itself on its first call, so the sizing below runs once, after the
		// views have real measured sizes; measuring before layout would give zero.
		ViewTreeObserver observer = columns.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				columns.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int width = columns.getMeasuredWidth();
				int height = columns.getMeasuredHeight();
				// Dozens, the swappable panel container and the strategy button all follow the
				// measured height of the columns panel.
				dozens.setSize(width, height);
				panelContainer.getLayoutParams().height = height;
				strategyButton.fitToHeight(height);
			}
		});
		ViewTreeObserver betsObserver = bets.getViewTreeObserver();
		betsObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				bets.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Splits the outside-bets height between streets and lines and gives the odd pixel
				// to streets: 101 becomes 51 and 50, 100 becomes 50 and 50.
				int chosenHeight = bets.getMeasuredHeight();
				int padding = chosenHeight % 2;
				streets.setHeight((chosenHeight / 2) + padding);
				lines.setHeight(chosenHeight / 2);
			}
		});

		final ViewTreeObserver panelObserver = panelContainer.getViewTreeObserver();
		panelObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				panelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// EU shows French bets; every other region gets the sections panel.
				if (Region.EU.equals(RouletteTracker.region)) {
					panelContainer.addView(frenchBetsPanel);
				} else {
					panelContainer.addView(sectionsPanel);
				}

			}
		});
	}

	private RouletteTableDialog tableDialog;

	/**
	 * Reuses one table dialog, built with the region current at the first call.
	 */
	public void showRouletteTableDialog() {
		if (tableDialog == null) {
			tableDialog = new RouletteTableDialog(this, RouletteTracker.region);
		}
		tableDialog.clearAndShow();
	}

	private RemarksDialog remarksDialog;
	private boolean sectionsShown;

	public void recordSpin(final int number) {
		// Accepts 0 to 37 inclusive; anything else throws before the tracker is touched.
		if (number < 0 || number > 37)
			throw new IllegalArgumentException("Number must be in range <0,37>:" + number);
		SmartRouletteTracker.getTracker().recordNumber(number);
		refreshAll();
		final List<Integer> history = SmartRouletteTracker.getTracker().getTracker().getHistory();
		int histSize = 0;
		if (history != null) {
			histSize = history.size();
		}
		// Loads an interstitial on every 17th recorded spin (17, 34, 51...); a null or empty
		// history counts as size 0 and skips it.
		if (histSize > 0 && histSize % 17 == 0) {
			AdManager.loadInterstitial(this);
		}

	}

	public void showRemarksDialog(final RemarkSetting remarkSetting) {
		if (remarksDialog == null) {
			remarksDialog = new RemarksDialog(this);
		}
		remarksDialog.showRemarks(remarkSetting);
	}

	/**
	 * panelId must be one of the keys put in initViews; any other id gets null from the map.
	 */
	public void refreshPanel(final String panelId) {
		panels.get(panelId).refresh();
	}

	public void showAd(final boolean shorten) {
		// Three outcomes: an unshortened call always starts the ad with a 3000 delay; a shortened
		// call uses 2000 only when shortAdPending is set, clearing it; a shortened call without
		// the flag shows nothing.
		boolean show = true;
		long delay = 3000;
		if (shorten && shortAdPending) {
			delay = 2000;
			shortAdPending = false;
		} else {
			if (shorten) {
				show = false;
			}
		}
		if (show) {
			Intent intent = new Intent(this, AdActivity.class);
			intent.putExtra("millis", delay);
			// A negative request code means no result is delivered back, so this acts as a plain
			// start.
			startActivityForResult(intent, -1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-delay ad is requested on every creation, before the views are built.
		showAd(false);
		LocaleManager.wrapWithSystemLanguage();

		initViews();
		final SharedPreferences sharedPrefs = getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
		final boolean showHelp = sharedPrefs.getBoolean("id_show_help", true);
		// The flag defaults to true and only HelpDialog.closeHelp clears it, so help appears at
		// each creation until its checkbox is ticked.
		if (showHelp) {
			helpDialog = new HelpDialog(this);
			helpDialog.showHelp();
		}

	}

	private TrackerMenuDialog exitDialog;
	private HelpDialog helpDialog;
	private StrategyDialog statusDialog;
	private LinearLayout panelContainer;
	private VerticalButton strategyButton;

	@Override
	public void onBackPressed() {
		if (exitDialog == null) {
			exitDialog = new TrackerMenuDialog(this);
		}
		// Back opens the tracker menu instead of finishing the activity, since super is not
		// called.
		exitDialog.display();
	}

	public void refreshOnChange() {
		// Rolls back the last spin and redraws only if the tracker reports that something was
		// undone.
		boolean undone = SmartRouletteTracker.getTracker().undoLastSpin();
		if (undone) {
			refreshAll();
		}
	}

	public boolean isSectionsShown() {
		return sectionsShown;
	}

	/**
	 * Both swap methods clear the container first so exactly one panel is attached, and keep
	 * sectionsShown in step for isSectionsShown.
	 */
	public void showSectionsPanel() {
		panelContainer.removeAllViews();
		panelContainer.addView(panels.get("id_sections"));
		sectionsShown = true;
	}

	public void showFrenchBetsPanel() {
		panelContainer.removeAllViews();
		panelContainer.addView(panels.get("id_french_bets"));
		sectionsShown = false;
	}

	public void clearHistory() {
		SmartRouletteTracker.getTracker().resetTracker();
		refreshAll();
		// Arms the shorter ad for the next showAd(true).
		shortAdPending = true;
	}

	public void refreshAll() {
		for (BaseTrackerPanel panel : panels.values()) {
			panel.refresh();
		}
		int drawable;
		// statusDialog is shared with handleStrategies and built here if needed, because the
		// button background depends on whether a strategy is active.
		if (statusDialog == null) {
			statusDialog = new StrategyDialog(this);
		}
		if (statusDialog.hasActiveStrategy()) {
			drawable = R.drawable.btn_strategy_warn_states;
			strategyButton.setBackgroundResource(drawable);
		} else {
			drawable = R.drawable.btn_strategy_states;
			strategyButton.setBackgroundResource(drawable);
		}
	}

	/**
	 * The view argument is unused; this builds the same shared strategy dialog if needed and
	 * refreshes it.
	 */
	public void handleStrategies(View v) {
		if (statusDialog == null) {
			statusDialog = new StrategyDialog(this);
		}
		statusDialog.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (exitDialog == null) {
			exitDialog = new TrackerMenuDialog(this);
		}
		exitDialog.display();
		// Returning false keeps the system options menu from showing; the menu key opens the same
		// tracker menu as Back.
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws every panel and the strategy button on each return to the foreground.
		refreshAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
