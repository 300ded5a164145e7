/*
 * The constructor inflates confirm_dialog and wires both buttons to onButton, which runs whichever
 * kind of listener is stored and then dismisses. The title, message and subtext views hide
 * themselves when given empty text. The many setXxx aliases all funnel into setTitle, setMessage
 * and the positive and negative setters. Whether the cancel button appears is decided in show()
 * from negativeSet and positiveListener, so configure the dialog before showing it.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * A message dialog with a confirm button and, when it asks something (a confirm action or a
 * cancel button was set), a cancel button. Either button closes the dialog after its listener
 * ran. Listeners may be View or DialogInterface click listeners.
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;
	private final TextView subTextView;
	private final FrameLayout contentFrame;
	private final Button positiveButton;
	private final Button negativeButton;

	/**
	 * Holds either a View.OnClickListener or a DialogInterface.OnClickListener; onButton checks
	 * which. Null means the button only closes the dialog.
	 */
	private Object positiveListener;
	private Object negativeListener;
	/**
	 * Set by any negative text or listener setter and never cleared, so once set the cancel button
	 * shows on every show().
	 */
	private boolean negativeSet;

	public ConfirmDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.confirm_dialog);
		titleView = (TextView) findViewById(R.id.confirmdialog_title);
		messageView = (TextView) findViewById(R.id.confirmdialog_message);
		subTextView = (TextView) findViewById(R.id.confirmdialog_subtext);
		contentFrame = (FrameLayout) findViewById(R.id.confirmdialog_content);
		positiveButton = (Button) findViewById(R.id.confirmdialog_positive);
		negativeButton = (Button) findViewById(R.id.confirmdialog_negative);
		// Listeners are read at click time, so setters called after construction still take
		// effect.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton(positiveListener, v, BUTTON_POSITIVE);
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton(negativeListener, v, BUTTON_NEGATIVE);
			}
		});
	}

	/**
	 * A View listener gets the clicked button; a DialogInterface listener gets this dialog and
	 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
	 */
	private void onButton(Object listener, View v, int which) {
		if (listener instanceof View.OnClickListener)
			((View.OnClickListener) listener).onClick(v);
		else if (listener instanceof DialogInterface.OnClickListener)
			((DialogInterface.OnClickListener) listener).onClick(this, which);
		// The listener may already have dismissed the dialog; the check avoids dismissing it
		// twice.
		if (isShowing())
			dismiss();
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// getText keeps any styling in the resource text.
		setTitle(getContext().getText(titleId));
	}

	/**
	 * setDialogTitle, setTitleText and setTitleRes are plain aliases of setTitle.
	 */
	public void setDialogTitle(int titleId) {
		setTitle(titleId);
	}

	public void setDialogTitle(CharSequence title) {
		setTitle(title);
	}

	public void setTitleText(int titleId) {
		setTitle(titleId);
	}

	public void setTitleText(CharSequence title) {
		setTitle(title);
	}

	public void setTitleRes(int titleId) {
		setTitle(titleId);
	}

	public void setMessage(CharSequence message) {
		// A non-empty message makes the message view visible again, even after setContentLayout
		// hid it.
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	public void setMessage(int messageId) {
		setMessage(getContext().getText(messageId));
	}

	/**
	 * setDialogMessage and setMessageRes are plain aliases of setMessage.
	 */
	public void setDialogMessage(CharSequence message) {
		setMessage(message);
	}

	public void setDialogMessage(int messageId) {
		setMessage(messageId);
	}

	public void setMessageRes(int messageId) {
		setMessage(messageId);
	}

	/** A smaller second line under the message; empty hides it. */
	public void setSubText(CharSequence text) {
		subTextView.setText(text);
		subTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the layout in place of the message; its views are then found with findViewById.
	 */
	public View setContentLayout(int layoutId) {
		// Clearing first makes each call replace the earlier content instead of stacking it.
		contentFrame.removeAllViews();
		// Inflating against contentFrame without attaching lets the layout's root attributes
		// resolve as FrameLayout parameters.
		View content = LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, false);
		contentFrame.addView(content);
		contentFrame.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		return content;
	}

	public void setPositiveText(CharSequence text) {
		positiveButton.setText(text);
	}

	public void setPositiveText(int textId) {
		positiveButton.setText(textId);
	}

	public void setNegativeText(CharSequence text) {
		negativeButton.setText(text);
		// Giving the cancel button text is enough to make it appear.
		negativeSet = true;
	}

	public void setNegativeText(int textId) {
		setNegativeText(getContext().getText(textId));
	}

	/**
	 * Setting a confirm action also makes the cancel button appear at show().
	 */
	public void setPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setNegativeListener(View.OnClickListener listener) {
		negativeListener = listener;
		negativeSet = true;
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
		negativeSet = true;
	}

	/**
	 * The setPositiveButton and setNegativeButton overloads set the optional text first, then the
	 * listener.
	 */
	public void setPositiveButton(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setPositiveText(textId);
		setPositiveListener(listener);
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		setPositiveText(textId);
		setPositiveListener(listener);
	}

	public void setNegativeButton(View.OnClickListener listener) {
		setNegativeListener(listener);
	}

	public void setNegativeButton(DialogInterface.OnClickListener listener) {
		setNegativeListener(listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setNegativeText(textId);
		setNegativeListener(listener);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		setNegativeText(textId);
		setNegativeListener(listener);
	}

	/** The action of the confirm button. */
	public void setOnConfirmListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		setPositiveListener(listener);
	}

	@Override
	public void show() {
		// A dialog that only informs gets just the confirm button.
		negativeButton.setVisibility(negativeSet || positiveListener != null ? View.VISIBLE : View.GONE);
		// Visibility is worked out on each show, so setters called while the dialog is open affect
		// the cancel button only on the next show.
		super.show();
	}
}
