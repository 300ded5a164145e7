/*
 * A horizontal footer row holding a small spinner, a text line and one button, switched between
 * states by changing their visibility, text and colour. Each show method sets all three views, so
 * any state can follow any other. showError builds on showMessage, then recolours the text and
 * turns the button into retry. setMessage, showText and setError are other names for the same
 * calls.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * List footer with four states: loading (spinner and text), a message line, an error line with a
 * retry button, and a "load more" button (reset). The button is the one getButton/getMoreButton
 * return, for the screen's click listener. A new footer shows the loading state.
 */
public class MyFootView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView textView;
	private Button moreButton;

	public MyFootView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 10dp converted to pixels by screen density, used for the outer padding and for the
		// text's side padding.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		textView.setPadding(padding, 0, padding, 0);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		moreButton = new Button(context);
		addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Starting in the loading state means a freshly added footer shows the spinner until the
		// screen asks for another state.
		showLoading();
	}

	/** Spinner and the loading text. */
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
		// The colour is set again in each state because showError leaves the error colour on the
		// text view.
		textView.setTextColor(getResources().getColor(R.color.foot_text));
		textView.setText(R.string.foot_loading);
		moreButton.setVisibility(View.GONE);
	}

	/** One line of text, e.g. all data loaded or the server's note. */
	public void showMessage(String message) {
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		// Resetting the normal colour here also undoes an earlier showError.
		textView.setTextColor(getResources().getColor(R.color.foot_text));
		textView.setText(message);
		moreButton.setVisibility(View.GONE);
	}

	public void setMessage(String message) {
		showMessage(message);
	}

	public void showText(String text) {
		showMessage(text);
	}

	/** An error line, in the error colour, and the button to try again. */
	public void showError(String error) {
		showMessage(error);
		textView.setTextColor(getResources().getColor(R.color.foot_error));
		// The retry and load-more states share this one button, so a single click listener serves
		// both.
		moreButton.setText(R.string.foot_retry);
		moreButton.setVisibility(View.VISIBLE);
	}

	public void setError(String error) {
		showError(error);
	}

	/** Back to the idle state between pages: only the load-more button. */
	public void reset() {
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		moreButton.setText(R.string.foot_loadmore);
		moreButton.setVisibility(View.VISIBLE);
	}

	public Button getButton() {
		return moreButton;
	}

	public Button getMoreButton() {
		return moreButton;
	}
}
