/*
 * Supplies the three pages of a second-hand car's detail screen to a pager. Each page fragment
 * holds only its page index and reads the car from its activity when it builds its views, showing
 * a loading line until the car is there. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged makes the pager rebuild every page, which is how loaded data reaches pages
 * that were already built.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.info.Constants;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.util.CarDetailView;

/**
 * The tabbed pages of a second-hand car: its particulars, its description and the store to
 * contact. Each page reads the car from the CarDetailView screen when it is made, and every page
 * is made again on notifyDataSetChanged, so the pages show the car once it has loaded.
 */
class CarFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Page indexes in pager order. Any index other than 0 or 1 is drawn as the contact page.
	 */
	static final int PAGE_INFO = 0;
	static final int PAGE_DESC = 1;
	static final int PAGE_CONTACT = 2;

	final CarDetailView carDetailView;
	private final String[] titles;

	CarFragmentAdapter(FragmentManager fm, CarDetailView carDetailView) {
		super(fm);
		this.carDetailView = carDetailView;
		// The CarDetailView must also be a Context. The titles array sets both the page count and
		// the tab titles.
		titles = ((android.content.Context) carDetailView).getResources().getStringArray(R.array.secondhand_pages);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is made on every call. The index travels in the arguments, so it survives
		// a rebuild of the fragment.
		CarPageFragment fragment = new CarPageFragment();
		Bundle args = new Bundle();
		args.putInt("page", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE for every page makes notifyDataSetChanged rebuild every page, not just the
		// visible one.
		return POSITION_NONE;
	}

	/**
	 * One page; it finds the car through its activity (a CarDetailView).
	 */
	public static class CarPageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ScrollView scroll = new ScrollView(getActivity());
			LinearLayout content = new LinearLayout(getActivity());
			content.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			content.setPadding(pad, pad, pad, pad);
			scroll.addView(content);

			// A host that is not a CarDetailView, or a car with no detail yet, shows only the
			// loading line.
			SecondHandCarBean bean = getActivity() instanceof CarDetailView ? ((CarDetailView) getActivity()).getCarBean() : null;
			if (bean == null || bean.detail == null) {
				addLine(content, getString(R.string.foot_loading));
				return scroll;
			}
			SecondHandCarBean.Detail car = bean.detail;
			// Without arguments the particulars page is shown.
			int page = getArguments() == null ? PAGE_INFO : getArguments().getInt("page");
			if (page == PAGE_INFO) {
				String[] labels = getResources().getStringArray(R.array.secondhand_labels);
				// Values are ordered to match the secondhand_labels array, and price and mileage
				// get their format only when present.
				String[] values = { car.price == null ? null : getString(R.string.secondhand_price, car.price), car.licenseDate,
						car.mileage == null ? null : getString(R.string.secondhand_mileage, car.mileage), car.displacement, car.color,
						Constants.getName(car.transmissionType, Constants.transmissionKeys, Constants.transmissionNames),
						car.cityName };
				// The loop stops at the shorter array. With 6 labels, for example, only the first
				// 6 values are shown.
				for (int i = 0; i < labels.length && i < values.length; i++) {
					// A null value prints as an empty text after the label and the full-width
					// colon.
					addLine(content, labels[i] + "：" + (values[i] == null ? "" : values[i]));
				}
			} else if (page == PAGE_DESC) {
				addLine(content, car.vehicleDesc == null ? "" : car.vehicleDesc);
			} else {
				addLine(content, car.deptName);
				addLine(content, car.address);
				addLine(content, car.mobilephone);
				// The call button is added only when there is a phone number. The number is copied
				// into a final local so the click handler can use it.
				if (!AppUtils.isEmpty(car.mobilephone)) {
					final String phone = car.mobilephone;
					Button call = new Button(getActivity());
					call.setText(R.string.secondhand_call);
					call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtils.callPhone(getActivity(), phone);
						}
					});
					content.addView(call, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			return scroll;
		}

		private void addLine(LinearLayout content, String text) {
			TextView line = new TextView(getActivity());
			line.setText(text == null ? "" : text);
			line.setTextColor(0xFF333333);
			line.setGravity(Gravity.LEFT);
			// Padding here is 6 raw pixels, while the page padding above is scaled by screen
			// density.
			line.setPadding(0, 6, 0, 6);
			content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
