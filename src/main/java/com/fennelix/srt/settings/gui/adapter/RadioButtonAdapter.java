/*
 * Lists LanguageItem objects as rows with a label and a radio button. A click leaves only the
 * clicked item checked. Rows are inflated only when no recycled view is passed, cached in a
 * RadioButtonHolder tag, and given a click listener that reads the item from the button's tag.
 * Every getView call retags the button and copies the item's checked flag into it.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.resources.R;

import java.util.List;

public class RadioButtonAdapter<T extends LanguageItem> extends ArrayAdapter<T> {
	private int size;
	private LayoutInflater inflater;

	public RadioButtonAdapter(Context context, List<T> items) {
		super(context, R.layout.model_radiobutton_row, R.id.model_radiobutton_row_TextView, items);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores twice the label's text size as size, and only when a row is inflated.
	 */
	private void measureSize(View view) {
		TextView textView = (TextView) view.findViewById(R.id.model_radiobutton_row_TextView);
		int iconSize = (int) (2 * textView.getTextSize());
		size = iconSize;
	}

	public int getSize() {
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		T item = getItem(position);
		RadioButton radioButton;
		TextView textView;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.model_radiobutton_row, parent, false);
			measureSize(convertView);

			textView = (TextView) convertView.findViewById(R.id.model_radiobutton_row_TextView);
			radioButton = (RadioButton) convertView.findViewById(R.id.model_radiobutton_row_RadioButton);

			RadioButtonHolder row = new RadioButtonHolder(textView, radioButton);
			convertView.setTag(row);

			// Clearing every other item and then calling notifyDataSetChanged redraws the list, so
			// visible rows pick up the cleared flags through getView. For example, clicking row 2
			// while row 0 is checked leaves only item 2 checked.
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RadioButton currentRadioButton = (RadioButton) v;
					LanguageItem item = (LanguageItem) currentRadioButton.getTag();
					item.setChecked(currentRadioButton.isChecked());

					// only one item may stay selected
					for (int i = 0; i < getCount(); i++) {
						LanguageItem otherItem = getItem(i);
						if (item != otherItem)
							otherItem.setChecked(false);
					}

					notifyDataSetChanged();
				}
			});
		} else {
			RadioButtonHolder row = (RadioButtonHolder) convertView.getTag();
			radioButton = row.getRadioButton();
			textView = row.getTextView();
		}

		radioButton.setTag(item);
		radioButton.setChecked(item.isChecked());

		textView.setText(item.getLabel());

		return convertView;
	}
}
