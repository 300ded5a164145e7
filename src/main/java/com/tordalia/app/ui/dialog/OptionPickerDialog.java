/*
 * A pick-one dialog whose rows are bound again on every show: show() chooses the choice mode,
 * builds a fresh ArrayAdapter over the current items and checks the row that currentIndex returns.
 * A row tap goes through pick, which records the index, closes the dialog and only then calls the
 * OnOptionSelected listener followed by the BusinessSelectListener. A title, row list or mode set
 * between shows takes effect on the next show.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of BusinessItems to pick one from. Tapping a row remembers it, tells the
 * listeners and closes the dialog. In single-choice mode the rows carry radio marks with the
 * current pick checked; with setShowDefault(true) the first row counts as picked until the user
 * picks another.
 */
public class OptionPickerDialog extends Dialog {

	private final TextView titleView;
	private final ListView listView;

	private List<BusinessItem> items = new ArrayList<BusinessItem>();
	/** Index of the picked row in items, -1 for none. */
	private int selected = -1;
	private boolean singleChoice;
	private boolean showDefault;

	private OnOptionSelected optionListener;
	private BusinessSelectListener selectListener;

	public OptionPickerDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.option_picker_dialog);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) findViewById(R.id.optionpicker_title);
		listView = (ListView) findViewById(R.id.optionpicker_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(position);
			}
		});
	}

	/**
	 * dismiss comes before the callbacks, so both listeners run with the dialog already closed;
	 * selected is kept for the next show.
	 */
	final void pick(int position) {
		selected = position;
		BusinessItem item = items.get(position);
		dismiss();
		if (optionListener != null)
			optionListener.onSelectedItem(item);
		if (selectListener != null)
			selectListener.onBusinessSelected(item);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// An empty or null title hides the title view instead of leaving a blank strip.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// Goes through the CharSequence version, so a resource title also hides the view when it
		// is empty.
		setTitle(getContext().getText(titleId));
	}

	public void setTitleText(CharSequence title) {
		setTitle(title);
	}

	/** The live list of rows: rows added to it show the next time the dialog opens. */
	public List<BusinessItem> getItems() {
		return items;
	}

	/** Shows these rows (the list itself, not a copy); a new list clears the pick. */
	public void setItems(List<BusinessItem> items) {
		// Passing the same list again keeps the pick; any other list, null included, resets it to
		// -1.
		if (items != this.items)
			selected = -1;
		// null becomes an empty list, so the later size and get calls never meet null.
		this.items = items != null ? items : new ArrayList<BusinessItem>();
	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

	public void setShowDefault(boolean showDefault) {
		this.showDefault = showDefault;
	}

	private int currentIndex() {
		// A stored pick past the end of a list that has since shrunk is ignored rather than used.
		if (selected >= 0 && selected < items.size())
			return selected;
		// E.g. showDefault with three rows and no pick gives 0; without showDefault, or with no
		// rows, the result is -1.
		return showDefault && !items.isEmpty() ? 0 : -1;
	}

	public void setOnOptionSelectedListener(OnOptionSelected listener) {
		this.optionListener = listener;
	}

	/**
	 * This alias and setOnItemPickListener both set the one OnOptionSelected listener, so the last
	 * call wins.
	 */
	public void setOnSelectListener(OnOptionSelected listener) {
		setOnOptionSelectedListener(listener);
	}

	public void setOnItemPickListener(OnOptionSelected listener) {
		setOnOptionSelectedListener(listener);
	}

	public void setSelectListener(BusinessSelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public void show() {
		final boolean marks = singleChoice || showDefault;
		// CHOICE_MODE_SINGLE lets setItemChecked below mark one row; with NONE no row shows as
		// checked.
		listView.setChoiceMode(marks ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		listView.setAdapter(new ArrayAdapter<BusinessItem>(getContext(), R.layout.option_picker_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
				// Without marks, the check mark drawable is removed from each row; the row layout
				// must have a CheckedTextView root for the cast above to work.
				if (!marks)
					row.setCheckMarkDrawable(null);
				return row;
			}
		});
		int index = currentIndex();
		// setSelection scrolls the checked row into view, e.g. index 7 in a list longer than the
		// screen.
		if (marks && index >= 0) {
			listView.setItemChecked(index, true);
			listView.setSelection(index);
		}
		super.show();
	}
}
