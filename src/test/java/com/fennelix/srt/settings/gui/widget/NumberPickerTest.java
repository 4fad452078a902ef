/*
 * Checks the number picker rows of the settings: each row's buttons step its AlertItem by one and
 * write the value into the item itself. In this test 1 is the lowest value and 999 the highest. At
 * a limit, the matching button is disabled. The text turns green when the value equals the item's
 * default and is black otherwise. The row for low starts at 1 with a default of 2, and the row for
 * high starts at 999.
 */
package com.fennelix.srt.settings.gui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fennelix.srt.settings.base.ActivitySettings;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fennelix.srt.settings.gui.adapter.AlertItem;
import com.fennelix.srt.settings.gui.adapter.NumberPickerAdapter;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

	@Test
	public void buttonsStepWithinLimitsAndWriteTheItem() {
		// The activity is only there as the context the adapter inflates rows with.
		ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
		AlertItem low = new AlertItem("id_alert_low", "Low", 1, 2);
		AlertItem high = new AlertItem("id_alert_high", "High", 999, 7);
		NumberPickerAdapter<AlertItem> adapter = new NumberPickerAdapter<>(activity, Arrays.asList(low, high));
		FrameLayout parent = new FrameLayout(activity);

		// Passing no view to reuse makes the adapter inflate and bind a new row.
		View row = adapter.getView(0, null, parent);
		EditText input = (EditText) row.findViewById(R.id.input);
		// Minus at 1 leaves the value at 1 and disables minus.
		row.findViewById(R.id.decrement).performClick();
		assertEquals(1, low.getValue());
		assertFalse(row.findViewById(R.id.decrement).isEnabled());
		// 1 differs from the default 2, so the text stays black.
		assertEquals(Color.BLACK, input.getCurrentTextColor());
		row.findViewById(R.id.increment).performClick();
		assertEquals(2, low.getValue());
		assertEquals("2", input.getText().toString());
		// After plus the value is 2, equal to the default, so the field shows "2" in green.
		assertEquals(Color.GREEN, input.getCurrentTextColor());

		row = adapter.getView(1, null, parent);
		// Plus at 999 leaves the value at 999 and disables plus.
		row.findViewById(R.id.increment).performClick();
		assertEquals(999, high.getValue());
		assertFalse(row.findViewById(R.id.increment).isEnabled());
	}
}
