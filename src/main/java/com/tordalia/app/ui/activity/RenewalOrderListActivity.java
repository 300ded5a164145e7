package com.tordalia.app.ui.activity;

/**
 * The "订单列表" of the renewal calculator: the user's online insurance (renewal) orders, which
 * addOnlineInsurance creates. It is InsureListActivity's list as it stands: it loads them through
 * vehicleOnlineInsuranceList, a tap opens InsureDetailActivity, and a purchase there reloads it.
 */
public class RenewalOrderListActivity extends InsureListActivity {
}
