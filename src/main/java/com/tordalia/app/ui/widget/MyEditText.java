/*
 * Adds helpers that screens call directly on an EditText. enableClear installs a TextWatcher that
 * keeps the clear icon as the right compound drawable only while the field has text. onTouchEvent
 * treats a finger lifted over that icon's area as a request to empty the field. The other methods
 * read the text trimmed, write text with the cursor at the end, set a length filter and take
 * keyboard focus.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText with the app's input helpers: a clear icon at the right end (enableClear) that
 * empties the field, a maximum length, and focus with the soft keyboard.
 */
public class MyEditText extends EditText {

	private Drawable clearIcon;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The text typed, trimmed. */
	public String getInputText() {
		return getText() == null ? "" : getText().toString().trim();
	}

	public void setInputText(String text) {
		setText(text);
		// Moves the cursor to the end of the text just set.
		if (text != null)
			setSelection(length());
	}

	public void setHintResource(int resId) {
		setHint(resId);
	}

	public void setMaxLength(int max) {
		// setFilters replaces every filter already set, not only an earlier length limit.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}

	/** Focuses the field and opens the soft keyboard on it. */
	public void requestInputFocus() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Shows a clear icon at the right end while the field has text; tapping it empties the field. */
	public void enableClear() {
		// A second call would add a second watcher, so the method returns once the icon exists.
		if (clearIcon != null)
			return;
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The icon's side is 1.5 times the text size: 16px text gives a 24px icon.
		int size = (int) (getTextSize() * 1.5f);
		clearIcon.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearIcon();
			}
		});
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clearIcon : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test looks only at x. With width 300, right padding 10 and a 24px icon, a
		// release at x of 266 or more counts, at any height.
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			setText("");
			// Returning true consumes the release, so the normal click and cursor handling don't
			// run for it.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
