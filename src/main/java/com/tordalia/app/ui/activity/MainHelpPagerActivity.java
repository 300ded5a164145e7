/*
 * Shows the help images in a swipeable pager and, as soon as it opens, records that the help was
 * seen under the key "1.0_" plus the user name. The pager adapter builds HelpFragment pages, each
 * with a background image and an optional button. Back needs two presses to quit the app.
 */
package com.tordalia.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.MyApplication;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;

@Deprecated
public class MainHelpPagerActivity extends BaseActivtiy {

	ViewPager pager;

	boolean exitPending = false;

	/**
	 * Backgrounds for the three pages, in display order.
	 */
	public Integer[] helpImages = { R.drawable.cxz_help_01, R.drawable.cxz_help_02, R.drawable.cxz_help_03 };

	/**
	 * Called in onCreate, before any page is viewed, so leaving early still counts as shown.
	 */
	private void markHelpShown() {
		SharedPreferences.Editor editor = AppPrefs.getPreferences(this).edit();
		editor.putInt("1.0_" + MyApplication.getUserInfo().userName, 0);
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		// The first press sets exitPending and posts HelpExitResetTask to run 2000 ms later. A
		// second press while exitPending is true exits the app.
		if (exitPending) {
			AppLifecycle.getInstance().exitApp();
		} else {
			exitPending = true;
			Toast.makeText(MainHelpPagerActivity.this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new HelpExitResetTask(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_pager_help);
		markHelpShown();

		pager = (ViewPager) findViewById(R.id.pager);
		HelpPagerAdapter adapter = new HelpPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
	}

	public static class HelpFragment extends Fragment {

		private int backgroundRes;
		private boolean showButton;
		Button helpButton;

		public HelpFragment() {
			showButton = false;
		}

		/**
		 * Values travel in the arguments bundle, which Android keeps when it recreates the
		 * fragment through the empty constructor, so onCreateView reads them from there and not
		 * from fields.
		 */
		public static HelpFragment newInstance(int backgroundRes, boolean showButton)
		{
			HelpFragment fragment = new HelpFragment();
			Bundle args = new Bundle();
			args.putInt("backgroundRes", backgroundRes);
			args.putBoolean("showButton", showButton);
			fragment.setArguments(args);
			return fragment;
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			backgroundRes = getArguments().getInt("backgroundRes");
			showButton = getArguments().getBoolean("showButton");
			View view = inflater.inflate(R.layout.pager_help_item, container, false);
			helpButton = (Button)view.findViewById(R.id.btn_help);
			if(showButton)
				helpButton.setVisibility(View.VISIBLE);
			else
				helpButton.setVisibility(View.GONE);
			// The listener is set even when the button is hidden.
			helpButton.setOnClickListener(new HelpButtonClickListener(this));
			view.setBackgroundResource(backgroundRes);
			return view;
		}
	}
}
