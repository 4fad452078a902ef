/*
 * Presents a dialog of toggle buttons, one per wheel number, where the user picks up to twelve
 * numbers that form one section alert. The layout and the button set follow
 * RouletteTracker.region, and the US layout adds a double-zero button tagged 37. showSection loads
 * the section's numbers into selectedNumbers, sets the header and the button states, and shows the
 * dialog. Each button click goes through toggleSelection, which enforces the limit, and then the
 * listener restyles the button. Reset swaps in a fixed default number group for the section's id.
 * saveAndClose stores the numbers and notifies the owning SectionsDialog only when they differ
 * from what the section held.
 */
package com.fennelix.srt.tracker.gui.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.SettingsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SectionChooserDialog extends Dialog {

    /**
     * Section alert being edited; set by showSection, so reset and save need that call first.
     */
    private Alert section;
    /**
     * Chosen numbers as button tags, 0 to 36 plus 37 for double zero; updateNumbersText keeps the
     * list sorted.
     */
    private List<Integer> selectedNumbers;

    /**
     * Unchecked buttons show light gray text with a shadow, and checked ones show white text with
     * no shadow.
     */
    private int uncheckedTextColor = 0xFFD3D3D3;
    private int checkedTextColor = Color.WHITE;

    /**
     * These defaults are overwritten in initViews according to the screen density.
     */
    private float shadowRadius = 2f;
    private float shadowDx = 1f;
    private float shadowDy = 1f;
    private int shadowColor = Color.BLACK;

    private SectionsDialog owner;

    private TextView header;
    private TextView numbersText;
    /**
     * Buttons keyed by their tag, which is their index in the positions list built in initViews.
     */
    private SparseArray<ToggleButton> toggleButtons;

    private AutoResizeTextButton resetButton;
    private AutoResizeTextButton backButton;

    /**
     * By the time this runs, the ToggleButton has already flipped its own checked state. If
     * toggleSelection refuses a thirteenth number, the listener unchecks the button again so it
     * matches selectedNumbers.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag set in initViews is the wheel number, so it serves directly as the list
            // value.
            ToggleButton position = (ToggleButton) v;
            if (toggleSelection((Integer) position.getTag())) {
                updateNumbersText();
            } else {
                position.setChecked(false);
            }

            if (position.isChecked()) {
                position.setTextColor(checkedTextColor);
                position.setShadowLayer(0, 0, 0, shadowColor);
            } else {
                position.setTextColor(uncheckedTextColor);
                position.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }
    };

    public SectionChooserDialog(SectionsDialog owner) {
        super(owner.getContext());
        this.owner = owner;
        initViews();
    }

    /**
     * Returns true when the list changed. A number already present is removed, and a new one is
     * added only while fewer than 12 are chosen. Because pos is an Integer, remove drops the
     * element by value, not by index.
     */
    private boolean toggleSelection(final Integer pos) {
        boolean needUpdate = false;
        if (this.selectedNumbers.contains(pos)) {
            this.selectedNumbers.remove(pos);
            needUpdate = true;
        } else {
            if (this.selectedNumbers.size() < 12) { // Max 12 positions
                this.selectedNumbers.add(pos);
                needUpdate = true;
            }
        }

        return needUpdate;
    }

    /**
     * Returns true only when both arrays are non-null, equally long and hold the same numbers in
     * any order; a null on either side counts as a change. Both arrays are sorted in place before
     * the element-wise comparison, so the caller's arrays come back reordered.
     */
    private boolean sameSections(final int[] oldVal, final int[] newVal) {
        boolean result = false;
        if ((null != oldVal) && (null != newVal) && (oldVal.length == newVal.length)) {
            Arrays.sort(oldVal);
            Arrays.sort(newVal);
            for (int i = 0; i < newVal.length; i++) {
                if (newVal[i] != oldVal[i]) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        // The US layout carries the extra double-zero button, so this layout choice and the id
        // list below must agree on the region.
        setContentView(Region.US.equals(RouletteTracker.region) ? R.layout.dlg_section_chooser_us : R.layout.dlg_section_chooser_eu);

        this.header = (TextView) findViewById(R.id.dlg_section_chooser_header);
        this.numbersText = (TextView) findViewById(R.id.dlg_section_chooser_nums);
        adjustIconSize();

        // Each id's index in this list becomes its button's tag and number, so the ids must stay
        // in numeric order, with double zero at index 37.
        List<Integer> positions = new ArrayList<Integer>();
        positions.add(R.id.dlg_section_chooser_num_0);
        positions.add(R.id.dlg_section_chooser_num_1);
        positions.add(R.id.dlg_section_chooser_num_2);
        positions.add(R.id.dlg_section_chooser_num_3);
        positions.add(R.id.dlg_section_chooser_num_4);
        positions.add(R.id.dlg_section_chooser_num_5);
        positions.add(R.id.dlg_section_chooser_num_6);
        positions.add(R.id.dlg_section_chooser_num_7);
        positions.add(R.id.dlg_section_chooser_num_8);
        positions.add(R.id.dlg_section_chooser_num_9);
        positions.add(R.id.dlg_section_chooser_num_10);
        positions.add(R.id.dlg_section_chooser_num_11);
        positions.add(R.id.dlg_section_chooser_num_12);
        positions.add(R.id.dlg_section_chooser_num_13);
        positions.add(R.id.dlg_section_chooser_num_14);
        positions.add(R.id.dlg_section_chooser_num_15);
        positions.add(R.id.dlg_section_chooser_num_16);
        positions.add(R.id.dlg_section_chooser_num_17);
        positions.add(R.id.dlg_section_chooser_num_18);
        positions.add(R.id.dlg_section_chooser_num_19);
        positions.add(R.id.dlg_section_chooser_num_20);
        positions.add(R.id.dlg_section_chooser_num_21);
        positions.add(R.id.dlg_section_chooser_num_22);
        positions.add(R.id.dlg_section_chooser_num_23);
        positions.add(R.id.dlg_section_chooser_num_24);
        positions.add(R.id.dlg_section_chooser_num_25);
        positions.add(R.id.dlg_section_chooser_num_26);
        positions.add(R.id.dlg_section_chooser_num_27);
        positions.add(R.id.dlg_section_chooser_num_28);
        positions.add(R.id.dlg_section_chooser_num_29);
        positions.add(R.id.dlg_section_chooser_num_30);
        positions.add(R.id.dlg_section_chooser_num_31);
        positions.add(R.id.dlg_section_chooser_num_32);
        positions.add(R.id.dlg_section_chooser_num_33);
        positions.add(R.id.dlg_section_chooser_num_34);
        positions.add(R.id.dlg_section_chooser_num_35);
        positions.add(R.id.dlg_section_chooser_num_36);
        if (Region.US.equals(RouletteTracker.region)) {
            positions.add(R.id.dlg_section_chooser_num_00);
        }

        // Computing toggle button size
        final Resources resources = getContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // The smaller screen side in dp picks the divider, and the larger side in pixels is
        // divided by it. For 1080x1920 px at density 3, the smaller side is 360 dp, so the divider
        // is 24 and each button is 1920 / 24 = 80 px.
        final float minWidth = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        final int maxSize = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        final float divider = minWidth > 720 ? 28f : 24f;
        final int positionSize = (int) (maxSize / divider);

        int densityDpi = metrics.densityDpi;
        shadowRadius = 2f;
        shadowDx = 1f;
        shadowDy = 1f;
        // The shadow grows with density: above 300 dpi it is radius 5 with offset 3, above 200 dpi
        // radius 3 with offset 2, and otherwise radius 2 with offset 1.
        if (densityDpi > 300) {
            shadowRadius = 5f;
            shadowDx = 3f;
            shadowDy = 3f;
        } else if (densityDpi > 200) {
            shadowRadius = 3f;
            shadowDx = 2f;
            shadowDy = 2f;
        }

        this.toggleButtons = new SparseArray<ToggleButton>(positions.size());
        ToggleButton position;
        for (int i = 0; i < positions.size(); i++) {
            position = (ToggleButton) findViewById(positions.get(i));
            position.setTag(i);
            position.setOnClickListener(this.toggleListener);
            // In the EU layout the zero button fills its parent's width instead of taking the
            // square size.
            if ((i == 0) && Region.EU.equals(RouletteTracker.region)) {
                position.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                position.getLayoutParams().width = positionSize;
            }
            position.getLayoutParams().height = positionSize;
            // Every button starts with the unchecked shadow; showSection sets the real states
            // before the dialog is shown.
            position.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
            this.toggleButtons.put(i, position);
        }

        // ** Reset button
        this.resetButton = (AutoResizeTextButton) findViewById(R.id.dlg_section_chooser_reset_Button);
        this.resetButton.resizeText();
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetSelection();
            }
        });

        // ** Back button
        this.backButton = (AutoResizeTextButton) findViewById(R.id.dlg_section_chooser_back_Button);
        this.backButton.resizeText();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndClose();
            }
        });
    }

    /**
     * Sorts selectedNumbers in place, so the list's own order changes too, and then joins the
     * numbers with commas; an empty list gives empty text.
     */
    private void updateNumbersText() {
        Collections.sort(this.selectedNumbers);

        final StringBuilder numsText = new StringBuilder();
        for (int i = 0; i < this.selectedNumbers.size(); i++) {
            // 37 stands for the double zero
            if (this.selectedNumbers.get(i) == 37) {
                numsText.append("00");
            } else {
                numsText.append(this.selectedNumbers.get(i));
            }
            if (i != this.selectedNumbers.size() - 1) {
                numsText.append(", ");
            }
        }

        this.numbersText.setText(numsText.toString());
    }

    private void resetSelection() {
        // ** Alert key
        int[] defaultNumbers = null;
        // Each known section id maps to a fixed NumberGroups array. An unknown id leaves
        // selectedNumbers as it was and only resyncs the buttons.
        if ("id_alert_section_a_us".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_E;
        } else if ("id_alert_section_b_us".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_F;
        } else if ("id_alert_section_c_us".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_G;
        } else if ("id_alert_section_d_us".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.ZERO_SECTORS;
        } else if ("id_alert_section_a_eu".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_A;
        } else if ("id_alert_section_b_eu".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_B;
        } else if ("id_alert_section_c_eu".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.WHEEL_ORDER_C;
        } else if ("id_alert_section_d_eu".equals(this.section.getId())) {
            defaultNumbers = NumberGroups.ZERO_SECTOR;
        }

        if (null != defaultNumbers) {
            // Replaces the whole list with the defaults; nothing is stored until saveAndClose.
            this.selectedNumbers = CollectionUtils.toIntegerList(defaultNumbers);
        }

        ToggleButton button;
        for (int i = 0; i < this.toggleButtons.size(); i++) {
            button = this.toggleButtons.get(i);
            // contains compares the Integer tag by value against the chosen numbers.
            if (this.selectedNumbers.contains(button.getTag())) {
                button.setChecked(true);
                button.setTextColor(checkedTextColor);
                button.setShadowLayer(0, 0, 0, shadowColor);
            } else {
                button.setChecked(false);
                button.setTextColor(uncheckedTextColor);
                button.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }
        updateNumbersText();
    }

    private boolean saveSelection() {
        final List<Alert> alerts = new ArrayList<Alert>();

        boolean saved = false;

        int nums[];

        nums = CollectionUtils.toIntArray(this.selectedNumbers);

        // The section is changed and stored only when sameSections finds a difference, so closing
        // without changes writes nothing and returns false.
        if (!sameSections(this.section.getNumbers(), nums)) {
            this.section.setNumbers(nums);
            alerts.add(this.section);
        }

        saved = !alerts.isEmpty();
        if (saved) {
            final SharedPreferences settPrefs = getContext().getSharedPreferences(
                    "SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
            SettingsHelper.saveAlertSettings(settPrefs, alerts);
        }
        return saved;
    }

    private void adjustIconSize() {
        final float textSize = this.header.getTextSize();

        final int iconSize = (int) (textSize * 1.5f);
        final ImageView icon = (ImageView) findViewById(R.id.dlg_section_chooser_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
    }

    /**
     * Both the back button and the back key end here; the owner is told to update the alert only
     * if the numbers changed.
     */
    public void saveAndClose() {
        if (saveSelection()) {
            this.owner.updateAlert(this.section);
        }
        dismiss();
    }

    public void showSection(final Alert section) {
        this.section = section;

        final Resources resources = getContext().getResources();

        // The EU and US ids of one letter share a header, and an unknown id keeps the previous
        // header text.
        if ("id_alert_section_a_eu".equals(section.getId()) || "id_alert_section_a_us".equals(section.getId())) {
            this.header.setText(resources.getString(R.string.dlg_section_chooser_header_a));
        } else if ("id_alert_section_b_eu".equals(section.getId()) || "id_alert_section_b_us".equals(section.getId())) {
            this.header.setText(resources.getString(R.string.dlg_section_chooser_header_b));
        } else if ("id_alert_section_c_eu".equals(section.getId()) || "id_alert_section_c_us".equals(section.getId())) {
            this.header.setText(resources.getString(R.string.dlg_section_chooser_header_c));
        } else if ("id_alert_section_d_eu".equals(section.getId()) || "id_alert_section_d_us".equals(section.getId())) {
            this.header.setText(resources.getString(R.string.dlg_section_chooser_header_d));
        }

        // Loading from the section discards any unsaved picks from an earlier showing of this
        // dialog.
        this.selectedNumbers = CollectionUtils.toIntegerList(this.section.getNumbers());
        updateNumbersText();

        ToggleButton button;
        // Applies the same restyle as resetSelection, so each button's look matches the loaded
        // numbers.
        for (int i = 0; i < this.toggleButtons.size(); i++) {
            button = this.toggleButtons.get(i);
            if (this.selectedNumbers.contains(button.getTag())) {
                button.setChecked(true);
                button.setTextColor(checkedTextColor);
                button.setShadowLayer(0, 0, 0, shadowColor);
            } else {
                button.setChecked(false);
                button.setTextColor(uncheckedTextColor);
                button.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }

        show();
    }

    @Override
    public void onBackPressed() {
        saveAndClose();
    }

}
