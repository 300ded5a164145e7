/*
 * Translucent dialog built from the action_dialog layout. Only the title and the cancel button are
 * wired here; every other view is left to the caller.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Input dialog: a title, a MyEditText (R.id.et_input) with a unit label (R.id.unitname) and a
 * unit switch (R.id.unit), and OK / cancel buttons (R.id.alert_dialog_OkBtn,
 * R.id.alert_dialog_CancelBtn). The caller finds these views and sets their listeners; a screen
 * without units hides the unit views.
 */
public class ActionDialog extends Dialog {

	private final TextView titleView;

	public ActionDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.action_dialog);
		titleView = (TextView) findViewById(R.id.actiondialog_title);
		// Cancel only dismisses the dialog. The OK button gets no listener here, so it does
		// nothing until the caller sets one.
		findViewById(R.id.alert_dialog_CancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// A null or empty title hides the title view entirely, so no blank strip is left.
		// setTitle(int) also goes through here, with the resource text.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getText(titleId));
	}
}
