/*
 * One TextView per page sits in an inner horizontal LinearLayout. notifyDataSetChanged rebuilds
 * the whole set; setViewPager and the pre-draw count check both call it. selectedIndex and each
 * tab's selected state hold the selection. setSelectedTab marks one tab, tints its background and
 * scrolls it towards the centre. Pager callbacks move the selection and are passed on to the
 * optional listener, and tab clicks go through the pager.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs over a ViewPager, one per page, titled by the adapter's page titles
 * (page numbers where it has none). Tapping a tab shows its page; the current page's tab is
 * selected. It takes the pager's page change listener (pass your own to
 * setOnPageChangeListener) and rebuilds its tabs when the page count changes.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Selected text, other text and selected background. The two text colours feed a
	 * ColorStateList keyed on the selected state.
	 */
	private static final int SELECTED_TEXT = 0xFF1E88E5;
	private static final int TEXT = 0xFF666666;
	private static final int SELECTED_BACKGROUND = 0xFFE3F2FD;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;
	/**
	 * -1 so the first pre-draw check rebuilds, even for zero pages.
	 */
	private int lastCount = -1;

	private final ViewTreeObserver.OnPreDrawListener countWatcher = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			// Only the count is compared, so a changed title with the same count needs an explicit
			// notifyDataSetChanged.
			if (getCount() != lastCount)
				notifyDataSetChanged();
			return true;
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the viewport width so short rows fill it.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		if (pager != null)
			pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		setViewPager(pager);
		setCurrentItem(initialPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Old tabs and their click listeners are dropped; the selection is reapplied below.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		int count = getCount();
		lastCount = count;
		// 12 dp of horizontal padding, half that vertically.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		// The state_selected entry comes first because a ColorStateList uses the first state that
		// matches; the empty set matches everything else.
		ColorStateList colors = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected },
				new int[] {} }, new int[] { SELECTED_TEXT, TEXT });
		for (int i = 0; i < count; i++) {
			// adapter is non-null here, because count is 0 when it is null.
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			// Example: the third page (i = 2) with an empty title is labelled 3.
			tab.setText(title == null || title.length() == 0 ? String.valueOf(i + 1) : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setTextColor(colors);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setFocusable(true);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			// Weight 1 splits spare width equally when the tabs are narrower than the view.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		// The pager's current page wins. Without a pager the old index is kept, and if it is past
		// the new tabs, no tab is marked.
		if (viewPager != null)
			selectedIndex = viewPager.getCurrentItem();
		setSelectedTab(selectedIndex);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager != null)
			viewPager.setCurrentItem(item);
		// Also selects the tab directly, so it works without a pager.
		setSelectedTab(item);
	}

	private void setSelectedTab(int index) {
		selectedIndex = index;
		for (int i = 0, n = tabLayout.getChildCount(); i < n; i++) {
			View tab = tabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : 0);
			if (selected)
				smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(countWatcher);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(countWatcher);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tabs in step with swipes and with setCurrentItem calls routed through the
		// pager.
		setSelectedTab(position);
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
