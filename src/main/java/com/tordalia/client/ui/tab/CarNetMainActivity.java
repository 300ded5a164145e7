/*
 * Hosts the three car-net tabs as fragments in one container and switches among them with show and
 * hide, so each keeps its state while away. onCreate adds them once and then applies the checked
 * tab; onCheckedChanged sets the title and shows the fragment whose tag matches.
 */
package com.tordalia.client.ui.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.ui.fragment.MainNearByFragment;
import com.tordalia.client.ui.fragment.MainSettingFragment;
import com.tordalia.client.ui.fragment.MainTimeMessageFragment;

/**
 * The car net, opened from the home page: three tabs under one action bar, the time messages
 * (conversations), the owners nearby and the personal card. The tab fragments stay added; a tab
 * shows its own and hides the others.
 */
public class CarNetMainActivity extends BaseActivtiy implements RadioGroup.OnCheckedChangeListener {

	static final String TAG_MESSAGE = "carnet_message";
	static final String TAG_NEARBY = "carnet_nearby";
	static final String TAG_SETTING = "carnet_setting";

	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carnet_main);
		FragmentManager manager = getSupportFragmentManager();
		// After a restore the fragment manager brings the fragments back under their tags, so they
		// are only added when the message one is missing.
		if (manager.findFragmentByTag(TAG_MESSAGE) == null) {
			manager.beginTransaction().add(R.id.carnet_content, new MainTimeMessageFragment(), TAG_MESSAGE)
					.add(R.id.carnet_content, new MainNearByFragment(), TAG_NEARBY)
					.add(R.id.carnet_content, new MainSettingFragment(), TAG_SETTING).commit();
			// Runs the add now, so that onCheckedChanged, called below, finds the fragments by
			// tag.
			manager.executePendingTransactions();
		}
		tabs = (RadioGroup) findViewById(R.id.carnet_tabs);
		// Set before the check so that checking the default tab runs onCheckedChanged.
		tabs.setOnCheckedChangeListener(this);
		if (tabs.getCheckedRadioButtonId() == -1) {
			tabs.check(R.id.carnet_tab_message);
		} else {
			// When a tab is already checked, no change would fire, so the listener is called
			// directly to apply it.
			onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String shown;
		if (checkedId == R.id.carnet_tab_nearby) {
			shown = TAG_NEARBY;
			setTitleRes(R.string.carnet_tab_nearby_title);
		} else if (checkedId == R.id.carnet_tab_setting) {
			shown = TAG_SETTING;
			setTitleRes(R.string.carnet_tab_setting_title);
		} else {
			shown = TAG_MESSAGE;
			setTitleRes(R.string.carnet_tab_message_title);
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String tag : new String[] { TAG_MESSAGE, TAG_NEARBY, TAG_SETTING }) {
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment == null) {
				continue;
			}
			if (tag.equals(shown)) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}
}
