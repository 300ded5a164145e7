/*
 * Binds booking history rows and draws their timeline. A row shows its date mark when its day
 * differs from the previous row's day, and shows a year header, a date line, or neither, depending
 * on its neighbours. bindHolder places the year views, and bindItem fills text and the logo.
 * bindItem then calls updateDates to load the previous, current and next item dates into Calendars
 * shared by all rows, and bindDateLine reads those Calendars. A row's timeline therefore depends
 * on the order of items in the adapter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.OnlineBookingHisBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingHistoryHelper extends ItemBinder{
	private SimpleDateFormat dateFormat;
	private String yearPattern;
	/**
	 * These Calendars are reused from row to row and reset by updateDates.
	 */
	protected Calendar previousDate = Calendar.getInstance();
	protected Calendar currentDate = Calendar.getInstance();
	protected Calendar nextDate = Calendar.getInstance();
	private String captionPattern;
	private String remarkPattern;
	private String costPattern;
	public BookingHistoryHelper(Context context, BaseMarkAdapter adapter) {
		Resources res = context.getResources();
		// The pattern comes from a string resource and is formatted in the default locale.
		this.dateFormat = new SimpleDateFormat(res.getText(R.string.path_like_date_format).toString());
		this.yearPattern = res.getText(R.string.path_like_date_year_pattern).toString();
		this.captionPattern = res.getText(R.string.business_his_caption_pattern).toString();
		this.remarkPattern = res.getText(R.string.business_his_remark_pattern).toString();
		this.costPattern = res.getText(R.string.business_his_cost_pattern).toString();
		this.adapter = adapter;
	}
	/**
	 * Returns true on the first row, where previousDate is null, or when year, month or day of
	 * month differ. For example, the same month and day in a different year counts as a new day.
	 */
	private boolean isNewDay(){
		return previousDate==null || (previousDate.get(Calendar.YEAR)!=currentDate.get(Calendar.YEAR) || previousDate.get(Calendar.MONTH)!=currentDate.get(Calendar.MONTH) || previousDate.get(Calendar.DAY_OF_MONTH)!=currentDate.get(Calendar.DAY_OF_MONTH));
	}
	// 2: show the year header, 1: show the date line, 0: show neither
	private int computeDayState(){
		// State is 2 on the first row or when the year changes. In the same year it is 0 on the
		// last row, else 1 if the next item's month or day-of-month differs. A null Calendar is
		// recreated so the next updateDates can call setTime on it.
		int state = 2;
		// A null previousDate marks position 0, so the state stays 2 and the year header is shown.
		if(previousDate==null){
			previousDate = Calendar.getInstance();
		}else{
			if(currentDate.get(Calendar.YEAR)==previousDate.get(Calendar.YEAR)){
				if(nextDate==null){
					nextDate = Calendar.getInstance();
					state = 0;
				}else{
					// Only month and day are compared with the next item. For example, a next item
					// later on the same day gives 0, and one on the following day gives 1.
					state = nextDate.get(Calendar.MONTH)!=currentDate.get(Calendar.MONTH) || nextDate.get(Calendar.DAY_OF_MONTH)!=currentDate.get(Calendar.DAY_OF_MONTH) ? 1 : 0;
				}
			}
		}
		return state;
	}
	
	@Override
	ItemHolder createHolder(View view) {
		// Only the booking-specific views are set here. BaseMarkAdapter.getView fills the shared
		// area, icon and mark fields after this returns.
		BookingItemHolder holder = new BookingItemHolder();
		holder.bookTypeView = (TextView) findView(view,R.id.booktype);
		holder.authNameView = (TextView) findView(view,R.id.tv_authname);
		holder.brandView = (ImageView) findView(view,R.id.img_brand);
		holder.dateLineView = (ImageView) findView(view,R.id.date_line);
		holder.yearLineView = (ImageView) findView(view,R.id.year_line);
		holder.yearIconView = (ImageView) findView(view,R.id.year_icon);
		holder.yearView = (TextView) findView(view,R.id.year);
		holder.statusView = (TextView) findView(view,R.id.orderText);
		holder.serviceTimeView = (TextView) findView(view, R.id.txt_servicetime);
		holder.bookDateView = (TextView) findView(view, R.id.txt_bookdate);
		holder.scoreNoteView = (TextView) findView(view, R.id.txt_scorenote);
		return holder;
	}
	/**
	 * Set in the constructor. updateDates casts it to BookingHistoryAdapter, so any other adapter
	 * type throws ClassCastException there.
	 */
	protected BaseMarkAdapter adapter;
	protected  void updateDates(int position) {
		BookingHistoryAdapter adapter = (BookingHistoryAdapter) this.adapter;
		
		// The first row has no predecessor. Setting previousDate to null is how isNewDay and
		// computeDayState recognise that row.
		if (position == 0) {
			previousDate = null;
		} else {
			// Reuses the Calendar in place. After a position-0 bind left it null, computeDayState
			// recreated it, so this only works if bindDateLine ran after every earlier
			// updateDates.
			previousDate.setTime(adapter.getItem(position - 1).getDate());
		}
		// With a single item, previousDate and nextDate both become null in the same bind.
		if (position + 1 == adapter.getCount()) {
			nextDate = null;
		} else {
			// A fresh instance is created here because the last-row bind may have left nextDate
			// null.
			nextDate = Calendar.getInstance();
			nextDate.setTime(adapter.getItem(position + 1).getDate());
		}
		currentDate.setTime(adapter.getItem(position).getDate());
	}
	protected void bindItem(int position, Object entity, BookingItemHolder holder){
		OnlineBookingHisBean.Item item = (OnlineBookingHisBean.Item) entity;
		holder.bookTypeView.setText(BookingHistoryAdapter.bookTypeName(item.bookType));
		holder.authNameView.setText(item.authName);
		holder.statusView.setText(item.getStatus());
		BookingHistoryAdapter.loadImage(item.logoPath, holder.brandView);
		// Must run before bindDateLine, which reads the three Calendars this sets.
		updateDates(position);
		bindDateLine(holder, item.getDate());
		holder.serviceTimeView.setText(item.serviceTime);
		holder.bookDateView.setText(item.bookDate);
		holder.scoreNoteView.setText(item.scoreNote);
		
	}
	@Override
	void bindHolder(int position, Object entity, ItemHolder holder) {
		BookingItemHolder bookingHolder = (BookingItemHolder) holder;
		// The year icon uses the same markOffset as the mark icon, and the year text uses the same
		// width as the mark text, so the two line up.
		BookingHistoryAdapter.setViewLeftMargin(bookingHolder.yearIconView, adapter.markOffset);
		BookingHistoryAdapter.setViewWidth(bookingHolder.yearView, adapter.itemMargin);
		bindItem(position, entity, bookingHolder);
	}
	/**
	 * isNewDay has to run before computeDayState, which swaps a null previousDate for a new
	 * instance. In the other order the first row would not count as a new day.
	 */
	protected void bindDateLine(BookingItemHolder holder,Date date){
		if(isNewDay()){
			// markView and iconView are the shared fields set by BaseMarkAdapter.getView.
			holder.markView.setText(dateFormat.format(date));
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.cxz_condition_index_history_timeline_icon);
		}else{
			// The text is cleared and the icon hidden because a recycled row may still show an
			// earlier row's date.
			holder.markView.setText("");
			holder.iconView.setVisibility(View.GONE);
		}
		switch (computeDayState()) {
		case 1:
			holder.dateLineView.setVisibility(View.VISIBLE);
			holder.yearLineView.setVisibility(View.GONE);
			holder.yearView.setVisibility(View.GONE);
			holder.yearIconView.setVisibility(View.GONE);
			break;
		case 0:
			holder.dateLineView.setVisibility(View.GONE);
			holder.yearLineView.setVisibility(View.GONE);
			holder.yearView.setVisibility(View.GONE);
			holder.yearIconView.setVisibility(View.GONE);
			break;
		case 2:
			// yearPattern is a format string from resources that receives the year as an int.
			holder.yearView.setText(String.format(yearPattern, currentDate.get(Calendar.YEAR)));
			holder.dateLineView.setVisibility(View.GONE);
			holder.yearLineView.setVisibility(View.VISIBLE);
			holder.yearView.setVisibility(View.VISIBLE);
			holder.yearIconView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
