/*
 * Binds a list of CheckBoxItem objects to rows that each show a label and a check box. getView
 * inflates a row only when no recycled view is passed, measures it, and caches its two child views
 * in a CheckBoxHolder stored as the row's tag. On every call, recycled or not, the check box is
 * retagged with the current item, so the one click listener set at inflation writes the new
 * checked state into whichever item the row shows now.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.resources.R;

import java.util.List;

public class CheckBoxAdapter<T extends CheckBoxItem> extends ArrayAdapter<T> {
	private int size;
	private LayoutInflater inflater;

	public CheckBoxAdapter(Context context, List<T> items) {
		super(context, R.layout.model_checkbox_row, R.id.model_checkbox_row_TextView, items);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores twice the label's text size as size, so 20px text gives 40. It runs only for newly
	 * inflated rows, so getSize returns 0 until getView has created a row.
	 */
	private void measureSize(View view) {
		TextView textView = (TextView) view.findViewById(R.id.model_checkbox_row_TextView);
		int iconSize = (int) (2 * textView.getTextSize());
		size = iconSize;
	}

	public int getSize() {
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		T item = getItem(position);
		CheckBox checkBox;
		TextView textView;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.model_checkbox_row, parent, false);
			measureSize(convertView);

			textView = (TextView) convertView.findViewById(R.id.model_checkbox_row_TextView);
			checkBox = (CheckBox) convertView.findViewById(R.id.model_checkbox_row_CheckBox);

			CheckBoxHolder row = new CheckBoxHolder(textView, checkBox);
			convertView.setTag(row);

			// The listener is attached once per inflated row and reads its item from the check
			// box's tag instead of capturing item, because the row is later reused for other
			// positions.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox currentCheckBox = (CheckBox) v;
					CheckBoxItem currentCheckBoxItem = (CheckBoxItem) currentCheckBox.getTag();
					currentCheckBoxItem.setChecked(currentCheckBox.isChecked());
				}
			});
		} else {
			CheckBoxHolder row = (CheckBoxHolder) convertView.getTag();
			checkBox = row.getCheckBox();
			textView = row.getTextView();
		}

		// Retagging here makes the listener above update this position's item, not the item the
		// recycled row showed last.
		checkBox.setTag(item);
		checkBox.setChecked(item.isChecked());

		textView.setText(item.getLabel());

		return convertView;
	}
}
