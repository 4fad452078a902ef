/*
 * Draws a roulette wheel panel that shows how many times each number has come up and lets the user
 * highlight groups of numbers on it. The constructor inflates either the US or the EU layout. It
 * binds every number's slot into wheelElements, keyed by the wheel number, wires the group toggle
 * buttons, and then sizes those buttons. refresh() reads the hit counts from the shared tracker
 * and paints each label with its count and a yellow or white background. A checked toggle repaints
 * the wheel from an alert's numbers instead, and unchecking it calls refresh() to restore the
 * count view. showInfo() and showDetails() open dialogs that are created on first use and kept for
 * later calls.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.NumberSlot;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.tracker.gui.dialogs2.WheelDialog;
import com.fennelix.srt.tracker.gui.models.WheelCenterPart;
import com.fennelix.srt.tracker.gui.models.WheelLeftPart;
import com.fennelix.srt.tracker.gui.models.WheelRightPart;
import com.fennelix.srt.tracker.gui.models.WheelZeroPart;
import com.fennelix.srt.tracker.gui.stats.StatWheelDialog;

import java.util.List;

/**
 * Relies on the inherited tracker field to decide which footer shows and which mode the details
 * dialog opens in.
 */
public class TrackerWheel
		extends BaseTrackerPanel
{

	private WheelDialog wheelPresenter;
	/**
	 * Created on the first showDetails() call and reused afterwards, like wheelPresenter.
	 */
	private StatWheelDialog panelPresenter;

	/**
	 * Maps each wheel number to its on-screen slot. Keys run 0 to 36 for the EU layout and 0 to 37
	 * for the US layout, where 37 holds the 00 pocket. The loops in highlightNumbers() and
	 * refresh() rely on the keys being exactly 0..size()-1, so any new layout must keep them
	 * contiguous from zero.
	 */
	private SparseArray<NumberSlot> wheelElements;

	/**
	 * The three French-bet toggles are only looked up in the EU layout and stay null in the US
	 * layout, so every use of them checks for null first.
	 */
	private ToggleButton voisinsButton;
	private ToggleButton tiersButton;
	private ToggleButton orphansButton;

	/**
	 * Only assigned by initEuLayout(). updateFooterVisibility() skips it when it is null.
	 */
	private LinearLayout frenchBetsFooter;

	/**
	 * Assigned in both layouts, but the alert ids they read differ per region (the _eu or _us
	 * suffix).
	 */
	private ToggleButton sectionAButton;
	private ToggleButton sectionBButton;
	private ToggleButton sectionCButton;
	private ToggleButton sectionDButton;

	private LinearLayout sectionsFooter;

	public TrackerWheel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The region is read once, at construction, so the layout and the key range of
		// wheelElements are fixed for the life of this view.
		if (Region.US.equals(RouletteTracker.region))
		{

			initUsLayout();
		}
		else
		{
			initEuLayout();
		}

		// Must run after the layout is inflated: it measures the button texts, and it sizes only
		// the groups whose buttons were found.
		adjustButtonWidths();


	}

	/**
	 * Clears every toggle except the given one, so at most one group stays highlighted at a time.
	 * Passing null clears all of them, which is how refresh() resets the buttons.
	 * setChecked(false) does not fire the OnClickListeners set in this class, so clearing a button
	 * here does not trigger that button's refresh().
	 */
	private void uncheckOthers(ToggleButton checked)
	{
		// handling the various (un)checks on toggle buttons
		if (voisinsButton != null && voisinsButton != checked)
		{
			if (voisinsButton.isChecked())
			{
				voisinsButton.setChecked(false);
			}
		}
		if (tiersButton != null && tiersButton != checked)
		{
			if (tiersButton.isChecked())
			{
				tiersButton.setChecked(false);
			}
		}
		if (orphansButton != null && orphansButton != checked)
		{
			if (orphansButton.isChecked())
			{
				orphansButton.setChecked(false);
			}
		}

		if (sectionAButton != null && sectionAButton != checked)
		{
			if (sectionAButton.isChecked())
			{
				sectionAButton.setChecked(false);
			}
		}
		if (sectionBButton != null && sectionBButton != checked)
		{
			if (sectionBButton.isChecked())
			{
				sectionBButton.setChecked(false);
			}
		}
		if (sectionCButton != null && sectionCButton != checked)
		{
			if (sectionCButton.isChecked())
			{
				sectionCButton.setChecked(false);
			}
		}
		if (sectionDButton != null && sectionDButton != checked)
		{
			if (sectionDButton.isChecked())
			{
				sectionDButton.setChecked(false);
			}
		}
	}

	/**
	 * Paints the slots whose sector value is in sectors with drawableId and paints all other slots
	 * white. For example, with the tiers alert every matching slot turns blue and the rest become
	 * plain white, which hides the yellow hit markers until refresh() runs again.
	 */
	private void highlightNumbers(int[] sectors, int drawableId)
	{
		List<Integer> sectorList = CollectionUtils.toIntegerList(sectors);
		// wheelElements.get(i) looks up by key, not by position. This only visits every slot
		// because the keys are exactly 0..size()-1.
		for (int i = 0; i < wheelElements.size(); i++)
		{
			NumberSlot slot = wheelElements.get(i);
			// The match is made on the slot's getSector() value, not on the SparseArray key the
			// slot is stored under.
			if (sectorList.contains(slot.getSector()))
			{
				slot.getLabel().setBackgroundResource(drawableId);
			}
			else
			{
				slot.getLabel().setBackgroundResource(R.drawable.bg_roundedtext_white);
			}

		}

	}

	/**
	 * Builds the single-zero wheel: 37 slots, the three French-bet toggles, and four section
	 * toggles. Each toggle looks up a named alert from the shared tracker when it is checked.
	 */
	private void initEuLayout()
	{
		//######## EU ######## //
		LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_wheel_eu, this);

		// Both footers exist in this layout. updateFooterVisibility() shows exactly one of them,
		// depending on the tracker's sections flag.
		frenchBetsFooter =
			(LinearLayout) findViewById(R.id.panel_tracker_wheel_frenchbets_footer);
		sectionsFooter =
			(LinearLayout) findViewById(R.id.panel_tracker_wheel_sections_footer);

		{
			// Voisins
			voisinsButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_voisins_Button);
			// Checked: highlight the voisins alert numbers in green. Unchecked: hand back to
			// refresh(), which repaints the counts and clears all toggles.
			voisinsButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (voisinsButton.isChecked())
					{
						// The alert only supplies the set of numbers to highlight. The string id
						// has to match an entry held by the tracker.
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_voisins");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_green);
						// Highlighting happens before the other toggles are cleared. Clearing them
						// does not invoke their click handlers, so the highlight just applied is
						// not overwritten.
						uncheckOthers(voisinsButton);
					}
					else
					{
						// Unchecking the active toggle is the only way back to the count view
						// short of an external refresh() call.
						refresh();
					}

				}
			});
		}

		{
			// Tiers
			tiersButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_tiers_Button);
			tiersButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (tiersButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_tiers");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_blue);
						uncheckOthers(tiersButton);
					}
					else
					{
						refresh();
					}

				}
			});
		}
		{
			// Orphans
			orphansButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_orphans_Button);
			orphansButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (orphansButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_orphans");
						highlightNumbers(alert.getNumbers(),
							R.drawable.bg_roundedtext_turquoise);
						uncheckOthers(orphansButton);
					}
					else
					{
						refresh();
					}

				}
			});
		}
		{
			// Section
			sectionAButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionA_Button);
			// The section toggles follow the same pattern as the French-bet ones, reading the _eu
			// variants of the section alerts. The colours are green, blue, turquoise and orange
			// for A to D.
			sectionAButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionAButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_a_eu");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_green);
						uncheckOthers(sectionAButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionBButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionB_Button);
			sectionBButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionBButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_b_eu");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_blue);
						uncheckOthers(sectionBButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionCButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionC_Button);
			sectionCButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionCButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_c_eu");
						highlightNumbers(alert.getNumbers(),
							R.drawable.bg_roundedtext_turquoise);
						uncheckOthers(sectionCButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionDButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionD_Button);
			sectionDButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionDButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_d_eu");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_orange);
						uncheckOthers(sectionDButton);
					}
					else
					{
						refresh();
					}

				}
			});
		}

		// The initial capacity of 37 matches the 0 to 36 keys put below.
		wheelElements = new SparseArray<NumberSlot>(37);


		// The wheel is laid out from separate parts: a left end with one slot, centre parts with a
		// top and a bottom slot, a zero part with three slots, and a right end with one slot. Each
		// number is set on its part and that slot is stored under the same number.
		final WheelLeftPart wheelLeft = (WheelLeftPart) findViewById(R.id.panel_wheel_num_22);
		wheelLeft.setNumber(22);
		wheelElements.put(22, wheelLeft.getWheelElementLeft());

		final WheelCenterPart wheelCenterPanel_18_9 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_18_9);
		wheelCenterPanel_18_9.setNumbers(18, 9);
		wheelElements.put(18, wheelCenterPanel_18_9.getWheelElementTop());
		wheelElements.put(9, wheelCenterPanel_18_9.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_29_31 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_29_31);
		wheelCenterPanel_29_31.setNumbers(29, 31);
		wheelElements.put(29, wheelCenterPanel_29_31.getWheelElementTop());
		wheelElements.put(31, wheelCenterPanel_29_31.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_7_14 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_7_14);
		wheelCenterPanel_7_14.setNumbers(7, 14);
		wheelElements.put(7, wheelCenterPanel_7_14.getWheelElementTop());
		wheelElements.put(14, wheelCenterPanel_7_14.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_28_20 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_28_20);
		wheelCenterPanel_28_20.setNumbers(28, 20);
		wheelElements.put(28, wheelCenterPanel_28_20.getWheelElementTop());
		wheelElements.put(20, wheelCenterPanel_28_20.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_12_1 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_12_1);
		wheelCenterPanel_12_1.setNumbers(12, 1);
		wheelElements.put(12, wheelCenterPanel_12_1.getWheelElementTop());
		wheelElements.put(1, wheelCenterPanel_12_1.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_35_33 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_35_33);
		wheelCenterPanel_35_33.setNumbers(35, 33);
		wheelElements.put(35, wheelCenterPanel_35_33.getWheelElementTop());
		wheelElements.put(33, wheelCenterPanel_35_33.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_3_16 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_3_16);
		wheelCenterPanel_3_16.setNumbers(3, 16);
		wheelElements.put(3, wheelCenterPanel_3_16.getWheelElementTop());
		wheelElements.put(16, wheelCenterPanel_3_16.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_26_24 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_26_24);
		wheelCenterPanel_26_24.setNumbers(26, 24);
		wheelElements.put(26, wheelCenterPanel_26_24.getWheelElementTop());
		wheelElements.put(24, wheelCenterPanel_26_24.getWheelElementBtm());

		// The zero part holds three slots. 0 goes in the top position, and 5 and 10 go in the
		// bottom-left and bottom-right positions.
		final WheelZeroPart wheelCenterPanel_0_5_10 =
			(WheelZeroPart) findViewById(R.id.panel_wheel_num_0_5_10);
		wheelCenterPanel_0_5_10.setNumbers(0, 5, 10);
		wheelElements.put(0, wheelCenterPanel_0_5_10.getWheelElementTop());
		wheelElements.put(5, wheelCenterPanel_0_5_10.getWheelElementBtmLeft());
		wheelElements.put(10, wheelCenterPanel_0_5_10.getWheelElementBtmRight());

		final WheelCenterPart wheelCenterPanel_32_23 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_32_23);
		wheelCenterPanel_32_23.setNumbers(32, 23);
		wheelElements.put(32, wheelCenterPanel_32_23.getWheelElementTop());
		wheelElements.put(23, wheelCenterPanel_32_23.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_15_8 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_15_8);
		wheelCenterPanel_15_8.setNumbers(15, 8);
		wheelElements.put(15, wheelCenterPanel_15_8.getWheelElementTop());
		wheelElements.put(8, wheelCenterPanel_15_8.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_19_30 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_19_30);
		wheelCenterPanel_19_30.setNumbers(19, 30);
		wheelElements.put(19, wheelCenterPanel_19_30.getWheelElementTop());
		wheelElements.put(30, wheelCenterPanel_19_30.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_4_11 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_4_11);
		wheelCenterPanel_4_11.setNumbers(4, 11);
		wheelElements.put(4, wheelCenterPanel_4_11.getWheelElementTop());
		wheelElements.put(11, wheelCenterPanel_4_11.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_21_36 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_21_36);
		wheelCenterPanel_21_36.setNumbers(21, 36);
		wheelElements.put(21, wheelCenterPanel_21_36.getWheelElementTop());
		wheelElements.put(36, wheelCenterPanel_21_36.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_2_13 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_2_13);
		wheelCenterPanel_2_13.setNumbers(2, 13);
		wheelElements.put(2, wheelCenterPanel_2_13.getWheelElementTop());
		wheelElements.put(13, wheelCenterPanel_2_13.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_25_27 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_25_27);
		wheelCenterPanel_25_27.setNumbers(25, 27);
		wheelElements.put(25, wheelCenterPanel_25_27.getWheelElementTop());
		wheelElements.put(27, wheelCenterPanel_25_27.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_17_6 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_17_6);
		wheelCenterPanel_17_6.setNumbers(17, 6);
		wheelElements.put(17, wheelCenterPanel_17_6.getWheelElementTop());
		wheelElements.put(6, wheelCenterPanel_17_6.getWheelElementBtm());

		// The right end closes the row with 34. Together with the left end's 22, this brings the
		// total to 37 distinct keys.
		final WheelRightPart wheelRight = (WheelRightPart) findViewById(R.id.panel_wheel_num_34);
		wheelRight.setNumber(34);
		wheelElements.put(34, wheelRight.getWheelElementRight());

		// The text margin of a centre part is only known after layout, so it is copied to the two
		// end parts from a global layout listener. The listener stays registered and reapplies the
		// margin on every layout pass.
		final ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The 18/9 centre part serves as the reference margin for both ends.
				wheelLeft.setFieldTextMargin(wheelCenterPanel_18_9.getFieldTextMargin());
				wheelRight.setFieldTextMargin(wheelCenterPanel_18_9.getFieldTextMargin());
			}
		});

	}

	/**
	 * Builds the double-zero wheel: 38 slots and only the four section toggles. frenchBetsFooter
	 * and the French-bet buttons are never assigned here and remain null.
	 */
	private void initUsLayout()
	{
		//######## US ######## //
		LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_wheel_us, this);

		// Only the sections footer exists in the US layout.
		sectionsFooter =
			(LinearLayout) findViewById(R.id.panel_tracker_wheel_sections_footer);

		{
			// Section
			sectionAButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionA_Button);
			// These handlers are the same as the EU section handlers but read the _us alert ids.
			sectionAButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionAButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_a_us");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_green);
						uncheckOthers(sectionAButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionBButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionB_Button);
			sectionBButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionBButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_b_us");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_blue);
						uncheckOthers(sectionBButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionCButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionC_Button);
			sectionCButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionCButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_c_us");
						highlightNumbers(alert.getNumbers(),
							R.drawable.bg_roundedtext_turquoise);
						uncheckOthers(sectionCButton);
					}
					else
					{
						refresh();
					}

				}
			});

			sectionDButton = (ToggleButton) findViewById(R.id.panel_tracker_wheel_sectionD_Button);
			sectionDButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (sectionDButton.isChecked())
					{
						final Alert alert =
							SmartRouletteTracker.getTracker().getEntry(
								"id_alert_section_d_us");
						highlightNumbers(alert.getNumbers(), R.drawable.bg_roundedtext_orange);
						uncheckOthers(sectionDButton);
					}
					else
					{
						refresh();
					}

				}
			});
		}

		// The initial capacity of 38 covers keys 0 to 37, where 37 stands for the 00 pocket.
		wheelElements = new SparseArray<NumberSlot>(38);

		// In this layout the left end holds 0 instead of a regular number.
		final WheelLeftPart wheelLeft = (WheelLeftPart) findViewById(R.id.panel_wheel_num_0);
		wheelLeft.setNumber(0);
		wheelElements.put(0, wheelLeft.getWheelElementLeft());

		final WheelCenterPart wheelCenterPanel_28_2 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_28_2);
		wheelCenterPanel_28_2.setNumbers(28, 2);
		wheelElements.put(28, wheelCenterPanel_28_2.getWheelElementTop());
		wheelElements.put(2, wheelCenterPanel_28_2.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_9_14 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_9_14);
		wheelCenterPanel_9_14.setNumbers(9, 14);
		wheelElements.put(9, wheelCenterPanel_9_14.getWheelElementTop());
		wheelElements.put(14, wheelCenterPanel_9_14.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_26_35 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_26_35);
		wheelCenterPanel_26_35.setNumbers(26, 35);
		wheelElements.put(26, wheelCenterPanel_26_35.getWheelElementTop());
		wheelElements.put(35, wheelCenterPanel_26_35.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_30_23 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_30_23);
		wheelCenterPanel_30_23.setNumbers(30, 23);
		wheelElements.put(30, wheelCenterPanel_30_23.getWheelElementTop());
		wheelElements.put(23, wheelCenterPanel_30_23.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_11_4 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_11_4);
		wheelCenterPanel_11_4.setNumbers(11, 4);
		wheelElements.put(11, wheelCenterPanel_11_4.getWheelElementTop());
		wheelElements.put(4, wheelCenterPanel_11_4.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_7_16 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_7_16);
		wheelCenterPanel_7_16.setNumbers(7, 16);
		wheelElements.put(7, wheelCenterPanel_7_16.getWheelElementTop());
		wheelElements.put(16, wheelCenterPanel_7_16.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_20_33 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_20_33);
		wheelCenterPanel_20_33.setNumbers(20, 33);
		wheelElements.put(20, wheelCenterPanel_20_33.getWheelElementTop());
		wheelElements.put(33, wheelCenterPanel_20_33.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_32_21 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_32_21);
		wheelCenterPanel_32_21.setNumbers(32, 21);
		wheelElements.put(32, wheelCenterPanel_32_21.getWheelElementTop());
		wheelElements.put(21, wheelCenterPanel_32_21.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_17_6 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_17_6);
		wheelCenterPanel_17_6.setNumbers(17, 6);
		wheelElements.put(17, wheelCenterPanel_17_6.getWheelElementTop());
		wheelElements.put(6, wheelCenterPanel_17_6.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_5_18 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_5_18);
		wheelCenterPanel_5_18.setNumbers(5, 18);
		wheelElements.put(5, wheelCenterPanel_5_18.getWheelElementTop());
		wheelElements.put(18, wheelCenterPanel_5_18.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_22_31 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_22_31);
		wheelCenterPanel_22_31.setNumbers(22, 31);
		wheelElements.put(22, wheelCenterPanel_22_31.getWheelElementTop());
		wheelElements.put(31, wheelCenterPanel_22_31.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_34_19 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_34_19);
		wheelCenterPanel_34_19.setNumbers(34, 19);
		wheelElements.put(34, wheelCenterPanel_34_19.getWheelElementTop());
		wheelElements.put(19, wheelCenterPanel_34_19.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_15_8 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_15_8);
		wheelCenterPanel_15_8.setNumbers(15, 8);
		wheelElements.put(15, wheelCenterPanel_15_8.getWheelElementTop());
		wheelElements.put(8, wheelCenterPanel_15_8.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_3_12 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_3_12);
		wheelCenterPanel_3_12.setNumbers(3, 12);
		wheelElements.put(3, wheelCenterPanel_3_12.getWheelElementTop());
		wheelElements.put(12, wheelCenterPanel_3_12.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_24_29 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_24_29);
		wheelCenterPanel_24_29.setNumbers(24, 29);
		wheelElements.put(24, wheelCenterPanel_24_29.getWheelElementTop());
		wheelElements.put(29, wheelCenterPanel_24_29.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_36_25 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_36_25);
		wheelCenterPanel_36_25.setNumbers(36, 25);
		wheelElements.put(36, wheelCenterPanel_36_25.getWheelElementTop());
		wheelElements.put(25, wheelCenterPanel_36_25.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_13_10 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_13_10);
		wheelCenterPanel_13_10.setNumbers(13, 10);
		wheelElements.put(13, wheelCenterPanel_13_10.getWheelElementTop());
		wheelElements.put(10, wheelCenterPanel_13_10.getWheelElementBtm());

		final WheelCenterPart wheelCenterPanel_1_27 =
			(WheelCenterPart) findViewById(R.id.panel_wheel_num_1_27);
		wheelCenterPanel_1_27.setNumbers(1, 27);
		wheelElements.put(1, wheelCenterPanel_1_27.getWheelElementTop());
		wheelElements.put(27, wheelCenterPanel_1_27.getWheelElementBtm());

		// The view for the 00 pocket is given number 37, and its slot is stored under key 37. This
		// keeps the keys contiguous so the index loops reach it.
		final WheelRightPart wheelRight = (WheelRightPart) findViewById(R.id.panel_wheel_num_00);
		wheelRight.setNumber(37);
		wheelElements.put(37, wheelRight.getWheelElementRight());

		final ViewTreeObserver vto = getViewTreeObserver();
		// The same margin propagation as in the EU layout, but with the 28/2 centre part as the
		// reference.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				wheelLeft.setFieldTextMargin(wheelCenterPanel_28_2.getFieldTextMargin());
				wheelRight.setFieldTextMargin(wheelCenterPanel_28_2.getFieldTextMargin());

			}
		});
	}

	@Override
	void openRemarks()
	{
		// NOOP
	}

	/**
	 * Resets the wheel to the count view. It sets the footer visibility, clears every toggle, and
	 * then writes each number's hit count and colour. It is also what each toggle calls when it is
	 * unchecked.
	 */
	@Override
	public void refresh()
	{

		updateFooterVisibility();
		// null means no toggle is exempt, so all highlight toggles end up unchecked.
		uncheckOthers(null);
		// The counts are keyed by wheel number, using the same keys as wheelElements (37 for 00 in
		// the US layout).
		final SparseIntArray frequencies =
			SmartRouletteTracker.getTracker().getTracker().getCounts();
		for (int i = 0; i < wheelElements.size(); i++)
		{
			final NumberSlot numElement = wheelElements.get(i);
			// SparseIntArray.get returns 0 for a number that has no entry, so numbers that never
			// hit show 0.
			final int count = frequencies.get(i);
			// The label text is only rewritten when the cached count differs. The background is
			// still reset every time, because a highlight may have changed it.
			if (count != numElement.getCount())
			{
				numElement.setCount(count);
				numElement.getLabel().setText(String.valueOf(count));
			}
			// A number with at least one hit is yellow and one with none is white. For example, a
			// count of 3 shows "3" on yellow.
			if (count > 0)
			{
				numElement.getLabel().setBackgroundResource(R.drawable.bg_roundedtext_yellow);
			}
			else
			{
				numElement.getLabel().setBackgroundResource(R.drawable.bg_roundedtext_white);
			}
		}

	}

	/**
	 * Shows the sections footer when the tracker's sections flag is set and the French-bets footer
	 * otherwise. The null checks cover the US layout, which has no French-bets footer.
	 */
	private void updateFooterVisibility()
	{
		if (sectionsFooter != null)
		{
			sectionsFooter.setVisibility(tracker.isSectionsShown() ? VISIBLE
					: GONE);
		}
		if (frenchBetsFooter != null)
		{

			frenchBetsFooter.setVisibility(tracker.isSectionsShown() ? GONE
					: VISIBLE);
		}

	}

	/**
	 * Gives every button in a group the same width, based on its widest text, and adds a black
	 * text shadow scaled to screen density. Each group is only handled when all of its buttons
	 * were found, so the US layout sizes only the section buttons.
	 */
	private void adjustButtonWidths()
	{

		final DisplayMetrics metrics =
			getContext().getResources().getDisplayMetrics();
		float dx = 1; 
		float dy = 3; 
		float radius;
		// Above 300 dpi the shadow is radius 5 with offset (3,3). Above 200 dpi it is radius 3
		// with offset (2,2). Otherwise it is radius 2 with offset (1,1).
		if (metrics.densityDpi > 300)
		{
			radius = 5;
			dx = 3; 
		}
		else if (metrics.densityDpi > 200)
		{
			radius = 3;
			dx = 2;
			dy = 2;
		}
		else
		{
			radius = 2;
			dy = 1;
		}

		if (voisinsButton != null && tiersButton != null && orphansButton != null)
		{
			// One Rect is reused for every measurement. Each getTextBounds call overwrites it, so
			// the width has to be read before the next call.
			final Rect bounds = new Rect();

			voisinsButton.getPaint().getTextBounds(
				voisinsButton.getText().toString(),
				0,
				voisinsButton.getText().length(),
				bounds);
			int maxWidth = 0;
			if (bounds.width() > 0)
			{
				maxWidth = bounds.width();
			}
			tiersButton.getPaint().getTextBounds(
				tiersButton.getText().toString(),
				0,
				tiersButton.getText().length(),
				bounds);

			maxWidth = maxWidth < bounds.width() ? bounds.width() : maxWidth;

			orphansButton.getPaint().getTextBounds(
				orphansButton.getText().toString(),
				0,
				orphansButton.getText().length(),
				bounds);
			maxWidth = maxWidth < bounds.width() ? bounds.width() : maxWidth;
			// The result is truncated back to an int. For example, the widest text measuring 83 px
			// gives 83 × 1.2 = 99.6, so the width is set to 99 px.
			maxWidth *= 1.2F; // leave some space left and right

			voisinsButton.setWidth(maxWidth);
			tiersButton.setWidth(maxWidth);
			orphansButton.setWidth(maxWidth);

			// All three buttons get the same density-dependent shadow chosen above.
			voisinsButton.setShadowLayer(radius, dx, dy, Color.BLACK);
			tiersButton.setShadowLayer(radius, dx, dy, Color.BLACK);
			orphansButton.setShadowLayer(radius, dx, dy, Color.BLACK);
		}

		// The section group uses the same approach across four buttons, with a wider 1.4 factor.
		if (sectionAButton != null && sectionBButton != null && sectionCButton != null &&
			sectionDButton != null)
		{
			final Rect bounds = new Rect();

			sectionAButton.getPaint().getTextBounds(sectionAButton.getText().toString(),
				0, sectionAButton.getText().length(), bounds);
			int maxWidth = 0;
			if (bounds.width() > 0)
			{
				maxWidth = bounds.width();
			}

			sectionBButton.getPaint().getTextBounds(sectionBButton.getText().toString(), 0,
				sectionBButton.getText().length(), bounds);
			maxWidth = maxWidth < bounds.width() ? bounds.width() : maxWidth;

			sectionCButton.getPaint().getTextBounds(sectionCButton.getText().toString(), 0,
				sectionCButton.getText().length(), bounds);
			maxWidth = maxWidth < bounds.width() ? bounds.width() : maxWidth;

			sectionDButton.getPaint().getTextBounds(sectionDButton.getText().toString(), 0,
				sectionDButton.getText().length(), bounds);
			maxWidth = maxWidth < bounds.width() ? bounds.width() : maxWidth;
			maxWidth *= 1.4F; // leave some space left and right

			sectionAButton.setWidth(maxWidth);
			sectionBButton.setWidth(maxWidth);
			sectionCButton.setWidth(maxWidth);
			sectionDButton.setWidth(maxWidth);

			sectionAButton.setShadowLayer(radius, dx, dy, Color.BLACK);
			sectionBButton.setShadowLayer(radius, dx, dy, Color.BLACK);
			sectionCButton.setShadowLayer(radius, dx, dy, Color.BLACK);
			sectionDButton.setShadowLayer(radius, dx, dy, Color.BLACK);
		}

	}

	@Override
	public void showInfo()
	{
		// The dialog is created once and reused. Every long press repopulates it and shows it.
		if (wheelPresenter == null)
		{
			wheelPresenter = new WheelDialog(this);
		}
		wheelPresenter.populateAndShow();
	}

	/**
	 * Opens the statistics dialog, creating it on the first call. It passes the current sections
	 * flag so the dialog matches the footer that is showing.
	 */
	@Override
	public void showDetails()
	{
		if (panelPresenter == null)
		{
			panelPresenter = new StatWheelDialog(getContext());
		}
		panelPresenter.showPanel(tracker.isSectionsShown());

	}

	/**
	 * This panel supplies no double-tap id and always returns null.
	 */
	@Override
	public String getDoubleTapId()
	{
		return null;
	}

}
