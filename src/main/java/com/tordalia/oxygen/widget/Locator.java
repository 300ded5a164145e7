/*
 * selectDate opens a DatePickerDialog seeded from picked, or from now. Its listener copies that
 * seed, sets the date, and then either chains a 24-hour TimePickerDialog (MODE_DATETIME) or goes
 * straight to deliver. deliver stores the result in picked and formats it. Each instance remembers
 * only its own last pick, and the callback runs only after the user confirms.
 */
package com.tordalia.oxygen.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.tordalia.oxygen.callback.StringCallback;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker: opens on today (or on the date picked last) and hands the picked date to a
 * StringCallback as "yyyy-MM-dd", or as "yyyy-MM-dd HH:mm" in MODE_DATETIME, where a time picker
 * follows the date.
 */
public class Locator {
	/**
	 * Any mode other than MODE_DATETIME behaves as date-only.
	 */
	public static final int MODE_DATE = 0;
	public static final int MODE_DATETIME = 1;

	private final Context context;
	private final int mode;
	/** The last picked moment; null until something was picked. */
	private Calendar picked;

	public Locator(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void selectDate(final StringCallback callback) {
		// A copy, so browsing in the picker never alters picked.
		final Calendar start = picked != null ? (Calendar) picked.clone() : Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Copying again gives each confirmation a fresh Calendar, independent of the one
				// already stored in picked.
				final Calendar c = (Calendar) start.clone();
				// Only the date changes; hour, minute and seconds carry over from the seed, unseen
				// in date mode.
				c.set(year, month, day);
				if (mode == MODE_DATETIME) {
					new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hour, int minute) {
							c.set(Calendar.HOUR_OF_DAY, hour);
							c.set(Calendar.MINUTE, minute);
							deliver(c, callback);
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
				} else {
					deliver(c, callback);
				}
			}
		}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** The same as selectDate. */
	public void show(StringCallback callback) {
		selectDate(callback);
	}

	private void deliver(Calendar c, StringCallback callback) {
		picked = c;
		// Calendar months start at 0, hence the +1, so January prints as "01"; the fixed locale
		// keeps the digits ASCII.
		String text = String.format(Locale.CHINA, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
		if (mode == MODE_DATETIME)
			text += String.format(Locale.CHINA, " %02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		if (callback != null)
			callback.onResult(text);
	}
}
