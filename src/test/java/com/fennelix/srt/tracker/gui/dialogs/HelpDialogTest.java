/*
 * Starts the tracker three times within one test, so stored preferences carry over between starts.
 * It checks that a new HelpDialog appears at each start until its checkbox is ticked, after which
 * no new dialog is shown.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fennelix.srt.tracker.base.ActivityTracker;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

	private Dialog startTracker() {
		// The latest dialog after setup is the one this start opened, or an older one if this
		// start opened none.
		Robolectric.setupActivity(ActivityTracker.class);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void helpShowsAtEachStartUntilDontShowAgainIsTicked() {
		Dialog help = startTracker();
		assertTrue(help instanceof HelpDialog);
		assertTrue(help.isShowing());
		help.findViewById(R.id.dialog_help_close_Button).performClick();
		assertFalse(help.isShowing());

		// A second start builds a new HelpDialog, because closing with the button did not turn
		// help off.
		Dialog again = startTracker();
		assertNotSame(help, again);
		assertTrue(again instanceof HelpDialog);
		// Ticking the checkbox and closing with Back stores the choice.
		again.findViewById(R.id.dialog_help_checkbox).performClick();
		again.onBackPressed();
		assertFalse(again.isShowing());

		// The third start shows no dialog, so the latest dialog is still the one from the second
		// start.
		assertSame(again, startTracker());
	}
}
