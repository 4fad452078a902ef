/*
 * Static helpers for measuring adapter rows, converting between `int[]` and `Integer` lists,
 * joining numbers into comma-separated text, and checking language codes.
 */
package com.fennelix.srt.share.util;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.fennelix.srt.share.model.Language;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

	/**
	 * Returns the widest natural width among all adapter views, or 0 for an empty adapter. The
	 * previous view is passed back as the convert view so the adapter can reuse it, and the
	 * `FrameLayout` serves only as the parent for inflation.
	 */
	public static int measureMaxWidth (Context context, Adapter adapter) {
		int max = 0;
		View view = null;
		final FrameLayout container = new FrameLayout(context);

		for (int cnt = 0, cnt_end = adapter.getCount(); cnt < cnt_end; ++cnt) {
			view = adapter.getView(cnt, view, container);
			// `UNSPECIFIED` as a measure spec lets each view report its unconstrained width.
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			if (view.getMeasuredWidth() > max) {
				max = view.getMeasuredWidth();
			}
		}

		return max;
	}

	/**
	 * Example: `[1, 37, 5]` with both flags true gives "1, 00, 5", and with `useSpace` false it
	 * gives "1,00,5". An empty array gives "".
	 */
	public static String joinIntArray (int[] array, boolean doubleZeroAsText, boolean useSpace) {
		StringBuilder strBuilder = new StringBuilder();

		for (int cnt = 0; cnt < array.length; ++cnt) {
			int numberValue = array[cnt];
			// A value of 37 is written as "00". No separator follows the last value.
			if (doubleZeroAsText && numberValue == 37) {
				strBuilder.append("00");
			} else {
				strBuilder.append(numberValue);
			}

			if (cnt != array.length - 1) {
				if (useSpace) {
					strBuilder.append(", ");
				} else {
					strBuilder.append(",");
				}
			}
		}

		return strBuilder.toString();
	}
	
	public static ArrayList<Integer> toIntegerList (int[] array) {
		ArrayList<Integer> list = new ArrayList<Integer>(array.length);
		
		for (int cnt = 0; cnt < array.length; ++cnt) {
			list.add(array[cnt]);
		}

		return list;
	}
	
	/**
	 * Case-insensitive match against seven `Language` constant names. A null code matches none,
	 * because `equalsIgnoreCase(null)` returns false.
	 */
	public static boolean isSupportedLanguage(String code) {
		return Language.DE.name().equalsIgnoreCase(code)
				|| Language.EN.name().equalsIgnoreCase(code)
				|| Language.ES.name().equalsIgnoreCase(code)
				|| Language.FR.name().equalsIgnoreCase(code)
				|| Language.IT.name().equalsIgnoreCase(code)
				|| Language.RU.name().equalsIgnoreCase(code)
				|| Language.ZH.name().equalsIgnoreCase(code);
	}

	public static int[] toIntArray (List<Integer> list) {
		int[] array = new int[list.size()];

		for (int cnt = 0; cnt < array.length; ++cnt) {
			// Unboxing a null list element throws `NullPointerException`.
			array[cnt] = list.get(cnt);
		}

		return array;
	}

	public static String joinIntegerList (List<Integer> list) {
		StringBuilder strBuilder = new StringBuilder();
		
		for (int cnt = 0; cnt < list.size(); ++cnt) {
			int numberValue = list.get(cnt);
			// Same 37 rule and ", " separator as joinIntArray with both flags set.
			if (numberValue == 37) {
				strBuilder.append("00");
			} else {
				strBuilder.append(numberValue);
			}
			
			if (cnt != list.size() - 1) {
				strBuilder.append(", ");
			}
		}

		return strBuilder.toString();
	}
}
