/*
 * Shows one online insurance order: a price list of insurers, a list of coverage items, and ID and
 * engine-number fields for buying. onCreate reads the "status" and "orderId" extras, builds the
 * views, hides the buying views for status "9" or "2", then requests the detail. onSuccess fills
 * both lists, picks the first price and resizes the lists. Buying sends the order id, the status,
 * both entered fields and selectedPriceId; on success it sets RESULT_OK and closes. Reselect opens
 * RenewalCalculationActivity with the plate number and the order id.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.InsuranceDetailBean;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.util.ListViewUtil;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;
import java.util.List;

// price & item
public class InsureDetailActivity extends BaseActivtiy implements View.OnClickListener
{
	/**
	 * Builds one row per coverage in a fixed order. Status "2" adds the previous insurer and price
	 * rows first. Glass type "0" shows the domestic label and any other value the imported one. An
	 * empty scratch quota shows as 2000. Suspension shows as quota, "/", then days, for example
	 * "300/10天".
	 */
	public List buildInsuranceItems(InsuranceDetailBean bean)
	{
		InsuranceDetailBean.Detail detail = bean.detail;
		List items = new ArrayList();

		if ("2".equals(status))
		{
			items.add(new InsureItem(this, "已投保公司", detail.lastInsurer, ""));
			items.add(new InsureItem(this, "已投保价格", detail.lastPrice, ""));
		}

		items.add(new InsureItem(this, "第三者责任险", detail.thirdLiabilityQuota, detail.thirdLiabilityBook));
		items.add(new InsureItem(this, "车损险", "", detail.damageBook));
		items.add(new InsureItem(this, "驾驶员座位险", detail.driverSeatQuota, detail.driverSeatBook));
		items.add(new InsureItem(this, "乘客座位险", detail.passengerSeatQuota, detail.passengerSeatBook));
		items.add(new InsureItem(this, "盗抢险", "", detail.stealBook));
		items.add(new InsureItem(this, "玻璃险", detail.glassType.equals("0") ? "国产" : "进口", detail.glassBook));
		items.add(new InsureItem(this, "划痕险", detail.scratchQuota.equals("") ? "2000" : detail.scratchQuota, detail.scratchBook));
		items.add(new InsureItem(this, "自燃险", "", detail.burnBook));
		items.add(new InsureItem(this, "涉水险", "", detail.wadeBook));
		items.add(new InsureItem(this, "停驶损失险", detail.suspendQuota + "/" + detail.suspendDays + "天", detail.suspendBook));
		items.add(new InsureItem(this, "第三者责任险不计免赔", "", detail.nondThird));
		items.add(new InsureItem(this, "车损险不计免赔", "", detail.nondDamage));
		items.add(new InsureItem(this, "驾驶人责任险不计免赔", "", detail.nondDriver));
		items.add(new InsureItem(this, "乘客责任险不计免赔", "", detail.nondPassenger));
		items.add(new InsureItem(this, "盗抢险不计免赔", "", detail.nondSteal));
		items.add(new InsureItem(this, "附加险不计免赔特约险", "", detail.nondAddition));
		items.add(new InsureItem(this, "交强险", "", detail.compulsoryBook));
		items.add(new InsureItem(this, "车船税", "", detail.travelTaxBook));

		return items;
	}
	

	/**
	 * Set to the first price row's order id on each detail load. Buying sends whatever this holds.
	 */
	String selectedPriceId;
	public String orderId;
	private TextView lponText;
	public String status;
	private String vehicleId;
	private LinearLayout topLayout;
	private ListView priceList, itemList;
	private EditText idEdit, carEdit;
	private Button buyButton, reselectButton;
	private PriceListAdapter priceAdapter;
	private InsureItemAdapter itemAdapter;
	ScrollView scrollView;

	public void initViews()
	{
		topLayout = (LinearLayout) findView(R.id.topLayout);
		lponText = (TextView) findView(R.id.lponText);
		priceList = (ListView) findView(R.id.list);
		itemList = (ListView) findView(R.id.list2);

		idEdit = (EditText) findView(R.id.idEdit);
		carEdit = (EditText) findView(R.id.carEdit);
		buyButton = (Button) findView(R.id.buyBtn);
		reselectButton = (Button) findView(R.id.reselectBtn);
		buyButton.setOnClickListener(this);
		reselectButton.setOnClickListener(this);

		priceAdapter = new PriceListAdapter(this, this);
		this.itemAdapter = new InsureItemAdapter(this, this);

		priceList.setAdapter(priceAdapter);
		itemList.setAdapter(itemAdapter);
		priceList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		priceList.setOnItemClickListener(new InsurerSelectListener(this));
		scrollView = (ScrollView) findView(R.id.scroll);
	}

	@Override
	public void onSuccess(OFNetMessage msg)
	{
		super.onSuccess(msg);

		if ("vehicleOnlineInsuranceDetail".equals(msg.threadName))
		{
			InsuranceDetailBean detailBean = (InsuranceDetailBean) msg.responsebean;
			// The plate number is stored in vehicleId, which reselect passes on under the
			// "vehicleId" extra.
			vehicleId=detailBean.detail.lpno;
			lponText.setText(this.getString(R.string.lponText) + detailBean.detail.lpno);
			if (detailBean.detail.commercialPriceList != null && detailBean.detail.commercialPriceList.size() > 0)
			{
				// The price list is shown only when it has rows and the status is "9" or "1".
				if("9".equals(status) || "1".equals(status))
					priceList.setVisibility(View.VISIBLE);
			}
			priceAdapter.setItems(detailBean.detail.commercialPriceList);
			priceAdapter.notifyDataSetChanged();
			selectedPriceId = priceAdapter.getOrderId(0);
			itemAdapter.setItems(this.buildInsuranceItems(detailBean));
			itemAdapter.notifyDataSetChanged();
			// Runs after both adapters have their rows, so the heights match the new content
			// inside the scroll view.
			ListViewUtil.setListHeight(priceList);
			ListViewUtil.setListHeight(itemList);

			// Posted so that it runs after the resized lists are laid out again.
			scrollView.post(new ScrollToTopRunnable(this));

		}
		else if ("buyOnlineInsurance".equals(msg.threadName))
		{
			showTipOnUiThread("客服会与您确认地址，并上门送保单!");
			this.setResult(Activity.RESULT_OK);
			finish();
		}

	}

	public void hideDetailViews()
	{
		priceList.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		reselectButton.setVisibility(View.GONE);
		// Once the other views are gone, itemList is given the full width and height.
		itemList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	public void requestDetail(String orderId)
	{
		showMessageDialog("", "vehicleOnlineInsuranceDetail");
		sendRequest("vehicleOnlineInsuranceDetail", PackagePostData.vehicleOnlineInsuranceDetail(orderId), InsuranceDetailBean.class);
	}

	@Override
	public void onClick(View v)
	{
		// Matches the clicked view by id. A blank ID number is reported before a blank engine
		// number, and the request goes out only when both are filled.
		if (buyButton.getId() == v.getId())
		{
			// 购买
			if (AppUtils.isBlank(idEdit.getText().toString()))
			{
				showTipOnUiThread("请输入身份证号");
			}
			else if (AppUtils.isBlank(carEdit.getText().toString()))
			{
				showTipOnUiThread("请输入发动机号");
			}
			else
			{
				showMessageDialog("", "buyOnlineInsurance");
				sendRequest("buyOnlineInsurance",
						PackagePostData.buyOnlineInsurance(orderId, status, idEdit.getText().toString(), carEdit.getText().toString(), selectedPriceId),
						InsuranceDetailBean.class);
			}

		}
		else if (reselectButton.getId() == v.getId())
		{
			// Started without expecting a result, so this screen is not refreshed when that screen
			// returns.
			Intent intent = new Intent(this, RenewalCalculationActivity.class);
			intent.putExtra("vehicleId", vehicleId);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		status = this.getIntent().getStringExtra("status");
		orderId = this.getIntent().getStringExtra("orderId");
		setContentView(R.layout.insure_nobuy);
		setTitleText("订单详情");
		this.initViews();

		// Statuses "9" and "2" hide the price list, the top layout and both buttons, which leaves
		// the item list full size.
		if ("9".equals(status) || "2".equals(status))
		{
			hideDetailViews();
		}

		requestDetail(orderId);
	}
}
