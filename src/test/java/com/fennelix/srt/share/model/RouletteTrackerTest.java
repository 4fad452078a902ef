/*
 * Checks the roulette tracker model: loading its settings from the preferences, recording, undoing
 * and resetting spins, and the text summaries of each strategy. trackerWith records spins oldest
 * first into the tracker the app hands out, so histories read newest first. In these tests number
 * 37 shows as 00 in the summaries.
 */
package com.fennelix.srt.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouletteTrackerTest {

	/**
	 * Gets the app's tracker and records the given spins into it, oldest first.
	 */
	private static RouletteTracker trackerWith(int... spinsOldestFirst) {
		RouletteTracker tracker = SmartRouletteTracker.getTracker();
		for (int spin : spinsOldestFirst) {
			tracker.recordNumber(spin);
		}
		return tracker;
	}

	@Test
	public void appStartsAndLoadsItsStateFromThePreferences() {
		// Under Robolectric the application object is the app class itself, and the region starts
		// as EU.
		assertSame(RuntimeEnvironment.getApplication(), SmartRouletteTracker.getInstance());
		assertEquals(Region.EU, RouletteTracker.region);

		SmartRouletteTracker.getInstance().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE).edit()
				.putString("id_roulette_type", "US").putBoolean("id_show_lucky_nine", true)
				.putInt("id_alert_column_1", 4).putInt("id_dtap_lines", 1)
				.putString("id_remarks_lines", "mine").putInt("id_alert_max_limit", 3).commit();
		// A tracker built after the commit reads the values just written, and it also sets the
		// static region, so the region changes for all code at once.
		RouletteTracker tracker = new RouletteTracker();

		assertEquals(Region.US, RouletteTracker.region);
		assertTrue(tracker.getToggles().get(0).isEnabled());
		assertEquals(4, tracker.getEntry("id_alert_column_1").getValue());
		assertEquals(1, tracker.getDtapSetting("id_dtap_lines").getValue());
		assertEquals("mine", tracker.getRemark("id_remarks_lines").getText());
		// A remark whose key was not written keeps its default text.
		assertEquals("Your notes on the columns.", tracker.getRemark("id_remarks_columns").getText());
		trackerWith(1, 2, 3, 4, 5);
		// Five spins recorded through the app's tracker show on this tracker as only the newest
		// three, newest first.
		assertEquals(Arrays.asList(5, 4, 3), tracker.getTracker().getHistory());
	}

	@Test
	public void recordUndoAndReset() {
		RouletteTracker tracker = trackerWith(7, 37, 0);
		assertEquals(Arrays.asList(0, 37, 7), tracker.getTracker().getHistory());

		// Undo returns true when it removes a spin and takes that spin off its count, so the count
		// of 0 drops back to 0.
		assertTrue(tracker.undoLastSpin());
		assertEquals(Arrays.asList(37, 7), tracker.getTracker().getHistory());
		assertEquals(0, tracker.getTracker().getCounts().get(0));

		// Reset empties both the history and the counts, so a later undo has nothing to remove and
		// returns false.
		tracker.resetTracker();
		assertTrue(tracker.getTracker().getHistory().isEmpty());
		assertEquals(0, tracker.getTracker().getCounts().get(7));
		assertFalse(tracker.undoLastSpin());
	}

	@Test
	public void luckyNineIsTheOnlyRunOfNinePocketsMissingFromTheLastFifteen() {
		// Fourteen spins give an empty summary; the fifteenth, 26, makes it list nine pockets in
		// ascending order.
		RouletteTracker tracker = trackerWith(0, 6, 13, 11, 8, 10, 24, 33, 20, 31, 22, 29, 28, 35);
		assertEquals("", tracker.summarizeSectors());
		tracker.recordNumber(26);
		assertEquals("2, 4, 15, 17, 19, 21, 25, 32, 34", tracker.summarizeSectors());
	}

	@Test
	public void uniqueNumbersReportTheirChange() {
		// Twelve distinct spins are listed in order. A thirteenth spin, 37, shows as 00, pushes
		// out the oldest, 1, and the change part names both: "+00, -1".
		RouletteTracker tracker = trackerWith(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
		assertEquals("1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12", tracker.summarizeSectorChanges());
		tracker.recordNumber(37);
		assertEquals("2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 00 | Change: +00, -1", tracker.summarizeSectorChanges());
	}

	@Test
	public void gunSaluteReportsAddedAndRemovedNeighbours() {
		// The neighbour summary of 8, 17 and 0 is listed first; after 20, a second line lists the
		// numbers added and removed.
		RouletteTracker tracker = trackerWith(8, 17, 0);
		assertEquals("0, 2, 3, 5, 6, 8, 10, 11, 15, 17, 19, 21, 23, 25, 26, 27, 30, 32, 34, 35, 36",
				tracker.summarizeNeighborChanges());
		tracker.recordNumber(20);
		assertEquals("0, 1, 2, 3, 6, 9, 14, 15, 16, 17, 19, 20, 21, 25, 26, 27, 31, 32, 33, 34, 35"
				+ "\nChange: +1, 9, 14, 16, 20, 31, 33 | - 5, 8, 10, 11, 23, 30, 36", tracker.summarizeNeighborChanges());
	}

	@Test
	public void neighboursAreTheLastSpinsSpanAndTheSpinBefore() {
		// After 32 the strategy summary is empty.
		RouletteTracker tracker = trackerWith(36, 19, 29, 24, 6, 0);
		assertEquals("0, 2, 3, 4, 6, 7, 12, 15, 19, 21, 25, 26, 28, 29, 32, 35", tracker.summarizeStrategy());
		tracker.recordNumber(32);
		assertEquals("", tracker.summarizeStrategy());
	}
}
