/*
 * Pages of nearby owners are held in users and shown by NearbyAdapter, with MyFootView as the
 * load-more row. A position from LocationManager, or CardManager's reported one, arrives in
 * onEventMainThread and starts the first load once. requestNearby sends a page, onSuccess appends
 * it or restarts the list on page 0, the error callbacks mark it failed, and onFinish clears
 * loading. The loading flag keeps one request running at a time, and the fragment listens on the
 * EventBus only while resumed.
 */
package com.tordalia.client.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.UserNearbyBean;
import com.tordalia.app.bean.UserNearbyBean.NearbyUser;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.client.data.CardManager;
import com.tordalia.client.ui.chat.ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Car owners near the current position, nearest first, a page at a time. The first page loads
 * when a position is known; the search field loads it again from page 0 (NearbySearchListener),
 * of the owners by that name when it holds one.
 * A row opens the chat with that owner.
 */
public class MainNearByFragment extends BaseFragment {

	/**
	 * Rows asked per page for the nearby list; the name search sends no page size.
	 */
	static final int PAGE_SIZE = 20;

	/** The latest known position, null until one arrives. */
	LocationEvent currentLocation;
	/** The page requested last, from 0. */
	int pageIndex;
	/**
	 * Page total from the last reply; more pages exist while pageIndex is below pageCount - 1.
	 */
	private int pageCount;
	/**
	 * True from requestNearby until onFinish for that request.
	 */
	private boolean loading;
	/**
	 * Set by the first reply and never cleared, so later positions only update currentLocation.
	 */
	private boolean loaded;
	/** The last request failed: the footer's button asks for the same page again. */
	private boolean lastFailed;

	/**
	 * All pages loaded so far, in reply order; the adapter reads it directly.
	 */
	private final ArrayList<NearbyUser> users = new ArrayList<NearbyUser>();
	private NearbyAdapter adapter;
	private ListView listView;
	private TextView emptyText;
	private TextView searchField;
	private MyFootView footView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.chat_main_nearby, container, false);
		listView = (ListView) root.findViewById(R.id.nearby_list);
		emptyText = (TextView) root.findViewById(R.id.nearby_empty);
		searchField = (TextView) root.findViewById(R.id.nearby_search);

		final NearbySearchListener searchListener = new NearbySearchListener(this);
		searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining and losing the focus both go through searchFrom with the new state.
				searchFrom(searchListener, hasFocus);
			}
		});
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				searchFrom(searchListener, true);
				// Returning true consumes every editor action, whatever its id.
				return true;
			}
		});
		// A tap on the field once it has the focus, or the keyboard's search key, searches again.
		searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchFrom(searchListener, v.hasFocus());
			}
		});

		footView = new MyFootView(getActivity());
		footView.getMoreButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a request runs or before a position is known.
				if (!loading && currentLocation != null) {
					if (!lastFailed) {
						// After a failure the same page is asked again: with page 2 failed a tap
						// requests 2 again, otherwise it requests 3.
						pageIndex++;
					}
					requestNearby();
				}
			}
		});
		footView.setVisibility(View.GONE);
		// Added as not selectable, so its taps go only to its own button.
		listView.addFooterView(footView, null, false);
		adapter = new NearbyAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyText);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row sits at users.size(), so the check keeps it from opening a chat.
				if (position < users.size()) {
					openChat(users.get(position));
				}
			}
		});
		// Until a position arrives, the empty view says it is locating.
		emptyText.setText(currentLocation == null ? R.string.chat_nearby_locating : R.string.chat_nearby_none);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered before asking, so a position posted in response reaches onEventMainThread.
		EventBus.getDefault().register(this);
		refreshLocation();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && isResumed()) {
			refreshLocation();
		}
	}

	/**
	 * The search field's focus or tap. Without a position yet it asks for one first, which loads
	 * the first page when it comes; a search waits for a running load.
	 */
	private void searchFrom(NearbySearchListener searchListener, boolean focused) {
		if (currentLocation == null) {
			refreshLocation();
		}
		if (!loading) {
			searchListener.onSearchChanged(focused);
		}
	}

	/**
	 * Asks for the latest position: the manager posts it to onEventMainThread; without one yet,
	 * the position reported to the car net is used.
	 */
	void refreshLocation() {
		LocationManager manager = LocationManager.getInstance();
		// The reported position is handed straight to onEventMainThread, not through the EventBus.
		if (manager == null || !manager.publishLocation()) {
			LocationEvent reported = CardManager.getInstance().getLocation();
			if (reported != null) {
				onEventMainThread(reported);
			}
		}
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/** A new position; the first one loads the first page. */
	public void onEventMainThread(LocationEvent event) {
		currentLocation = event;
		// Only the first position of the fragment's life starts a load; after that a search or the
		// footer asks for pages.
		if (!loaded && !loading) {
			pageIndex = 0;
			requestNearby();
		}
	}

	void toast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Requests page pageIndex: of the owners whose name holds the search field's text, or with the
	 * field empty of those around currentLocation, which must be set.
	 */
	void requestNearby() {
		loading = true;
		// The list's empty view shows loading while the footer, visible from now on, shows its
		// loading state.
		emptyText.setText(R.string.chat_nearby_loading);
		footView.setVisibility(View.VISIBLE);
		footView.showLoading();
		// A trimmed non-empty field switches the request to the name search, which sends no
		// position.
		String name = searchField.getText().toString().trim();
		// No brand, model or gender filter (gender 0).
		sendRequestWithParam(NetNameID.chatUserNearby, name.length() > 0 ? PackagePostData.userSearch(null, name, pageIndex)
				: PackagePostData.getNearbyParams(null, null, null, 0, currentLocation.getLatitude(),
						currentLocation.getLongitude(), pageIndex, PAGE_SIZE), UserNearbyBean.class, pageIndex);
	}

	private void openChat(NearbyUser user) {
		if (TextUtils.isEmpty(user.userName)) {
			return;
		}
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		// The user name is the jid that ChatActivity reads from the intent's data.
		intent.setData(Uri.parse(user.userName));
		intent.putExtra(ChatActivity.EXTRA_NAME, displayName(user));
		startActivity(intent);
	}

	static String displayName(NearbyUser user) {
		return !TextUtils.isEmpty(user.nickName) ? user.nickName : user.userName;
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		if (NetNameID.chatUserNearby.equals(message.threadName)) {
			UserNearbyBean bean = (UserNearbyBean) message.responsebean;
			if (bean == null) {
				return;
			}
			lastFailed = false;
			// The page this reply answers; page 0 starts the list again.
			if (((Integer) message.object) == 0) {
				users.clear();
			}
			if (bean.detail != null && bean.detail.dataList != null) {
				users.addAll(bean.detail.dataList);
			}
			pageCount = bean.pages;
			loaded = true;
			adapter.notifyDataSetChanged();
			// Footer: hidden with no rows, ready for more while pages remain, otherwise the
			// all-loaded note; e.g. pages 3 after page 1 leaves one more page to ask for.
			if (users.isEmpty()) {
				footView.setVisibility(View.GONE);
			} else if (pageIndex < pageCount - 1) {
				footView.reset();
			} else {
				footView.showMessage(getString(R.string.chat_nearby_all_loaded));
			}
			emptyText.setText(R.string.chat_nearby_none);
		}
	}

	@Override
	public void onResultError(OFNetMessage message) {
		super.onResultError(message);
		showLoadError(message);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		super.onNetError(message);
		showLoadError(message);
	}

	private void showLoadError(OFNetMessage message) {
		// Only replies to the nearby request change this screen's state.
		if (NetNameID.chatUserNearby.equals(message.threadName)) {
			lastFailed = true;
			emptyText.setText(R.string.chat_nearby_failed);
			// With no rows the empty view carries the failure; with rows the footer shows it below
			// the list.
			if (users.isEmpty()) {
				footView.setVisibility(View.GONE);
			} else {
				footView.showError(getString(R.string.chat_nearby_failed));
			}
		}
	}

	@Override
	public void onFinish(OFNetMessage message) {
		super.onFinish(message);
		if (NetNameID.chatUserNearby.equals(message.threadName)) {
			// The only place loading is cleared, after success or error alike.
			loading = false;
		}
	}

	/** Rows: name, plate and signature, distance. */
	private class NearbyAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		NearbyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids; rows have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.nearby_item, parent, false);
			}
			NearbyUser user = users.get(position);
			((TextView) convertView.findViewById(R.id.nearby_name)).setText(displayName(user));
			((TextView) convertView.findViewById(R.id.nearby_lpno)).setText(user.lpno != null ? user.lpno : "");
			((TextView) convertView.findViewById(R.id.nearby_sign)).setText(user.signature != null ? user.signature : "");
			TextView distance = (TextView) convertView.findViewById(R.id.nearby_distance);
			if (user.distance == null) {
				distance.setText("");
			} else if (user.distance < 1000) {
				// Below 1000 the value is rounded into the metres string; 1500, say, goes to the
				// kilometres string as 1500 / 1000.
				distance.setText(getString(R.string.chat_nearby_distance_m, Math.round(user.distance)));
			} else {
				distance.setText(getString(R.string.chat_nearby_distance_km, user.distance / 1000));
			}
			return convertView;
		}
	}
}
