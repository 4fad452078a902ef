package com.fennelix.srt.tracker.base;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spins newest first, capped at maxSize, with a per-number occurrence count for 0..37.
 */
public class SpinHistory {

	private SparseIntArray counts;
	private List<Integer> history;
	private int maxSize = 999;

	public SpinHistory() {
		counts = new SparseIntArray(38);
		for (int i = 0; i < 38; i++) {
			counts.put(i, 0);
		}
		history = new ArrayList<Integer>();
	}

	/**
	 * Add a spin to history collection
	 * 
	 * @param spin
	 *            the number that came up
	 */
	public void addSpin(final int spin) {
		if (history.size() >= maxSize) {
			// At the cap the oldest spin is dropped before the new one is added.
			removeSpin(false);
		}
		final int oldCount = counts.get(spin);
		counts.put(spin, oldCount + 1);
		// Index 0 is always the newest spin.
		history.add(0, spin);
	}

	/**
	 * true removes the newest spin, false the oldest. The count never goes below 0. Returns false
	 * when the history is empty.
	 */
	public boolean removeSpin(boolean first) {
		boolean removed = false;
		if (history.size() > 0) {
			final int spin = first ? history.remove(0) : history.remove(history.size()-1);
			final int oldCount = counts.get(spin);
			counts.put(spin, (oldCount > 0 ? oldCount - 1 : 0));
			removed = true;
		}
		return removed;
	}

	/**
	 * 
	 * @return history all spins
	 */
	public List<Integer> getHistory() {
		return history;
	}

	/**
	 * 
	 * @return counts for specific spins
	 */
	public SparseIntArray getCounts() {
		return counts;
	}

	/**
	 * Counts how many times the spin has occurred.
	 * 
	 * @param numbers
	 *            sequence of numbers to be counted
	 * @return total spins that occurred
	 * 
	 */
	public int countOccurrences(final int[] numbers) {
		int total = 0;
		for (int number : numbers) {
			total += counts.get(number);
		}
		return total;
	}

	/**
	 * Checks how many of the recent spins are within the given numbers.
	 * Unlimited records count.
	 * 
	 * @param numbers
	 *            the numbers that must match recent spins
	 * @return number of matches
	 */
	public int countRecentWithin(final int[] numbers) {
		int totalHits = 0;
		// Sorts the caller's array in place, which the binary search requires.
		Arrays.sort(numbers);
		// Counts the unbroken run from the newest spin and stops at the first miss.
		for (int i = 0; i < history.size(); i++) {
			final boolean recentValid = Arrays.binarySearch(numbers, history.get(i)) >= 0;
			if (!recentValid) {
				break;
			}
			totalHits++;
		}
		return totalHits;
	}

	/**
	 * Checks how many of the recent spins are outside the given numbers.
	 * Unlimited records count.
	 * 
	 * @param numbers
	 *            the numbers that must not match recent spins
	 * @return number of non matches
	 */
	public int countRecentOutside(final int[] numbers) {
		// Without this guard every spin would count as outside an empty set.
		if (numbers.length == 0) {
			return 0;
		}
		int totalHits = 0;
		Arrays.sort(numbers);
		for (int i = 0; i < history.size(); i++) {
			final boolean recentValid = Arrays.binarySearch(numbers, history.get(i)) < 0;
			if (!recentValid) {
				break;
			}
			totalHits++;
		}
		return totalHits;
	}

	/**
	 * Clears both the internal history and the counts.
	 */
	public void clear() {
		// Removes the seeded zero entries too. SparseIntArray.get still returns 0 for missing
		// keys, so counts read as zero.
		counts.clear();
		history.clear();
	}

	/**
	 * Sets the maximum history size and drops the oldest spins beyond it.
	 */
	public void setMaxSize(int size) {
		this.maxSize = size;
		if (history.size() > size) {
			int removes = history.size() - size;
			for (int i = 0; i < removes; i++) {
				removeSpin(false);
			}
		}
	}
}
