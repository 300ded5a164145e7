/*
 * Binds one business history row and draws a timeline around it. Each row gets a type icon,
 * caption, remark and formatted cost, plus a date mark and a separator line or year label worked
 * out from its neighbours' dates. For each position, bindBusiness fills the text fields, then
 * updateDates loads the previous, current and next rows' dates into three Calendar fields.
 * bindTimeline then reads those fields through isDayChanged and getTimelineState. Because the
 * fields are shared between calls, a row's timeline is right only when updateDates runs for that
 * same position just before bindTimeline.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.BusinessHisListBean.Business;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BusinessHistoryFactory extends ItemBinder{
	/**
	 * Dates of the rows before, at and after the one being bound. previousDate and nextDate are
	 * set to null at the first and last row, and that null is what marks the ends of the list.
	 */
	protected Calendar previousDate = Calendar.getInstance();
	protected Calendar currentDate = Calendar.getInstance();
	protected Calendar nextDate = Calendar.getInstance();


	protected BaseMarkAdapter adapter;

	private SimpleDateFormat dateFormat;

	private String yearPattern;
	private String captionPattern;
	private String remarkPattern;
	private String costPattern;
	
	public BusinessHistoryFactory(Context context, BaseMarkAdapter adapter) {
		
		Resources res = context.getResources();
		// All display patterns come from string resources. dateFormat renders the row's date mark,
		// and the others are String.format patterns for the year label, caption, remark and cost.
		dateFormat = new SimpleDateFormat(res.getText(R.string.path_like_date_format).toString());
		yearPattern = res.getText(R.string.path_like_date_year_pattern).toString();
		captionPattern = res.getText(R.string.business_his_caption_pattern).toString();
		remarkPattern = res.getText(R.string.business_his_remark_pattern).toString();
		costPattern = res.getText(R.string.business_his_cost_pattern).toString();
		this.adapter = adapter;
	}

	/**
	 * Maps the numeric type code to an icon. Codes outside 0 to 5 fall through default into case 0
	 * and get the sos icon. A non-numeric code makes parseInt throw NumberFormatException.
	 */
	private int getStatusIcon(String type) {
		int icon;
		switch (Integer.parseInt(type)) {
		default:
		case 0:
			icon = R.drawable.cxz_vehicles_history_icon_sos;
			break;
		case 1:
			icon = R.drawable.cxz_vehicles_history_icon_repair;
			break;
		case 2:
			icon = R.drawable.cxz_vehicles_history_icon_maintain;
			break;
		case 3:
			icon = R.drawable.cxz_vehicles_history_icon_insurance;
			break;
		case 4:
			icon = R.drawable.cxz_vehicles_history_icon_annual_review;
			break;
		case 5:
			icon = R.drawable.cxz_vehicles_history_icon_collide;
			break;
		}
		return icon;
	}

	/**
	 * True for the first row, or when the row's year, month or day of month differs from the
	 * previous row's. That is when the row shows its own date mark.
	 */
	private boolean isDayChanged() {
		return previousDate == null || previousDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)
				|| previousDate.get(Calendar.MONTH) != currentDate.get(Calendar.MONTH)
				|| previousDate.get(Calendar.DAY_OF_MONTH) != currentDate.get(Calendar.DAY_OF_MONTH);
	}

	// 0: 无分隔线, 1: 日期分隔线, 2: 年份分隔
	private int getTimelineState() {
		// For the first row, previousDate is replaced with a fresh Calendar before returning 2, so
		// a later updateDates call for pos above 0 can call setTime on it.
		if (previousDate == null) {
			previousDate = Calendar.getInstance();
			return 2;
		}
		boolean sameYear = currentDate.get(Calendar.YEAR) == previousDate
				.get(Calendar.YEAR);
		// In the same year as the previous row, the last row gets no line and nextDate is
		// recreated. Otherwise a date line is drawn when the next row falls on another day. For
		// example, rows on days A, A, B, B of one year give 2, 1, 0, 0.
		if (sameYear) {
			if (nextDate == null) {
				nextDate = Calendar.getInstance();
				return 0;
			} else {
				// A date line when the next row's month or day of month differs.
				if (nextDate.get(Calendar.MONTH) != currentDate.get(Calendar.MONTH)
						|| nextDate.get(Calendar.DAY_OF_MONTH) != currentDate
						.get(Calendar.DAY_OF_MONTH)) {
					return 1;
				} else {
					return 0;
				}
			}
		} else {
			// A year different from the previous row's always gets the year separator, whatever
			// the next row is.
			return 2;
		}
	}

	@Override
	ItemHolder createHolder(View item) {
        // Only the timeline and status views are looked up here. The cost, cost tip and tap area
        // views are looked up in initDetailViews.
        BusinessHistoryHolder holder = new BusinessHistoryHolder();
        holder.statusFlagView = (ImageView)findView(item, R.id.status_flag);
        holder.contentView = (TextView)findView(item, R.id.content);
        holder.topicView = (TextView)findView(item, R.id.topic);
        holder.dateLineView = (ImageView)findView(item, R.id.date_line);
        holder.yearView = (TextView)findView(item, R.id.year);
        holder.yearIconView = (ImageView)findView(item, R.id.year_icon);
        holder.yearLineView = (ImageView)findView(item, R.id.year_line);
        initDetailViews(holder, item);
		return holder;
	}

	/**
	 * Reads neighbour dates from the adapter's items. The cast means this only works with a
	 * BusinessHistoryAdapter. At pos 0 previousDate becomes null, at the last index nextDate does,
	 * and with a single row both are null.
	 */
	protected void updateDates(int pos) {
        BusinessHistoryAdapter businessAdapter = (BusinessHistoryAdapter)adapter;
        if(pos == 0) {
            previousDate = null;
        }else {
            previousDate.setTime(businessAdapter.getItem(pos - 1).getDate());
        }
        
        if((pos + 1) == businessAdapter.getCount()) {
            nextDate = null;
        }else {
            // A new Calendar is created because nextDate may have been set to null when the last
            // row was bound.
            nextDate = Calendar.getInstance();
            nextDate.setTime(businessAdapter.getItem(pos + 1).getDate());
        }
        
        currentDate.setTime(businessAdapter.getItem(pos).getDate());
	}

    @Override
    void bindHolder(int position, Object item, ItemHolder holder) {
        BusinessHistoryHolder businessHolder = (BusinessHistoryHolder)holder;
        // Places the year icon at the adapter's markOffset and sizes the year label to itemMargin
        // before the row content is bound.
        BusinessHistoryAdapter.setViewLeftMargin(businessHolder.yearIconView, adapter.markOffset);
        BusinessHistoryAdapter.setViewWidth(businessHolder.yearView, adapter.itemMargin);
        bindBusiness(position, item, businessHolder);
    }

	protected void bindBusiness(int position, Object item, BusinessHistoryHolder holder) {
		final Business business = (Business) item;
		holder.topicView.setText(String.format(captionPattern, business.topic));

		// A new listener per bind carries this row's position and replaces the one left by any
		// earlier row that used this recycled view.
		holder.itemView.setOnClickListener(new BusinessHistoryClickListener(this, position));

		// An artificial value equal to "0" hides the cost tip. Any other value, null included,
		// shows it.
		if ("0".equals(business.artificial)) {
			//自动
			holder.costTipView.setVisibility(View.GONE);
		} else {
			//人工
			holder.costTipView.setVisibility(View.VISIBLE);
		}

		holder.statusFlagView.setImageResource(getStatusIcon(business.type));

		// Cost stays "--" when the data holds "--" or when parsing fails; a null cost makes
		// parseDouble throw and is caught too. Otherwise a value such as "12.34" is parsed and
		// passed through oneDecimalFormat.
		String costStr = "--";
		if("--".equals(business.cost)){
			costStr = business.cost;
		}else{
			try{
				costStr = BusinessHistoryAdapter.oneDecimalFormat.format(Double.parseDouble(business.cost));
			}catch(Exception e){
			}
		}
		
		holder.costView.setText(String.format(costPattern, costStr));
		holder.contentView.setText(String.format(remarkPattern, business.content));

        // Must run before bindTimeline, which reads the three dates this sets.
        updateDates(position);
		bindTimeline(holder, business.getDate());
	}

	protected void initDetailViews(BusinessHistoryHolder holder, View item) {
		//components of detail
		holder.costView = (TextView)findView(item, R.id.cost);
		holder.costTipView = (TextView)findView(item, R.id.costtip);
		holder.itemView =  findView(item, R.id.item_inner_area);
	}

	/**
	 * The date text and timeline icon appear only on the first row of each day. Later rows of that
	 * day clear the text and hide the icon, which also resets a recycled view.
	 */
	protected void bindTimeline(BusinessHistoryHolder holder, Date date) {
		//bind current time line
		if (isDayChanged()) {
			holder.markTextView.setText(dateFormat.format(date));
			holder.markIconView.setVisibility(View.VISIBLE);
			holder.markIconView.setImageResource(R.drawable.cxz_condition_index_history_timeline_icon);
		} else {
			holder.markTextView.setText("");
			holder.markIconView.setVisibility(View.GONE);
		}

		//bind next time line
		switch (getTimelineState()) {
		// Year separator: shows the current row's year through yearPattern with its icon and line,
		// and hides the date line.
		case 2:
			holder.yearView.setText(String.format(yearPattern,  currentDate.get(Calendar.YEAR)));
			holder.dateLineView.setVisibility(View.GONE);
			holder.yearLineView.setVisibility(View.VISIBLE);
			holder.yearView.setVisibility(View.VISIBLE);
			holder.yearIconView.setVisibility(View.VISIBLE);
			break;
		// Date line only, used when the next row starts another day in the same year.
		case 1:
			holder.dateLineView.setVisibility(View.VISIBLE);
			holder.yearLineView.setVisibility(View.GONE);
			holder.yearView.setVisibility(View.GONE);
			holder.yearIconView.setVisibility(View.GONE);
			break;
		// No separator, used between rows of the same day or at the last row when it shares the
		// previous row's year.
		case 0:
			holder.dateLineView.setVisibility(View.GONE);
			holder.yearLineView.setVisibility(View.GONE);
			holder.yearView.setVisibility(View.GONE);
			holder.yearIconView.setVisibility(View.GONE);
			break;
		}

	}
}
