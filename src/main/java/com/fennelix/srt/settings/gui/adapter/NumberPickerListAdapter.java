/*
 * Builds rows for AlertItem lists the same way NumberPickerAdapter does, and also lets a tap on a
 * row hand its item to the SectionsDialog given at construction. Rows are inflated only when there
 * is no recycled view, bound to the picker's buttons and cached in a NumberPickerHolder tag. Every
 * getView call retags the picker with the current item and then sets its value, which writes that
 * value back into the item.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.tracker.gui.dialogs2.SectionsDialog;

import java.util.List;

public class NumberPickerListAdapter<T extends AlertItem> extends ArrayAdapter<T> {
	private int size;
	private LayoutInflater inflater;
	private SectionsDialog selectionListener;

	public NumberPickerListAdapter(Context context, List<T> items, SectionsDialog selectionListener) {
		super(context, R.layout.model_numberpicker_row, R.id.model_numberpicker_row_TextView, items);
		this.selectionListener = selectionListener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Gives each button a square twice the input's text size and makes the field 1.5 times that.
	 * The total, 3.5 times, is stored as size, so 16px text gives 32, 48 and 112.
	 */
	private void measureSize(View view) {
		EditText editText = (EditText) view.findViewById(R.id.input);
		int iconSize = (int) (2 * editText.getTextSize());
		Button buttonDecrement = (Button) view.findViewById(R.id.decrement);
		buttonDecrement.getLayoutParams().width = iconSize;
		buttonDecrement.getLayoutParams().height = iconSize;
		editText.getLayoutParams().width = (int) (1.5F * iconSize);
		Button buttonIncrement = (Button) view.findViewById(R.id.increment);
		buttonIncrement.getLayoutParams().width = iconSize;
		buttonIncrement.getLayoutParams().height = iconSize;
		size = (int) (3.5F * iconSize);
	}

	public int getSize() {
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		T item = getItem(position);
		com.fennelix.srt.settings.gui.widget.NumberPicker numberPicker;
		TextView textView;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.model_numberpicker_row, parent, false);
			measureSize(convertView);

			textView = (TextView) convertView.findViewById(R.id.model_numberpicker_row_TextView);
			numberPicker = (com.fennelix.srt.settings.gui.widget.NumberPicker) convertView.findViewById(R.id.numberPicker);
			numberPicker.bindButtons((Button) convertView.findViewById(R.id.decrement), (EditText) convertView
					.findViewById(R.id.input), (Button) convertView.findViewById(R.id.increment));

			NumberPickerHolder row = new NumberPickerHolder(textView, numberPicker);
			convertView.setTag(row);

			// The listener is created once per inflated row. It finds the item at click time
			// through the row's holder and the picker's tag, so it reaches whatever position the
			// recycled row shows now.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NumberPickerHolder currentNumberPickerHolder = (NumberPickerHolder) v.getTag();
					AlertItem item = (AlertItem) currentNumberPickerHolder.getNumberPicker().getTag();
					selectionListener.editItem(item);
				}
			});

		} else {
			NumberPickerHolder row = (NumberPickerHolder) convertView.getTag();
			textView = row.getTextView();
			numberPicker = row.getNumberPicker();
		}

		// Tagging before setValue serves both the click listener above and the picker's setValue,
		// which stores the value into the tagged item.
		numberPicker.setTag(item);

		textView.setText(item.getLabel());
		numberPicker.setValue(item.getValue());

		return convertView;
	}
}
