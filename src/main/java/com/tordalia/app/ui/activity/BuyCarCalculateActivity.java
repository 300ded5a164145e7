/*
 * Calculates the cost of buying a car either paid in full (calculateType 0) or on loan (1). The
 * user enters a price and picks a seat count; in loan mode they also set a down-payment ratio, a
 * loan period and an annual rate. The Calculate button validates the fields for the current mode
 * and sends them with referPrice and seatCount to the server, which returns the taxes, insurance,
 * totals and instalment figures. onSuccess routes each reply by request tag to the matching show
 * method. Switching mode resets every input and result before setting up that mode's panels.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.PaidInFullBean;
import com.tordalia.app.bean.PaidInLoanBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OptionPickerDialog;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.util.StringUtils;

import java.util.List;

/**
 * Acts as its own click and radio-group listener; both handlers tell the source apart by comparing
 * it with the stored view fields.
 */
public class BuyCarCalculateActivity extends BaseActivtiy implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup calculateTypeGroup, seatNumGroup;
	private View creditPartView, downPaymentView, loanPeriodView, totalCostView, loanTotalCostView, detailView;
	private RadioButton seatNumSixButton;// 座位数
	private EditText carPriceEdit, annualRateEdit;
	private Button calculateButton, resetButton;
	private TextView seatNumTypeText, purchaseTaxText, licensingFeeText, compulsoryInsuranceText, commercialInsuranceText, totalCostText, loanTotalCostText, downPaymentResultText, totalLoansText, repayMonthCountText, monthlyRepayText, totalInterestText,
			totalPrincipalInterestText;
	private TextView decreaseTotalLoansText, decreaseRepayMonthCountText, firstMonthRepayText, reducedMonthlyText, decreaseTotalInterestText, decreaseTotalPrincipalInterestText;
	private ImageView downPaymentArrowIcon;

	private OptionPickerDialog paymentRatioDialog, loanPeriodDialog;// 首付比例，贷款期数

	/**
	 * Reference price as a whole-number string computed in onCreate. It is sent with both requests
	 * and written back into the price field by resetFields, and it stays empty when the extra is
	 * missing or unparsable.
	 */
	private String referPrice = "";// 参考价
	private int calculateType;// 计算类型(0全款 1贷款)
	/**
	 * Kept in step with seatNumGroup by onCheckedChanged, which maps its three buttons to 5, 9 or
	 * 11; the value is sent as text in both requests.
	 */
	private int seatCount = 5;// 座位数
	/**
	 * One Toast is reused, so each validation message replaces the text of the last one rather
	 * than queueing a new toast.
	 */
	private Toast toast;

	TextView downPaymentText, loanPeriodText;// 首付比例，贷款期数
	/**
	 * Ids of the chosen ratio and period items, sent only in the loan request. They are set to "3"
	 * on entering loan mode and are not cleared by resetFields.
	 */
	String ratioId, periodId;

	/**
	 * Binds the views of the layout set in onCreate and registers this activity as their listener,
	 * so it has to run after setContentView and before anything reads these fields.
	 */
	private void initViews() {

		calculateTypeGroup = (RadioGroup) findViewById(R.id.calculatetype);
		calculateTypeGroup.setOnCheckedChangeListener(this);
		seatNumGroup = (RadioGroup) findViewById(R.id.seatnumtype);
		seatNumGroup.setOnCheckedChangeListener(this);
		seatNumSixButton = (RadioButton) findViewById(R.id.seatnum_usix);
		creditPartView = findViewById(R.id.creditpartview);
		downPaymentView = findViewById(R.id.credit_downpaymentview);
		downPaymentView.setOnClickListener(this);
		loanPeriodView = findViewById(R.id.credit_loanperiodview);
		loanPeriodView.setOnClickListener(this);
		totalCostView = findViewById(R.id.totalcostview);// 以下全款
		loanTotalCostView = findViewById(R.id.totalcostview2);// 以下贷款
		loanTotalCostView.setOnClickListener(this);
		detailView = findViewById(R.id.downpaymentview);
		carPriceEdit = (EditText) findViewById(R.id.buycarprice);
		annualRateEdit = (EditText) findViewById(R.id.perannum);
		calculateButton = (Button) findViewById(R.id.calculate_btn);// 计算
		calculateButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.reset_btn);// 重置
		resetButton.setOnClickListener(this);
		downPaymentText = (TextView) findViewById(R.id.downpayment);
		loanPeriodText = (TextView) findViewById(R.id.loanperiod);
		purchaseTaxText = (TextView) findViewById(R.id.purchasetax);
		licensingFeeText = (TextView) findViewById(R.id.onlicensingfees);
		compulsoryInsuranceText = (TextView) findViewById(R.id.payhighinsurance);
		commercialInsuranceText = (TextView) findViewById(R.id.commercialinsurance);
		totalCostText = (TextView) findViewById(R.id.totalcost);
		loanTotalCostText = (TextView) findViewById(R.id.totalcost2);
		downPaymentResultText = (TextView) findViewById(R.id.downpaymentresult);
		totalLoansText = (TextView) findViewById(R.id.totalloans);
		repayMonthCountText = (TextView) findViewById(R.id.repaymonthcount);
		monthlyRepayText = (TextView) findViewById(R.id.permonthrepay);
		totalInterestText = (TextView) findViewById(R.id.totalpayinterest);
		totalPrincipalInterestText = (TextView) findViewById(R.id.totalprincipalinterest);
		decreaseTotalLoansText = (TextView) findViewById(R.id.totalloans2);
		decreaseRepayMonthCountText = (TextView) findViewById(R.id.repaymonthcount2);
		firstMonthRepayText = (TextView) findViewById(R.id.firstmonthrepayment);
		reducedMonthlyText = (TextView) findViewById(R.id.reducedmonthly);
		decreaseTotalInterestText = (TextView) findViewById(R.id.totalpayinterest2);
		decreaseTotalPrincipalInterestText = (TextView) findViewById(R.id.totalprincipalinterest2);

		seatNumTypeText = (TextView) findViewById(R.id.seatnumtype_tx);// 座位数
		downPaymentArrowIcon = (ImageView) findViewById(R.id.downpaymentresultview);
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	}

	/**
	 * 显示全款计算结果
	 */
	private void showFullPaymentResult(OFBaseBean bean) {
		// The cast holds because onSuccess only passes the reply tagged paidInFull, whose bean
		// class was given as PaidInFullBean in requestFullPayment. The server's strings are shown
		// unchanged.
		PaidInFullBean fullPaidBean = (PaidInFullBean) bean;
		purchaseTaxText.setText(fullPaidBean.detail.purchaseTax);
		licensingFeeText.setText(fullPaidBean.detail.lpnoFee);
		compulsoryInsuranceText.setText(fullPaidBean.detail.compulInsurance);
		commercialInsuranceText.setText(fullPaidBean.detail.commerInsurance);
		totalCostText.setText(fullPaidBean.detail.allCost);
	}

	/**
	 * 重置视图
	 */
	private void resetFields() {
		// 重置座位数
		seatNumSixButton.setChecked(true);
		// 重置参考价
		carPriceEdit.setText(referPrice);
		// Clearing the down-payment and period labels makes validateLoanPayment reject the form
		// until both are picked again, even though ratioId and periodId keep their old values.
		downPaymentText.setText("");
		loanPeriodText.setText("");
		// The rate field gets 9.98 back on every reset, and each result text returns to 0 with its
		// unit suffix, so the layout matches a fresh result.
		annualRateEdit.setText("9.98");
		purchaseTaxText.setText("0");
		licensingFeeText.setText("0");
		compulsoryInsuranceText.setText("0");
		commercialInsuranceText.setText("0");
		totalCostText.setText("0");
		loanTotalCostText.setText("0");
		downPaymentResultText.setText("0");
		totalLoansText.setText("0" + getString(R.string.buycar_yuan));
		repayMonthCountText.setText("0" + getString(R.string.buycar_month));
		monthlyRepayText.setText("0" + getString(R.string.buycar_yuan));
		totalInterestText.setText("0" + getString(R.string.buycar_yuan));
		totalPrincipalInterestText.setText("0" + getString(R.string.buycar_yuan));
		decreaseTotalLoansText.setText("0" + getString(R.string.buycar_yuan));
		decreaseRepayMonthCountText.setText("0" + getString(R.string.buycar_month));
		firstMonthRepayText.setText("0" + getString(R.string.buycar_yuan));
		reducedMonthlyText.setText(getString(R.string.buycar_reducedmonthly) + "0" + getString(R.string.buycar_yuan));
		decreaseTotalInterestText.setText("0" + getString(R.string.buycar_yuan));
		decreaseTotalPrincipalInterestText.setText("0" + getString(R.string.buycar_yuan));
	}

	/**
	 * 显示贷款计算结果
	 */
	private void showLoanResult(OFBaseBean bean) {
		PaidInLoanBean loanBean = (PaidInLoanBean) bean;

		purchaseTaxText.setText(loanBean.detail.purchaseTax);
		licensingFeeText.setText(loanBean.detail.lpnoFee);
		compulsoryInsuranceText.setText(loanBean.detail.compulInsurance);
		commercialInsuranceText.setText(loanBean.detail.commerInsurance);
		loanTotalCostText.setText(loanBean.detail.equaAllCost);
		downPaymentResultText.setText(loanBean.detail.firstCost);

		// Two repayment plans are shown side by side, equal instalments here and decreasing
		// instalments below, with each value suffixed by its yuan or month unit.
		PaidInLoanBean.EqualInstalment equalInstalment = loanBean.detail.equalInstalment;
		totalLoansText.setText(equalInstalment.loanCost + getString(R.string.buycar_yuan));
		repayMonthCountText.setText(equalInstalment.loanMonths + getString(R.string.buycar_month));
		monthlyRepayText.setText(equalInstalment.costPerMonth + getString(R.string.buycar_yuan));
		totalInterestText.setText(equalInstalment.allInterest + getString(R.string.buycar_yuan));
		totalPrincipalInterestText.setText(equalInstalment.loanAndInterest + getString(R.string.buycar_yuan));

		PaidInLoanBean.DecreaseInstalment decreaseInstalment = loanBean.detail.decreaseInstalment;
		decreaseTotalLoansText.setText(decreaseInstalment.loanCost + getString(R.string.buycar_yuan));
		decreaseRepayMonthCountText.setText(decreaseInstalment.loanMonths + getString(R.string.buycar_month));
		firstMonthRepayText.setText(decreaseInstalment.firstMonthCost + getString(R.string.buycar_yuan));
		// The reduced-per-month figure gets a leading label as well as the unit, in the same
		// format resetFields uses.
		reducedMonthlyText.setText(getString(R.string.buycar_reducedmonthly) + decreaseInstalment.decCostPerMonth + getString(R.string.buycar_yuan));
		decreaseTotalInterestText.setText(decreaseInstalment.allInterest + getString(R.string.buycar_yuan));
		decreaseTotalPrincipalInterestText.setText(decreaseInstalment.loanAndInterest + getString(R.string.buycar_yuan));
	}

	/**
	 * 检查全款输入
	 */
	private boolean validateFullPayment() {
		// Returns true when the input is invalid. An empty price shows the fill-in message but
		// still falls through to the numeric check, which returns true at once when it fails.
		boolean invalid = false;
		if (carPriceEdit.getText().toString().trim().equals("")) {
			toast.setText(getString(R.string.p_fillcarprice));
			toast.show();
			invalid = true;
		}

		if (!StringUtils.isNumeric(carPriceEdit.getText().toString().trim())) {
			toast.setText(getString(R.string.illegalnum));
			toast.show();
			return true;
		}

		return invalid;
	}

	/**
	 * 检查贷款输入
	 */
	private boolean validateLoanPayment() {
		// Checks run in order and stop at the first failure: price present, price numeric, ratio
		// label, period label, rate present. The ratio and period checks look at the shown labels,
		// not at ratioId and periodId, and the rate is only checked for being non-empty.
		boolean invalid = false;
		if (carPriceEdit.getText().toString().trim().equals("")) {
			toast.setText(getString(R.string.p_fillcarprice));
			invalid = true;
		} else if (!StringUtils.isNumeric(carPriceEdit.getText().toString().trim())) {
			toast.setText(getString(R.string.illegalnum));
			toast.show();
			invalid = true;
		} else if (downPaymentText.getText().toString().equals("")) {
			toast.setText(getString(R.string.p_selectpaymentratio));
			invalid = true;
		} else if (loanPeriodText.getText().toString().equals("")) {
			toast.setText(getString(R.string.p_selectloanperiod));
			invalid = true;
		} else if (annualRateEdit.getText().toString().trim().equals("")) {
			toast.setText(getString(R.string.p_selectinterestrate));
			invalid = true;
		}
		// Shows whichever message the failing branch set.
		if (invalid) {
			toast.show();
		}
		return invalid;
	}

	/**
	 * 请求全款
	 */
	private void requestFullPayment() {
		showMessageDialog("", "paidInFull");
		// The dialog and the request share the tag paidInFull, which onSuccess uses to route the
		// reply. The price is sent trimmed and seatCount is turned into text, so 9 becomes "9".
		sendRequest("paidInFull", PackagePostData.paidInFull(carPriceEdit.getText().toString().trim(), referPrice, seatCount + ""), PaidInFullBean.class);
	}

	/**
	 * 请求贷款
	 */
	private void requestLoanPayment() {
		showMessageDialog("", "paidInLoan");
		// Sends the picked ids rather than the labels the user sees, plus the trimmed rate text,
		// for example ratio "3", period "3" and rate "9.98".
		sendRequest("paidInLoan", PackagePostData.paidInLoan(carPriceEdit.getText().toString().trim(), referPrice, ratioId, periodId, annualRateEdit.getText().toString().trim(), seatCount + ""), PaidInLoanBean.class);
	}

	/**
	 * 初始化弹出层
	 */
	private void initPickers() {
		// Both pickers are filled in a fixed order, ratios with ids "1" to "9" and periods with
		// "1" to "5". onCheckedChanged relies on this order when it takes the item at index 2 as
		// the loan default. Picks are handled by PaymentRatioListener and PaymentPeriodListener.
		paymentRatioDialog = new OptionPickerDialog(this);// 首付比例
		paymentRatioDialog.setTitleText(getString(R.string.paymentratio));
		List<BusinessItem> paymentRatios = paymentRatioDialog.getItems();
		BusinessItem ratioItem = new BusinessItem();
		ratioItem.id = "1";
		ratioItem.name = getString(R.string.oneratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "2";
		ratioItem.name = getString(R.string.tworatio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "3";
		ratioItem.name = getString(R.string.threeratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "4";
		ratioItem.name = getString(R.string.fourratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "5";
		ratioItem.name = getString(R.string.fiveratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "6";
		ratioItem.name = getString(R.string.sixratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "7";
		ratioItem.name = getString(R.string.sevenratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "8";
		ratioItem.name = getString(R.string.eightratio);
		paymentRatios.add(ratioItem);
		ratioItem = new BusinessItem();
		ratioItem.id = "9";
		ratioItem.name = getString(R.string.nineratio);
		paymentRatios.add(ratioItem);
		paymentRatioDialog.setOnItemPickListener(new PaymentRatioListener(this));

		loanPeriodDialog = new OptionPickerDialog(this);// 贷款期数
		loanPeriodDialog.setTitleText(getString(R.string.loanperiod));
		List<BusinessItem> loanPeriods = loanPeriodDialog.getItems();
		BusinessItem periodItem = new BusinessItem();
		periodItem.id = "1";
		periodItem.name = getString(R.string.oneyear);
		loanPeriods.add(periodItem);
		periodItem = new BusinessItem();
		periodItem.id = "2";
		periodItem.name = getString(R.string.twoyears);
		loanPeriods.add(periodItem);
		periodItem = new BusinessItem();
		periodItem.id = "3";
		periodItem.name = getString(R.string.threeyears);
		loanPeriods.add(periodItem);
		periodItem = new BusinessItem();
		periodItem.id = "4";
		periodItem.name = getString(R.string.fouryears);
		loanPeriods.add(periodItem);
		periodItem = new BusinessItem();
		periodItem.id = "5";
		periodItem.name = getString(R.string.fiveyears);
		loanPeriods.add(periodItem);
		loanPeriodDialog.setOnItemPickListener(new PaymentPeriodListener(this));
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		if (netMessage.threadName.equals("paidInFull")) {
			showFullPaymentResult(netMessage.responsebean);// 显示全款计算结果
		} else if (netMessage.threadName.equals("paidInLoan")) {
			showLoanResult(netMessage.responsebean);// 显示贷款计算结果
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Switching mode resets first, so the loan defaults set below are not blanked afterwards.
		// The two branches swap the backgrounds of the seat row and which cost panel is visible;
		// the detail panel is hidden either way.
		if (group == calculateTypeGroup) {
			resetFields();
			// 重置贷款期数，首付比例
			if (checkedId == R.id.fullamount) {
				calculateType = 0;
				seatNumTypeText.setBackgroundResource(R.drawable.table_cell_wbl);
				// Padding is set again after the background change, because setting a background
				// resource can replace a view's padding with the drawable's. The 10dp value is
				// converted to pixels first.
				seatNumTypeText.setPadding(AppUtils.dip2px(this, 10.0F), 0, 0, 0);
				seatNumGroup.setBackgroundResource(R.drawable.table_cell_wb);

				creditPartView.setVisibility(View.GONE);
				totalCostView.setVisibility(View.VISIBLE);
				loanTotalCostView.setVisibility(View.GONE);
				detailView.setVisibility(View.GONE);
			} else {
				calculateType = 1;
				seatNumTypeText.setBackgroundResource(R.drawable.table_cell_wtl);
				seatNumTypeText.setPadding(AppUtils.dip2px(this, 10.0F), 0, 0, 0);
				seatNumGroup.setBackgroundResource(R.drawable.table_cell_wt);

				creditPartView.setVisibility(View.VISIBLE);
				totalCostView.setVisibility(View.GONE);
				loanTotalCostView.setVisibility(View.VISIBLE);
				detailView.setVisibility(View.GONE);
				// 默认选择第三项
				BusinessItem item = paymentRatioDialog.getItems().get(2);
				if (item != null) {
					downPaymentText.setText(item.name);
					ratioId = item.id;
				}
				item = loanPeriodDialog.getItems().get(2);
				if (item != null) {
					loanPeriodText.setText(item.name);
					periodId = item.id;
				}
			}
		} else if (group == seatNumGroup) {// 座位数
			// seatnum_usix maps to 5, seatnum_stt to 9, and any other button to 11.
			if (checkedId == R.id.seatnum_usix) {
				seatCount = 5;
			} else if (checkedId == R.id.seatnum_stt) {
				seatCount = 9;
			} else {
				seatCount = 11;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loanTotalCostView) {
			// Tapping the loan total toggles the breakdown panel and swaps the arrow icon to
			// match.
			if (detailView.isShown()) {
				downPaymentArrowIcon.setImageResource(R.drawable.normal);
				detailView.setVisibility(View.GONE);
			} else {
				downPaymentArrowIcon.setImageResource(R.drawable.normalselect);
				detailView.setVisibility(View.VISIBLE);
			}

		} else if (v == calculateButton) {
			// The validators return true on error, so a request goes out only when all of the
			// current mode's checks pass.
			boolean errorFlag;
			if (calculateType == 0) {
				errorFlag = validateFullPayment();
				if (!errorFlag) {
					requestFullPayment();
				}
			} else {
				errorFlag = validateLoanPayment();
				if (!errorFlag) {
					requestLoanPayment();
				}
			}
		} else if (v == resetButton) {
			// Reset keeps the current mode, so in loan mode the ratio and period labels stay blank
			// until picked again.
			resetFields();
		} else if (v == downPaymentView) {
			paymentRatioDialog.show();
		} else if (v == loanPeriodView) {
			loanPeriodDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycarcalculate);
		final Intent baseIntent = getIntent(); // 获取参考价
		try {
			// Scales the reference price by 10000 and rounds it. For example, "12.58" becomes
			// 125800. A missing or unparsable value leaves referPrice empty, and resetFields then
			// copies it into the price field.
			referPrice = Math.round(Float.valueOf(baseIntent.getStringExtra("CarReferPrice")) * 10000.0F) + "";
		} catch (NumberFormatException | NullPointerException e) {
			referPrice = "";
			e.printStackTrace();
		}
		setTitleRes(R.string.buycarcalculate);
		actionBar.showBackButton();
		// Order matters here: initViews binds the fields that resetFields writes, and resetFields
		// copies the referPrice parsed above into the price field. initPickers must run before the
		// user switches to loan mode, because that switch reads the picker items.
		initViews();// 初始化视图
		resetFields();// 重置视图
		initPickers();// 初始化弹出

	}
}
