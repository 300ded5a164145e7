/*
 * Extends the poi map screen with hooks and a cache of owner cards. setContentView lays out
 * through the base class and then calls onLayoutReady, so subclasses must call setContentView
 * before using anything set up there. Replies are filtered by isFinishing, and fillPopup swaps
 * vehicle markers for PopupInfo ones before the base popup code sees them.
 */
package com.tordalia.client.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.ui.base.PopupInfo;
import com.tordalia.client.iqprovider.Card;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of car-net vehicles (VehicleListBean.Vehicle marker data): their info windows show plate,
 * owner and phone, and the owners' cards are kept so a chat can be opened with them. Subclasses
 * build their views in initViews; onLayoutReady runs once the layout and map are set up.
 */
public class BaseChatPoiMapActivity extends BasePoiMapActivity {

	/**
	 * Keyed by the vehicle's userName; a later vehicle with the same account replaces the earlier
	 * card.
	 */
	private final Map<String, Card> cards = new HashMap<String, Card>();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onLayoutReady();
	}

	/** Runs after setContentView has set the layout and the map up. */
	protected void onLayoutReady() {
	}

	/** Finds and binds the screen's views. */
	protected void initViews() {
	}

	/** In the side menu's content the bar opens the menu; elsewhere it keeps its back button. */
	protected void initHeader() {
		if (getParent() instanceof MainActivity)
			setMenuButton();
	}

	/** A reply that arrives while the screen is closing goes to onRequestCancelled instead. */
	@Override
	public void onSuccess(OFNetMessage message) {
		if (isFinishing()) {
			onRequestCancelled(message);
			return;
		}
		super.onSuccess(message);
	}

	/** A reply dropped because the screen was closing. */
	public void onRequestCancelled(OFNetMessage message) {
	}

	/**
	 * Keeps the card of the vehicle's owner, as far as the vehicle tells it (his account and name),
	 * when he has a car-net account.
	 */
	protected void putOwnerCard(VehicleListBean.Vehicle vehicle) {
		if (TextUtils.isEmpty(vehicle.userName))
			return;
		JsonObject json = new JsonObject();
		// The nick name falls back to the account: an empty ownerName with userName u1 gives a
		// card named u1.
		json.addProperty("nickName", TextUtils.isEmpty(vehicle.ownerName) ? vehicle.userName : vehicle.ownerName);
		// The JSON carries only nickName, so the card holds nothing else from the vehicle.
		cards.put(vehicle.userName, new Gson().fromJson(json, Card.class));
	}

	/** The card kept for that account, null when there is none. */
	public Card findCard(String userName) {
		// The null check means a missing account yields no card without a map lookup.
		return userName == null ? null : cards.get(userName);
	}

	@Override
	protected void fillPopup(MarkerItem item) {
		if (item.getData() instanceof VehicleListBean.Vehicle) {
			VehicleListBean.Vehicle vehicle = (VehicleListBean.Vehicle) item.getData();
			PopupInfo info = new PopupInfo();
			info.name = vehicle.licensePlateNo;
			info.contracter = vehicle.ownerName;
			info.tele = vehicle.mobilePhone;
			// A fresh item at the same position carries the PopupInfo, so the base popup shows
			// plate, owner and phone; items with other data pass through unchanged.
			MarkerItem shown = MarkerItem.create(null, item.getLatitude(), item.getLongitude());
			shown.setData(info);
			item = shown;
		}
		super.fillPopup(item);
	}
}
