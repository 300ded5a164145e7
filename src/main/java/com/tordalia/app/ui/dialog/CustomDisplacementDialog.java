/*
 * Builds a small input dialog on ActionDialog's layout, finding the input field, the unit check
 * box and its caption by id. The check box state drives both the caption beside the field and the
 * suffix added on OK, so what is shown and what is sent always agree. OK always closes the dialog,
 * whether or not a result was sent.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.callback.StringCallback;

/**
 * Free input of a displacement, for a model the server lists none for. The unit switch picks
 * litres ("L") or turbocharged ("T"); OK hands the figure with its unit, e.g. "1.6T", to the
 * listener, and empty input changes nothing.
 */
public class CustomDisplacementDialog extends ActionDialog {

	final MyEditText input;
	final CheckBox unit;
	final TextView unitName;
	/**
	 * Set through setListener and may stay null; OK then only closes the dialog.
	 */
	StringCallback listener;

	public CustomDisplacementDialog(Context context, String title) {
		super(context);
		setTitle(title);
		input = (MyEditText) findViewById(R.id.et_input);
		unit = (CheckBox) findViewById(R.id.unit);
		unitName = (TextView) findViewById(R.id.unitname);
		input.setHintResource(R.string.customemissions);
		// Three characters hold a figure such as "1.6", so the result with its unit has at most
		// four, e.g. "1.6T".
		input.setMaxLength(3);
		unitName.setText("L");
		unit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				unitName.setText(isChecked ? "T" : "L");
			}
		});
		findViewById(R.id.alert_dialog_OkBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getInputText();
				// Both conditions must hold: an empty field or a missing listener sends nothing,
				// but the dialog still closes below.
				if (text.length() > 0 && listener != null) {
					listener.onResult(text + (unit.isChecked() ? "T" : "L"));
				}
				dismiss();
			}
		});
	}

	public void setListener(StringCallback listener) {
		this.listener = listener;
	}
}
