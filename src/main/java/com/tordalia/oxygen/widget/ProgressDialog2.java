/*
 * Extends the framework ProgressDialog only with a factory that applies title, message,
 * indeterminate mode, cancelability and the cancel listener before showing the dialog.
 */
package com.tordalia.oxygen.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A spinning progress dialog that the caller keeps and dismisses itself. */
public class ProgressDialog2 extends ProgressDialog {

	public ProgressDialog2(Context context) {
		super(context);
	}

	/**
	 * Shows an indeterminate progress dialog; cancelListener hears the back key when cancelable.
	 */
	public static ProgressDialog2 show(Context context, CharSequence title, CharSequence message,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog2 dialog = new ProgressDialog2(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Returned already showing; the caller must dismiss it.
		dialog.show();
		return dialog;
	}
}
