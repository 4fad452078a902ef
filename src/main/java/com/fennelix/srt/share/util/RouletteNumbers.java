/*
 * Static helpers that classify roulette numbers and scan recent spin results for candidate groups
 * of numbers. The finders treat index 0 of a result list as the newest spin, and return an empty
 * list when their pattern is absent or ambiguous. The wheel-based finders walk the two wheel-order
 * arrays, directly or through getNeighbours, and pick the EU array only for Region.EU and the US
 * array otherwise. The number 37 appears only in the US array and is coloured green alongside 0.
 */
package com.fennelix.srt.share.util;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.fennelix.srt.share.model.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouletteNumbers {

    /**
     * Accepts 0 to 37 and throws outside that range; every number not listed below is black.
     */
    public static int getNumberColor(int number) {
        if (number < 0 || number > 37) {
            throw new IllegalArgumentException("Number must be in range <0,37>:" + number);
        }

        int color = Color.BLACK;
        switch (number) {
            case 0:
            case 37:
                color = Color.GREEN;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 12:
            case 14:
            case 16:
            case 18:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 30:
            case 32:
            case 34:
            case 36:
                color = Color.RED;
                break;
            default:
                color = Color.BLACK;
        }
        return color;
    }

    /**
     * A count of 0 short-circuits to "0%" before any division, and a total equal to the count
     * gives "100%" with no decimals. For example, total 8 and count 3 give 37.5, formatted as
     * "37.5%" or "37.50%". String.format uses the default locale, so the decimal and grouping
     * separators follow Locale.getDefault.
     */
    public static String getPercentage(int total, int count, boolean twoDigitsPrecision) {
        if (count == 0) {
            return "0%";
        }
        if (total == count) {
            return "100%";
        }
        return String.format(twoDigitsPrecision ? "%1$,.2f" : "%1$,.1f", (((double) count) / ((double) total)) * 100) + "%";
    }

    /**
     * List of roulette numbers ordered same as they are placed on EUROPEAN roulette wheels.
     */
    public static final int[] EU_WHEEL_ORDER = new int[]{0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24,
            16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};

    /**
     * List of roulette numbers ordered same as they are placed on AMERICAN roulette wheels
     */
    public static final int[] US_WHEEL_ORDER = new int[]{37, 27, 10, 25, 29, 12, 8, 19, 31, 18, 6, 21, 33, 16, 4, 23, 35, 14, 2, 0, 28,
            9, 26, 30, 11, 7, 20, 32, 17, 5, 22, 34, 15, 3, 24, 36, 13, 1};

    /**
     * Computes the given count of neighbours of a number on one side of the wheel.
     */
    public static List<Integer> getNeighbours(int number, int limit, boolean rightSide, Region wheelRegion) {
        List<Integer> neighbours = new ArrayList<Integer>();
        // The EU range is 0 to 36 and the US range is 0 to 37, so 37 passes only for the US wheel.
        if (wheelRegion == null || number < 0 || ((Region.EU.equals(wheelRegion)) && number > 36) || (Region.US.equals(wheelRegion) && number > 37)) {
            throw new IllegalArgumentException("Number is out of range <0,37>:" + number + " or wheelType is null");
        }

        int wheelNumberIdx = -1;
        int[] rouletteOrder = Region.EU.equals(wheelRegion) ? EU_WHEEL_ORDER : US_WHEEL_ORDER;
        int maxIndex = (Region.EU.equals(wheelRegion) ? EU_WHEEL_ORDER.length : US_WHEEL_ORDER.length) - 1;

        // index of number in roulette wheel
        for (int i = 0; i < rouletteOrder.length; i++) {
            if (number == rouletteOrder[i]) {
                wheelNumberIdx = i;
                break;
            }
        }

        // neighbour numbers
        for (int i = 0; i < limit; i++) {
            // Steps outward from the number and wraps at both ends. On the EU wheel, 0 at index 0
            // with limit 2 gives [32, 15] to the right and [26, 3] to the left. A limit of 0 or
            // less yields an empty list, and a limit above the wheel size repeats numbers.
            wheelNumberIdx = rightSide ? wheelNumberIdx + 1 : wheelNumberIdx - 1;
            if (rightSide && wheelNumberIdx > maxIndex) {
                wheelNumberIdx = 0;
            } else if (!rightSide && wheelNumberIdx < 0) {
                wheelNumberIdx = maxIndex;
            }
            neighbours.add(rouletteOrder[wheelNumberIdx]);
        }
        return neighbours;
    }

    /**
     * Finds separated numbers in given set of results
     */
    public static List<Integer> findSeparatedNumbers(List<Integer> results, List<Integer> trackingNumbers, Region wheelType) {
        // Looks among the 15 newest results for a window of 9 adjacent wheel pockets, none of
        // which was hit. It returns that window sorted only when exactly one such window exists.
        List<Integer> separatedNumbers = new ArrayList<Integer>();
        List<List<Integer>> possibleMatches = new ArrayList<List<Integer>>();

        if (results == null || results.size() < 15) {
            return separatedNumbers;
        }

        List<Integer> fifteenResultNumbers = new ArrayList<Integer>();
        for (int i = 0; i < 15; i++) {
            fifteenResultNumbers.add(results.get(i));
        }
        // When the caller's current 9 tracked numbers are all still absent from the 15 newest
        // results, that same list is returned unchanged, so tracking continues.
        if (trackingNumbers != null && trackingNumbers.size() == 9) {
            boolean matchingFound = false;
            for (Integer trackingNumber : trackingNumbers) {
                if (fifteenResultNumbers.contains(trackingNumber)) {
                    matchingFound = true;
                    break;
                }
            }
            if (!matchingFound) {
                return trackingNumbers;
            }
        }
        int[] rouletteOrder = Region.EU.equals(wheelType) ? EU_WHEEL_ORDER : US_WHEEL_ORDER;

        // Every start position is tried, and the window wraps past the end of the array. It stops
        // at the first hit, so a chain shorter than 9 is discarded.
        for (int i = 0; i < rouletteOrder.length; i++) {
            List<Integer> chain = new ArrayList<Integer>();
            for (int j = 0; j < 9; j++) {
                int index = i + j;
                if (index >= rouletteOrder.length) {
                    index = index - rouletteOrder.length;
                }
                Integer number = rouletteOrder[index];
                if (fifteenResultNumbers.contains(number)) {
                    break;
                }
                chain.add(number);
            }
            if (chain.size() == 9) {
                possibleMatches.add(chain);
            }
            // A second qualifying window means the answer is ambiguous. Overlapping windows count
            // separately, so a gap of 10 unhit adjacent pockets already yields two windows and an
            // empty answer.
            if (possibleMatches.size() > 1) {
                return separatedNumbers;
            }
        }
        if (possibleMatches.size() == 1) {
            separatedNumbers = possibleMatches.get(0);
            Collections.sort(separatedNumbers);
        }
        return separatedNumbers;
    }

    /**
     * Finds distinct numbers among the latest results, within repetition and pair limits.
     */
    public static List<Integer> findSpreadNumbers(List<Integer> resultList, int targetDepth, int maxPairs, int maxRepetitions) {
        List<Integer> spreadNumbers = new ArrayList<Integer>();
        SparseIntArray sparseIntArray = new SparseIntArray();

        if (resultList == null || resultList.size() < targetDepth) {
            return spreadNumbers;
        }

        // No number may repeat within the first half of the target depth
        int limit = targetDepth / 2;
        // Integer division floors, so a target depth of 12 checks the first 6 results and a depth
        // of 7 checks the first 3. Any repeat there ends the search with an empty list.
        for (int i = 0; i < limit; i++) {
            int number = resultList.get(i);
            for (int n = i + 1; n < limit; n++) {
                if (number == resultList.get(n)) {
                    return spreadNumbers;
                }
            }
        }
        // Counts hits per number starting from the newest result. It stops just after the result
        // that brings in the targetDepth-th distinct number, so repeats further back in the list
        // are not counted.
        for (Integer result : resultList) {
            if (sparseIntArray.size() >= targetDepth) {
                break;
            }
            int currentCountForNumber = sparseIntArray.get(result);
            currentCountForNumber++;
            sparseIntArray.put(result, currentCountForNumber);
        }
        // Fewer distinct numbers than targetDepth means the list ran out first. SparseIntArray
        // keeps its keys ascending, so keyAt already visits them in sorted order.
        if (sparseIntArray.size() == targetDepth && isWithinLimits(sparseIntArray, maxPairs, maxRepetitions)) {
            for (int i = 0; i < sparseIntArray.size(); i++) {
                spreadNumbers.add(sparseIntArray.keyAt(i));
            }
            Collections.sort(spreadNumbers);
        }
        return spreadNumbers;
    }

    /**
     * Finds any neighbour sets candidates in list of results. Returns an empty list if result was not found.
     * General formula for calculating possible neighbour numbers is depth*2.
     *
     * @param results     latest results
     * @param numberCount number of numbers to seek
     * @param depth       number of neighbours on each side of a number
     * @param wheelType   which wheel type to consider
     * @return list of result numbers or an empty list if result was not found
     */
    public static List<Integer> findNeighbourSets(List<Integer> results, int numberCount, int depth, Region wheelType) {
        // Each of the numberCount newest results becomes a set made of itself plus depth
        // neighbours on each side, 2*depth+1 numbers in all. The sets are merged only if no two of
        // them share a number.
        List<Integer> neighbourNumbers = new ArrayList<Integer>();
        if (results == null || results.size() < numberCount) {
            return neighbourNumbers;
        }
        List<List<Integer>> neighbourLists = new ArrayList<List<Integer>>();

        List<Integer> latestNumbers = new ArrayList<Integer>();
        for (int i = 0; i < numberCount; i++) {
            latestNumbers.add(results.get(i));
        }

        for (Integer number : latestNumbers) {
            List<Integer> neighboursRight = getNeighbours(number, depth, true, wheelType);
            List<Integer> neighboursLeft = getNeighbours(number, depth, false, wheelType);
            neighboursRight.addAll(neighboursLeft);
            neighboursRight.add(number);
            Collections.sort(neighboursRight);
            neighbourLists.add(neighboursRight);
        }
        // On the EU wheel with depth 1, latest results 0 and 17 give [0, 26, 32] and [17, 25, 34],
        // which are disjoint, so the answer is [0, 17, 25, 26, 32, 34]. A repeated result always
        // overlaps with its own copy, so the answer is empty.
        for (int i = 0; i < neighbourLists.size(); i++) {
            List<Integer> leftList = neighbourLists.get(i);
            for (int j = i + 1; j < neighbourLists.size(); j++) {
                List<Integer> rightList = neighbourLists.get(j);
                for (Integer leftNumber : leftList) {
                    for (Integer rightNumber : rightList) {
                        if (leftNumber.equals(rightNumber)) {
                            // overlapping neighbour sets, no result
                            return neighbourNumbers;
                        }
                    }
                }
            }
        }
        for (List<Integer> neighbourList : neighbourLists) {
            neighbourNumbers.addAll(neighbourList);
        }
        Collections.sort(neighbourNumbers);
        return neighbourNumbers;
    }

    /**
     * Checks the five adjacent pairs among the six newest results. If the older number of any pair
     * equals the newer one or lies within 7 pockets of it, the answer is empty.
     */
    public static List<Integer> findSixNumberLine(List<Integer> results, final Region wheelType) {
        List<Integer> lineNumbers = new ArrayList<Integer>();
        if (results == null || results.size() < 6) {
            return lineNumbers;
        }
        boolean noNeighbours = true;
        for (int i = 0; i < 5; i++) {
            if (noNeighbours) {
                Integer firstNumber = results.get(i);
                Integer secondNumber = results.get(i + 1);
                List<Integer> numbers = getNeighbours(firstNumber, 7, true, wheelType);
                numbers.addAll(getNeighbours(firstNumber, 7, false, wheelType));
                numbers.add(firstNumber);
                for (Integer number : numbers) {
                    if (number.equals(secondNumber)) {
                        noNeighbours = false;
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // With no close pair anywhere, the answer is the newest result's 15-pocket arc plus the
        // second result. That second result lies outside the arc, so the list holds 16 distinct
        // numbers, sorted.
        if (noNeighbours) {
            Integer firstNumber = results.get(0);
            Integer secondNumber = results.get(1);
            lineNumbers = getNeighbours(firstNumber, 7, true, wheelType);
            lineNumbers.addAll(getNeighbours(firstNumber, 7, false, wheelType));
            lineNumbers.add(firstNumber);
            lineNumbers.add(secondNumber);
            Collections.sort(lineNumbers);
        }
        return lineNumbers;
    }

    /**
     * Rejects when any number was hit more than maxRepetitions times, or when more than maxPaires
     * numbers were hit more than once. With maxPaires 2 and maxRepetitions 3, counts of 2, 2 and 2
     * fail on the third, while a single count of 4 fails at once.
     */
    private static boolean isWithinLimits(SparseIntArray sparseIntArray, int maxPaires, int maxRepetitions) {
        int allPaires = 0;
        for (int i = 0; i < sparseIntArray.size(); i++) {
            int repetitions = sparseIntArray.valueAt(i);
            // Check for max repetitions limit
            if (repetitions > maxRepetitions) {
                return false;
            } else if (repetitions > 1) {
                allPaires++;
                // Check maximum allowed paires
                if (allPaires > maxPaires) {
                    return false;
                }
            }
        }
        return true;
    }
}
