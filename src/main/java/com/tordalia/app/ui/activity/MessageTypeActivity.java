/*
 * Lists the message types with their unread counts and lets the user switch reminders per type for
 * the selected car. Unread counts are summed from MyApplication.unreadCounts on each resume, and a
 * broadcast receiver stays registered while the screen is resumed. Loading reminder settings
 * snapshots each type's switch state into savedStates and turns on edit mode. Saving sends only
 * the types whose state differs from that snapshot, and a failed save restores it. The state lives
 * on the MessageType.values() elements.
 */
package com.tordalia.app.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.GetMsgRemindBean;
import com.tordalia.app.bean.GetMsgRemindBean.ServiceAttr;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.MessageType;
import com.tordalia.app.ui.activity.message.MessageTypeAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OnCarSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分类页
 */
public class MessageTypeActivity extends BaseActivtiy implements
		OnCarSelectedListener {
	public static String SEND_MSG_ATTRIBUTE = "IS_SEND_MSG";
	boolean loaded = false;
	private ListView listView;
	MessageTypeAdapter adapter;
	public CarInfo car;
	/**
	 * 消息体分类集合
	 */
	private MessageType[] msgTypes = MessageType.values();
	/**
	 * 初始状态表
	 */
	private String[] savedStates = new String[msgTypes.length];

	void refreshUnreadCounts() {
		for (int i = 0, n = msgTypes.length; i < n; i++) {
			MessageType msgType = msgTypes[i];
			String msgTypeCodes = msgType.getTypeCodes();
			int unreadCount = 0;
			String[] typeCodes;

			// A type may map to several comma-separated codes, and codes missing from the map
			// count as 0. Codes A,B with counts 2 and none give 2.
			typeCodes = msgTypeCodes.split(",");

			for (String code : typeCodes) {
				Integer count = MyApplication.unreadCounts.get(code);
				unreadCount += (count != null ? count.intValue() : 0);
			}
			msgType.setUnreadCount(unreadCount);
		}
		// Refreshing the counts also leaves edit mode.
		this.adapter.setEditMode(false);
		this.adapter.notifyDataSetChanged();
	}

	final void loadRemindSettings() {
		// Without a car, nothing is sent and edit mode is not entered.
		if (car != null) {
			showMessageDialog("", "getMsgRemind");
			sendRequest("getMsgRemind", PackagePostData.getMsgRemind(car.objId), GetMsgRemindBean.class);
		}
	}

	private boolean isUnchanged() {
		String[] nowStates = new String[msgTypes.length];
		for (int i = 0; i < msgTypes.length; i++) {
			nowStates[i] = msgTypes[i].getSwitchState();
		}
		// Arrays.equals compares element by element, so a change on any single type makes the
		// settings count as changed.
		return Arrays.equals(savedStates, nowStates);
	}

	final void saveRemindSettings() {
		if (car != null) {
			if (isUnchanged()) {
				this.adapter.setEditMode(false);
				this.adapter.notifyDataSetChanged();
			} else {
				JSONArray services = new JSONArray();
				try {
					for (int i = 0; i < msgTypes.length; i++) {
						MessageType msgType = msgTypes[i];
						// Types whose state matches the snapshot are skipped, so only changed
						// types are sent.
						if (msgType.getSwitchState().equals(savedStates[i]))
							continue;
						String[] typeCodes = msgType.getTypeCodes().split(",");
						String[] alarmCodes = msgType.getAlarmCodes().split(",");
						// Type codes and alarm codes must have the same count, and one service
						// object is made per alarm code. Alarm codes X,Y with state s yield two
						// entries, with serviceId X and Y, each setting IS_SEND_MSG to s.
						// Otherwise an IllegalAccessError is thrown, which the JSONException
						// handler does not catch.
						if (typeCodes.length == alarmCodes.length) {
							for (int k = 0; k < typeCodes.length; k++) {
								JSONObject service = new JSONObject();
								service.put("serviceId", alarmCodes[k]);
								service.put("attributeName", SEND_MSG_ATTRIBUTE);
								service.put("attributeValue", msgType.getSwitchState());
								services.put(service);
							}
						} else {
							throw new IllegalAccessError("数据错误");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showMessageDialog("", "switchMsgRemind");
				sendRequest("switchMsgRemind", PackagePostData.switchMsgRemind(car.objId, services), null);
			}
		}
	}

	/**
	 * Puts back the states from the last load after a failed save, reverting the user's unsaved
	 * switches.
	 */
	private void restoreSettings() {
		for (int i = 0; i < msgTypes.length; i++) {
			msgTypes[i].setSwitchState(savedStates[i]);
		}
		this.adapter.setEditMode(false);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onCarSelected(CarInfo selected) {
		this.car = selected;
		loadRemindSettings();
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		super.onSuccess(msg);
		if ("getMsgRemind".equals(msg.threadName)) {
			GetMsgRemindBean bean = (GetMsgRemindBean) msg.responsebean;
			ArrayList<ServiceAttr> services = bean.detail.serviceAttrList;
			// A response reporting no contract only shows a toast. The switch states are still
			// read.
			if ("0".equals(bean.detail.existsContract)) {
				Toast.makeText(this, R.string.not_addservice_msg, Toast.LENGTH_SHORT).show();
			}
			for (int i = 0; i < msgTypes.length; i++) {
				MessageType msgType = msgTypes[i];
				// Each type starts at "0". contains is a substring test on the comma-separated
				// alarm codes, and when several services match, the last one's value wins.
				msgType.setSwitchState("0");
				for (ServiceAttr service : services) {
					if (msgType.getAlarmCodes().contains(service.serviceId))
						msgType.setSwitchState(service.attributeValue);
				}
				// This snapshot is what isUnchanged and saveRemindSettings compare against.
				savedStates[i] = msgType.getSwitchState();
			}
			this.adapter.setEditMode(true);
			this.adapter.notifyDataSetChanged();
		} else if ("switchMsgRemind".equals(msg.threadName)) {
			Toast.makeText(this.getBaseContext(), R.string.set_sucess, Toast.LENGTH_LONG).show();
			this.adapter.setEditMode(false);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResultError(OFNetMessage msg) {
		if ("switchMsgRemind".equals(msg.threadName)) {
			restoreSettings();
		}
		super.onResultError(msg);
	}

	@Override
	public void onNetError(OFNetMessage msg) {
		if ("switchMsgRemind".equals(msg.threadName)) {
			restoreSettings();
		}
		super.onNetError(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);
		setTitleRes(R.string.messagealert);
		car = MyApplication.getCurrentCar();
		listView = (ListView) findViewById(R.id.listView1);

		adapter = new MessageTypeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageTypeItemClickListener(this));
		this.receiver = new MessageTypeReceiver(this);
		addActionItemRight(R.string.pickedme, new OpenPickedMeClickListener(this));
		addActionItemRight(R.string.switchflag, new MessageSwitchClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		// The receiver created in onCreate is registered in onResume and unregistered here, so the
		// two calls stay paired.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	MessageTypeReceiver receiver;

	@Override
	protected void onResume() {
		super.onResume();
		actionBar.setOnCarSelectedListener((OnCarSelectedListener) null);
		actionBar.setRightText(R.string.switchflag);
		refreshUnreadCounts();

		registerReceiver(receiver, new IntentFilter("com.tordalia.msg.receiver"));
	}

}
