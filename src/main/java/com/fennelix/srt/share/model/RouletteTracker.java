/*
 * Keeps the roulette tracking state in static fields, so every instance shares it. The constructor
 * reads the region, toggles, alerts, alert settings and remarks from shared preferences, then
 * resets the spin history. Spins are recorded or undone on the shared SpinHistory. The summarize
 * methods turn number lists computed from that history into comma-separated text, printing 37 as
 * 00. The change summaries compare each result with the one kept from the previous call, so they
 * depend on call order.
 */
package com.fennelix.srt.share.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.SettingsHelper;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracker implementation for roulette.
 *
 */
public class RouletteTracker {
	/** All possible alert entries */
	private static Map<String, Alert> entriesByKey;
	/** Alert settings by key */
	private static Map<String, AlertSetting> dtapByKey;
	/** Remark settings by key */
	private static Map<String, RemarkSetting> remarksByKey;
	
	/** Collection of all toggles */
	private static List<ToggleItem> toggles;
	
	/** Current tracker instance holding tracker data */
	private static SpinHistory tracker;
	
	/** Last sector numbers */
	private static List<Integer> lastSectors;
	
	/** Previous spread numbers */
	private static List<Integer> previousSectors;
	
	/** Previously known neighbours */
	private static List<Integer> previousNeighbors;
	
	/**
	 * Overwritten from preferences on every construction.
	 */
	public static Region region = Region.EU;
	
	/**
	 * Every new instance reloads all static state and empties the shared history.
	 */
	public RouletteTracker() {
		loadPreferences();
	}
	
	/**
	 * Load all values from stored preferences.
	 */
	private void loadPreferences() {
		SharedPreferences prefs = SmartRouletteTracker.getInstance().getSharedPreferences(
				"SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
		// Region.valueOf throws IllegalArgumentException when the stored value names no Region
		// constant.
		RouletteTracker.region = Region.valueOf(
				SettingsHelper.getRouletteTypeSetting(prefs).getValue());
		toggles = SettingsHelper.getBooleanSettings(prefs);
		
		List<Alert> alertNumbers = new ArrayList<>();
		alertNumbers.addAll(SettingsHelper.getAlertColumnSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertDozenSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertNeighbourSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertSectionSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertOutsideBetSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertStreetSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertLineSettings(prefs));
		alertNumbers.addAll(SettingsHelper.getAlertMaxLimitSettings(prefs));
		// An entry with a repeated ID overwrites the earlier one, so the settings group added
		// later wins.
		entriesByKey = new HashMap<>(alertNumbers.size());
		for(Alert entry : alertNumbers) {
			entriesByKey.put(entry.getId(), entry);
		}
		
		List<AlertSetting> dtapSettings = SettingsHelper.getDtapSettings(prefs);
		dtapByKey = new HashMap<>(dtapSettings.size());
		for(AlertSetting entry : dtapSettings) {
			dtapByKey.put(entry.getKey(), entry);
		}
		
		List<RemarkSetting> remarks = SettingsHelper.getRemarkSettings(SmartRouletteTracker.getInstance().getApplicationContext());
		remarksByKey = new HashMap<>(remarks.size());
		for(RemarkSetting entry : remarks) {
			remarksByKey.put(entry.getId(), entry);
		}
		
		// Runs last because resetTracker reads the max limit alert from entriesByKey.
		resetTracker();
	}
	
	public Alert getEntry(String key) {
		return entriesByKey.get(key);
	}
	
	public void resetTracker() {
		// The SpinHistory is reused across instances and only cleared.
		if(tracker == null) {
			tracker = new SpinHistory();
		} else {
			tracker.clear();
		}
		
		Alert maxLimitEntry = getEntry("id_alert_max_limit");
		// Without that alert no maximum size is set here.
		if(maxLimitEntry != null) {
			tracker.setMaxSize(maxLimitEntry.getValue());
		}
		
		// Fresh lists make the first summaries after a reset report no change.
		lastSectors = new ArrayList<>();
		previousSectors = new ArrayList<>();
		previousNeighbors = new ArrayList<>();
	}

	/**
	 * Add input.
	 */
	public void recordNumber(int number) {
		tracker.addSpin(number);
	}
	
	public AlertSetting getDtapSetting(String id) {
        return dtapByKey.get(id);
    }

	/**
	 * Undoes the newest spin; false when there is none. The tracker menu's Undo calls it.
	 */
	public boolean undoLastSpin() {
		return tracker.removeSpin(true);
	}
	
	/**
	 * Get an entry for the given ID.
	 */
	public RemarkSetting getRemark(String id) {
		return remarksByKey.get(id);
	}
	
	/**
	 * Summarize and return the current sector numbers.
	 */
	public String summarizeSectors() {
		StringBuilder summary = new StringBuilder();
		// lastSectors from the previous call goes into the search and is then replaced, so each
		// result feeds the next call.
		List<Integer> sectors = RouletteNumbers.findSeparatedNumbers(tracker.getHistory(), lastSectors, RouletteTracker.region);
		lastSectors = sectors;

		// Joins with a comma and a space; for example [5, 37, 12] becomes "5, 00, 12".
		for(int i=0; i<sectors.size(); i++) {
			if(sectors.get(i) == 37) {
				summary.append("00");
			} else {
				summary.append(sectors.get(i));
			}
			if(i != sectors.size()-1) {
				summary.append(", ");
			}
		}
		
		return summary.toString();
	}

	/**
	 * Summarize the spread numbers and what changed since the last call.
	 */
	public String summarizeSectorChanges() {
		StringBuilder summary = new StringBuilder();
		List<Integer> sectors = RouletteNumbers.findSpreadNumbers(tracker.getHistory(), 12, 1, 2);

		for(int i=0; i<sectors.size(); i++) {
			if(sectors.get(i) == 37) {
				summary.append("00");
			} else {
				summary.append(sectors.get(i));
			}
			if(i != sectors.size()-1) {
				summary.append(", ");
			}
		}
		
		Integer changeSub = null, changeAdd = null;
		// A change is reported only when this result and the previous one both hold 12 numbers,
		// and then only the first added and the first removed number.
		if(previousSectors.size() == 12 && sectors.size() == 12) {
			
			for(Integer in : sectors) {
				if(!previousSectors.contains(in)) {
					changeAdd = in;
					break;
				}
			}
			for(Integer in : previousSectors) {
				if(!sectors.contains(in)) {
					changeSub = in;
					break;
				}
			}
		}
		// Stored whatever its size, so a result without 12 numbers also suppresses the change on
		// the next call.
		previousSectors = sectors;
		// Example: the previous set holds 7 and not 9, and the new one holds 9 and not 7, giving "
		// | " plus the text_change string and ": +9, -7".
		if(changeAdd != null && changeSub != null) {
			Resources resources = SmartRouletteTracker.getInstance().getApplicationContext().getResources();
			summary.append(" | ");
			summary.append(resources.getString(R.string.text_change));
			summary.append(": +");
			summary.append(changeAdd == 37 ? "00" : changeAdd);
			summary.append(", -");
			summary.append(changeSub == 37 ? "00" : changeSub);
		}
		
		return summary.toString();
	}

	public String summarizeNeighborChanges() {
		StringBuilder summary = new StringBuilder();
		List<Integer> sectors = RouletteNumbers.findNeighbourSets(tracker.getHistory(), 3, 3, RouletteTracker.region);

		for(int i=0; i<sectors.size(); i++) {
			if(sectors.get(i) == 37) {
				summary.append("00");
			} else {
				summary.append(sectors.get(i));
			}
			if(i != sectors.size()-1) {
				summary.append(", ");
			}
		}
		
		List<Integer> changesAdd = null, changesSub = null;
		// Here every added and removed number is collected, but only when both lists hold 21
		// numbers.
		if(previousNeighbors.size() == 21 && sectors.size() == 21) {
			changesAdd = new ArrayList<Integer>(); 
			changesSub = new ArrayList<Integer>();
			for(Integer in : sectors) {
				if(!previousNeighbors.contains(in)) {
					changesAdd.add(in);
				}
			}
			for(Integer in : previousNeighbors) {
				if(!sectors.contains(in)) {
					changesSub.add(in);
				}
			}
		}
		previousNeighbors = sectors;
		// The change line is appended after a line break, only when numbers were both added and
		// removed.
		if(changesAdd != null && !changesAdd.isEmpty() && changesSub != null && !changesSub.isEmpty()) {
			Resources resources = SmartRouletteTracker.getInstance().getApplicationContext().getResources();
			summary.append("\n");
			summary.append(resources.getString(R.string.text_change));
			summary.append(": +");
			summary.append(CollectionUtils.joinIntegerList(changesAdd));
			summary.append(" | - ");
			summary.append(CollectionUtils.joinIntegerList(changesSub));
		}
		
		return summary.toString();
	}
	
	public String summarizeStrategy() {
		StringBuilder text = new StringBuilder();
		// Formatted like the other summaries, with no change tracking.
		List<Integer> sectors = RouletteNumbers.findSixNumberLine(tracker.getHistory(), RouletteTracker.region);
		for(int i=0; i<sectors.size(); i++) {
			if(sectors.get(i) == 37) {
				text.append("00");
			} else {
				text.append(sectors.get(i));
			}
			if(i != sectors.size()-1) {
				text.append(", ");
			}
		}
		
		return text.toString();
	}


	/**
	 * Returns the shared list itself, so setEnabled on its items changes the tracker's toggles.
	 */
	public List<ToggleItem> getToggles() {
		return toggles;
	}
	
	/**
	 * A new list in HashMap order, which follows no defined sequence.
	 */
	public List<Alert> getEntries() {
		return new ArrayList<>(entriesByKey.values());
	}
	
	/**
	 * The shared history, also changed by recordNumber, undoLastSpin and resetTracker.
	 */
	public SpinHistory getTracker() {
		return tracker;
	}
}
