/*
 * A process-wide singleton that keeps each account's card as Gson JSON in the "cards" preferences,
 * keyed by the account given to the static setUser. Every read and write uses the account current
 * at that moment. Before setUser, they do nothing or return null. register creates an empty card
 * for an account that has none, and updateCars rewrites the card's vehicles from CarInfo objects.
 * The last reported location is held only in memory, so it is gone when the process ends.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.client.iqprovider.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 车联网名片管理: 按当前用户在本地保存名片, 并保存最近上报的位置
 */
public class CardManager {

	private static final String PREFS_NAME = "cards";

	private static CardManager instance;

	/**
	 * The account whose card is read and saved; null until setUser is called, which disables all
	 * card access.
	 */
	private static String user;

	private final Gson gson = new Gson();

	private LocationEvent location;

	private CardManager() {
	}

	public static synchronized CardManager getInstance() {
		if (instance == null) {
			instance = new CardManager();
		}
		return instance;
	}

	/**
	 * 设置当前用户, 之后的名片读写都针对这个用户
	 */
	public static synchronized void setUser(String userAccount) {
		user = userAccount;
	}

	/**
	 * 登记当前用户: 还没有名片时为他建一张空名片
	 */
	public synchronized void register(Context context) {
		if (user != null && getCard(context) == null) {
			saveCard(context, new Card());
		}
	}

	/**
	 * 当前用户的名片, 没有设置用户或还没有登记时为null
	 */
	public synchronized Card getCard(Context context) {
		if (user == null) {
			return null;
		}
		// The account string itself is the preference key, with the whole card stored as one JSON
		// string.
		String json = getPreferences(context).getString(user, null);
		return json == null ? null : gson.fromJson(json, Card.class);
	}

	public synchronized void saveCard(Context context, Card card) {
		if (user == null || card == null) {
			return;
		}
		// commit writes synchronously, so the card is saved before the method returns.
		getPreferences(context).edit().putString(user, gson.toJson(card)).commit();
	}

	/**
	 * 用用户的私家车列表替换名片上的车辆
	 */
	public synchronized void updateCars(Context context, List<CarInfo> cars) {
		Card card = getCard(context);
		if (card == null) {
			return;
		}
		ArrayList<Card.Vehicle> vehicles = new ArrayList<Card.Vehicle>();
		// Each CarInfo's objId, lpno and picture become a Vehicle's id, plate and icon URL. The
		// old vehicle list is replaced, not merged.
		for (CarInfo car : cars) {
			vehicles.add(new Card.Vehicle(car.objId, car.lpno, car.picture));
		}
		card.setVehicleList(vehicles);
		saveCard(context, card);
	}

	/**
	 * 上报当前位置, 保存为最近位置
	 */
	public synchronized void reportLocation(Context context, LocationEvent locData) {
		location = locData;
	}

	/**
	 * 最近上报的位置, 还没有上报时为null
	 */
	public synchronized LocationEvent getLocation() {
		return location;
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
