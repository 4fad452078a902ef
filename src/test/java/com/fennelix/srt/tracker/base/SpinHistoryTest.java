/*
 * Checks SpinHistory's counting on short spin lists: how often a bet area's numbers occur, how
 * many of the newest spins fall inside or outside an area before the run breaks, and how lowering
 * the cap drops the oldest spins together with their counts.
 */
package com.fennelix.srt.tracker.base;

import static org.junit.Assert.assertEquals;

import com.fennelix.srt.share.model.BetArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinHistoryTest {

	@Test
	public void countsAndRunsPerBetArea() {
		SpinHistory history = new SpinHistory();
		for (int spin : new int[] {5, 2, 13, 1, 4}) {
			history.addSpin(spin);
		}
		// Of 5, 2, 13, 1 and 4, the numbers 13, 1 and 4 are in the first column, giving 3.
		assertEquals(3, history.countOccurrences(BetArea.COL1.getNumbers()));
		// Newest first: 4, 1 and 13 are in the first column, 2 is not.
		assertEquals(3, history.countRecentWithin(BetArea.COL1.getNumbers()));
		assertEquals(0, history.countRecentOutside(BetArea.COL1.getNumbers()));
		// Counting newest first, 4, 1 and 13 are outside column 2, and 2 ends the run, giving 3.
		assertEquals(3, history.countRecentOutside(BetArea.COL2.getNumbers()));
		// An empty area yields 0.
		assertEquals(0, history.countRecentOutside(new int[0]));
	}

	@Test
	public void theCapDropsTheOldestSpins() {
		SpinHistory history = new SpinHistory();
		for (int spin : new int[] {3, 3, 8, 9}) {
			history.addSpin(spin);
		}
		// A cap of 2 keeps 9 and 8, newest first, and the count for 3 falls to 0 even though 3 was
		// spun twice.
		history.setMaxSize(2);
		assertEquals(Arrays.asList(9, 8), history.getHistory());
		assertEquals(0, history.getCounts().get(3));
		// Adding 10 at the cap pushes out 8.
		history.addSpin(10);
		assertEquals(Arrays.asList(10, 9), history.getHistory());
	}
}
