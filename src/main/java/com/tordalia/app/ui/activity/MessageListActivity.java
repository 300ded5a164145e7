/*
 * Shows a paged list of messages of one type, taken from the "msgType" extra, which may hold
 * several comma-separated codes. Opening the screen zeroes the unread counts for those codes and
 * requests the first page. Each msgListPage response appends its messages to the adapter and
 * updates pageNo and pages. A pickMeUpDetail response instead opens a map screen with the record's
 * start and end coordinates. Errors are shown as text in the list footer.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.bean.MsgListPageBean.MsgItem;
import com.tordalia.app.bean.PickMeUpDetailBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.MessageType;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;

public class MessageListActivity extends BaseActivtiy {
	ListView listView;
	String msgType;
	MessageListAdapter adapter;
	MyFootView footView;
	/**
	 * Page state copied from each response. pageNo starts at 0, which is what the first request
	 * sends.
	 */
	int pageNo, pages;
	/**
	 * Set true in onFinish whenever any request finishes.
	 */
	boolean loadFinished;
	private String recordId;
	String vehicleId;

	private void initMsgType() {
		setTitleRes(MessageType.findTitleRes(msgType));
		// For a type such as "A,B", both A and B are reset to zero. Listeners are notified once,
		// after all the resets.
		if (msgType.contains(",")) {
			for (String code : msgType.split(",")) {
				MyApplication.unreadCounts.put(code, 0);
			}
		} else {
			MyApplication.unreadCounts.put(msgType, 0);
		}
		MyApplication.notifyUnreadCountChanged();
	}

	final void loadMessagePage() {
		footView.showLoading();
		this.sendRequest("msgListPage", PackagePostData.msgListPage(msgType, pageNo), MsgListPageBean.class);
	}

	void loadPickMeUpDetail(String recdId) {
		// Kept so the response handler can pass the record id on to the map screen.
		recordId = recdId;
		this.sendRequest("pickMeUpDetail", PackagePostData.pickMeUpDetail(recdId), PickMeUpDetailBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		super.onSuccess(msg);
		if ("msgListPage".equals(msg.threadName)) {
			MsgListPageBean bean = (MsgListPageBean) msg.responsebean;
			MessageListActivity.this.pageNo = bean.pageNo;
			MessageListActivity.this.pages = bean.pages;
			for (MsgItem item : bean.detail.msgList) {
				adapter.getItems().add(item);
			}
			// A non-empty page removes the footer. An empty one leaves the footer showing the
			// no-data text.
			if (bean.detail.msgList.size() > 0) {
				listView.removeFooterView(footView);
			} else {
				footView.showText(getString(R.string.no_data));
			}
			adapter.notifyDataSetChanged();
		} else if ("pickMeUpDetail".equals(msg.threadName)) {
			PickMeUpDetailBean bean = (PickMeUpDetailBean) msg.responsebean;
			Intent intent = new Intent(this, PickedMeLocationMapActivity.class);
			intent.putExtra("title", getString(R.string.pickedme_msg));
			intent.putExtra("where", "where");
			intent.putExtra("recdId", recordId);
			intent.putExtra("vechid", vehicleId);
			intent.putExtra("toLon", bean.detail.toLon);
			intent.putExtra("toLat", bean.detail.toLat);
			intent.putExtra("fromLon", bean.detail.fromLon);
			intent.putExtra("fromLat", bean.detail.fromLat);
			startActivity(intent);
		}

	}

	@Override
	public void onResultError(OFNetMessage msg) {
		footView.showText(msg.responsebean.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage msg) {
		footView.showText(msg.errors);
	}

	@Override
	public void onFinish(OFNetMessage msg) {
		super.onFinish(msg);
		loadFinished = true;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);

		msgType = getIntent().getStringExtra("msgType");
		initMsgType();
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new MessageListAdapter(this, this);
		footView = new MyFootView(this);
		listView.addFooterView(footView, null, false);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnScrollListener(new MessageScrollListener(this));
		loadMessagePage();
	};

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent updates the type, title and unread counts but does not request a new page.
		super.onNewIntent(intent);
		msgType = intent.getStringExtra("msgType");
		initMsgType();
	}

}
