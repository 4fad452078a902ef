/*
 * Checks RemarksDialog on remarks fetched by preference key from the shared tracker: the header
 * follows the key, an edited remark is stored on Back and returns after a reload, and reset
 * restores the default text. A remark closed unchanged writes no preference.
 */
package com.fennelix.srt.tracker.gui.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelix.srt.share.model.RouletteTracker;
import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemarksDialogTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	/**
	 * The field is looked up once, in the constructor, and read after each showRemarks call.
	 */
	private final RemarksDialog dialog = new RemarksDialog(activity);
	private final EditText field = dialog.findViewById(R.id.dialog_remarks_field);

	private String header() {
		return ((TextView) dialog.findViewById(R.id.dialog_remarks_header)).getText().toString();
	}

	@Test
	public void editedRemarkIsSavedAndComesBackAfterRestartAndResetRestoresTheDefault() {
		// Before any edit the field holds the streets default string.
		dialog.showRemarks(SmartRouletteTracker.getTracker().getRemark("id_remarks_streets"));
		assertEquals("Remarks - Streets", header());
		assertEquals(activity.getString(R.string.remarks_streets), field.getText().toString());

		field.setText("Street 4 is cold");
		// Back closes the dialog and stores the edited text.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());

		// Constructing RouletteTracker reloads the settings, so the text that comes back must have
		// been stored.
		new RouletteTracker();
		dialog.showRemarks(SmartRouletteTracker.getTracker().getRemark("id_remarks_streets"));
		assertEquals("Street 4 is cold", field.getText().toString());

		// Reset puts the default string back into the field.
		dialog.findViewById(R.id.dialog_remarks_reset_Button).performClick();
		assertEquals(activity.getString(R.string.remarks_streets), field.getText().toString());
	}

	@Test
	public void sectionsShareOneTitleAndAnUnchangedRemarkIsNotWritten() {
		// The US sections key gets the shared Sections header.
		dialog.showRemarks(SmartRouletteTracker.getTracker().getRemark("id_remarks_sections_us"));
		assertEquals("Remarks - Sections", header());

		dialog.findViewById(R.id.dialog_remarks_back_Button).performClick();
		assertFalse(dialog.isShowing());
		// The unchanged remark leaves no key in the preferences file.
		assertFalse(activity.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE)
				.contains("id_remarks_sections_us"));
	}
}
