/*
 * Books a test drive in three steps that must run in order. onClick checks the signin and starts
 * the store picker with PICK_STORE as request code. askDay, called with the picked store, keeps
 * storeId and opens a date picker. onDateSet builds the addBookTestdrive request from the
 * signed-in user and sends it on an OFNetWorkThread. BookingHandler then reports the server's
 * answer and closes the progress dialog that onDateSet opened.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The style list's "预约试驾" action: opens BrandStoreListActivity for the store, whose pick the
 * style list hands to askDay; then asks for the day (tomorrow at the earliest) and books a test
 * drive of the series at that store (addBookTestdrive), and tells how it went.
 */
class StyleListRightClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Request code of the store picker started in onClick; the picked store comes back under it.
	 */
	static final int PICK_STORE = 18;
	final VehicleStyleListActivity activity;
	/**
	 * Set by askDay and sent by onDateSet, so askDay must run before a day can be picked.
	 */
	String storeId;

	StyleListRightClickListener(final VehicleStyleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Without a signed-in user id, nothing is sent and the store picker never opens.
		if (MyApplication.getUserInfo() == null || MyApplication.getUserInfo().userId == null) {
			Toast.makeText(activity, R.string.testdrive_need_login, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivityForResult(new Intent(activity, BrandStoreListActivity.class).putExtra("brandId", activity.brandId)
				.putExtra("productId", activity.series.id), PICK_STORE);
	}

	/** Asks for the day of a test drive at the picked store storeId. */
	void askDay(final String storeId) {
		this.storeId = storeId;
		final Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month or year, so on the last day of a
		// month the picker opens on the 1st of the next.
		day.add(Calendar.DAY_OF_MONTH, 1);
		// The picker opens on tomorrow. The minimum set below is tomorrow's midnight minus 1000
		// ms, so for a call at 15:00 it lies at 23:59:59 today, and today and every earlier day
		// cannot be picked.
		final DatePickerDialog dialog = new DatePickerDialog(activity, this, day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// The start of tomorrow: a later time of that day fails the calendar view's range check.
		dialog.getDatePicker().setMinDate(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH)).getTimeInMillis() - 1000);
		dialog.setTitle(R.string.testdrive_pick_day);
		dialog.show();
	}

	@Override
	public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
		final AppPrefs user = MyApplication.getUserInfo();
		// DatePicker months start at 0, so month 2 with day 5 gives "-03-05" in bookTime;
		// Locale.US keeps the digits ASCII.
		final String bookTime = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
		// A null or empty display name falls back to the login name userName.
		final String name = user.name == null || user.name.length() == 0 ? user.userName : user.name;
		final String json = PackagePostData.addBookTestdrive(storeId, name, user.mobile, bookTime, activity.series.id);
		// This progress dialog stays open until BookingHandler.onFinish dismisses it.
		activity.showMessageDialog(activity.getString(R.string.testdrive_sending), "addBookTestdrive");
		// The thread name matches the dialog's tag, and bookTime travels with the handler for the
		// success toast.
		final OFNetWorkThread thread = new OFNetWorkThread("addBookTestdrive", new BookingHandler(activity, bookTime));
		thread.post(MyApplication.requestUrl, OFBaseBean.class, json, null);
	}

	/** Reports the booking's result on the style list. */
	static class BookingHandler extends OFNetHandler {
		final VehicleStyleListActivity activity;
		final String bookTime;

		BookingHandler(final VehicleStyleListActivity activity, final String bookTime) {
			this.activity = activity;
			this.bookTime = bookTime;
		}

		@Override
		public void onSuccess(final OFNetMessage message) {
			// Once the style list is finishing, no toast is shown.
			if (activity.isFinishing()) {
				return;
			}
			final OFBaseBean bean = message.responsebean;
			// A result of 0 counts as booked, and the toast fills bookTime into testdrive_booked.
			if (bean != null && bean.result == 0) {
				Toast.makeText(activity, activity.getString(R.string.testdrive_booked, bookTime), Toast.LENGTH_LONG).show();
			} else {
				// Any other result shows the parsed bean's note, else the note from rjson, else an
				// empty text.
				Toast.makeText(activity, bean != null ? bean.resultNote : message.rjson != null ? message.rjson.resultNote : "",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(final OFNetMessage message) {
			if (!activity.isFinishing()) {
				Toast.makeText(activity, message.errors, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFinish(final OFNetMessage message) {
			// Closes the progress dialog on both outcomes, without the finishing check that guards
			// the toasts.
			activity.dismissProgress();
		}
	}
}
