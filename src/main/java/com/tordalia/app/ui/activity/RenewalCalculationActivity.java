/*
 * Drives a renewal quote form. On creation it binds every view, fills the fixed first-order and
 * seat option lists, and sends a "renewalCalculation" request keyed by the intent's vehicleId and
 * orderId. onSuccess routes responses by request name: the calculation response fills the form and
 * builds the coverage option lists with preset defaults, and the "addOnlineInsurance" response
 * shows a toast. All pickers share one single-choice OptionPickerDialog, whose items and listener
 * are replaced before each show. Submit validates the fields in a fixed order, then
 * submitInsurance turns checkbox states and picked labels into the add request.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RenewalCalculationBean;
import com.tordalia.app.bean.RenewalCalculationBean.AdditionInsurance;
import com.tordalia.app.bean.RenewalCalculationBean.ArrayMeta;
import com.tordalia.app.bean.RenewalCalculationBean.BaseInsurance;
import com.tordalia.app.bean.RenewalCalculationBean.NonCompensationInsurance;
import com.tordalia.app.util.BitmapUtil;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OnOptionSelected;
import com.tordalia.app.ui.dialog.OptionPickerDialog;
import com.tordalia.oxygen.util.Locator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RenewalCalculationActivity extends BaseActivtiy implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

	private Button selectTimeButton;
	private Button firstOrderButton;
	private EditText lpnoEdit;
	private EditText lastInsurerEdit;
	private TextView lastEndDateText;
	private EditText lastPriceEdit;
	private TextView startDateText;
	private TextView seatNumText;
	private TextView firstOrderText;
	private EditText vehiclePriceEdit;
	private Button seatsButton;
	private Button lastEndDateButton;
	private EditText ownerNameEdit;
	private EditText mobileEdit;
	private EditText vinEdit;
	/**
	 * Holds two items, filled once by initFirstOrderOptions, with values "1" and "0". The choice
	 * is copied into firstOrder.
	 */
	private List<BusinessItem> firstOrderOptions = new ArrayList<BusinessItem>();
	/**
	 * Starts empty and is replaced by showRenewalDetail. Until the calculation response arrives,
	 * this list and the four below reach the picker with no items.
	 */
	private List<BusinessItem> thirdPartyLiabilityOptions = new ArrayList<BusinessItem>();
	private List<BusinessItem> breakageRiskOptions = new ArrayList<BusinessItem>();
	private List<BusinessItem> bodyScratchOptions = new ArrayList<BusinessItem>();
	private List<BusinessItem> driverSeatRiskOptions = new ArrayList<BusinessItem>();
	private List<BusinessItem> passengerSeatRiskOptions = new ArrayList<BusinessItem>();
	/**
	 * Filled once by initSeatOptions with values "5", "8" and "11".
	 */
	private List<BusinessItem> seatOptions = new ArrayList<BusinessItem>();
	Locator locator;

	String startDate;
	String seatType;
	String vehiclePrice;
	/**
	 * Holds "1" or "0", from the picker or the response. "0" makes plate and last end date
	 * required at submit.
	 */
	String firstOrder;
	String lastInsurer;
	String lastEndDate;
	String lastPrice;
	/**
	 * Holds the picked option's name, not its value, and is sent as the third-party limit. The two
	 * seat-risk fields below work the same way.
	 */
	String thirdPartyLiabilityValue;
	String driverSeatRiskValue;
	String passengerSeatRiskValue;
	/**
	 * Unlike the fields above, this holds the option's value half.
	 */
	String breakageRiskValue;
	String combustionValue;
	String wadingLossValue;
	String stopLossValue;
	String spareText;
	String spareValue;

	LinearLayout startDateLayout;
	LinearLayout lastInsurerLayout;
	LinearLayout lastEndDateLayout;
	LinearLayout lastPriceLayout;
	LinearLayout firstOrderLayout;
	LinearLayout inputLayout;
	LinearLayout seatNumLayout;
	TextView bsText;

	private Button submitButton;

	private OptionPickerDialog selectorDialog;
	LinearLayout thirdPartyLiabilityLayout;
	LinearLayout driverSeatRiskLayout;
	LinearLayout passengerSeatRiskLayout;

	LinearLayout breakageRiskLayout;
	LinearLayout bodyScratchLayout;

	TextView thirdPartyLiabilityKeyText;

	TextView breakageRiskKeyText;

	TextView bodyScratchKeyText;

	TextView driverSeatRiskKeyText;

	TextView passengerSeatRiskKeyText;

	CheckBox thirdPartyLiabilityCheck;

	CheckBox vehicleLossCheck;

	CheckBox driverSeatRiskCheck;

	CheckBox passengerSeatRiskCheck;
	CheckBox antiTheftCheck;
	CheckBox breakageRiskCheck;

	CheckBox bodyScratchCheck;
	CheckBox combustionCheck;
	CheckBox wadingLossCheck;
	CheckBox stopLossCheck;
	EditText coverageEdit;
	EditText stopDaysEdit;

	/**
	 * Static, so these hold the values from the latest response, shared by every instance of this
	 * activity.
	 */
	protected static String thirdPartyLiabilityNonComp;
	protected static String driverSeatRiskNonComp;
	protected static String passengerSeatRiskNonComp;
	CheckBox thirdPartyLiabilityNonCompCheck;
	CheckBox vehicleLossNonCompCheck;
	CheckBox driverSeatRiskNonCompCheck;
	CheckBox passengerSeatRiskNonCompCheck;
	CheckBox antiTheftNonCompCheck;
	protected static double additionInsuranceNonComp;
	CheckBox additionInsuranceNonCompCheck;
	CheckBox compulsoryBookCheck;
	CheckBox travelTaxBookCheck;
	DecimalFormat priceFormat = new DecimalFormat("########0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		this.setContentView(R.layout.renewal_calculation);
		this.setTitleRes(R.string.renewal_title);
		bsText = (TextView) findViewById(R.id.tv_bs);

		firstOrderLayout = (LinearLayout) findViewById(R.id.ll_firstOrder);
		inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		firstOrderLayout.setOnClickListener(this);
		firstOrderButton = (Button) findViewById(R.id.btn_firstOrder);
		firstOrderButton.setOnClickListener(this);
		firstOrderText = (TextView) findViewById(R.id.et_firstOrder);
		lpnoEdit = (EditText) findViewById(R.id.et_lpno);
		lastInsurerEdit = (EditText) findViewById(R.id.et_lastInsurer);
		lastEndDateLayout = (LinearLayout) findViewById(R.id.ll_lastEndDate);
		lastInsurerLayout = (LinearLayout) findViewById(R.id.ll_lastInsurer);
		lastPriceLayout = (LinearLayout) findViewById(R.id.ll_lastPrice);
		// This listener reads lastEndDateText only at click time, so it works even though that
		// field is assigned a few lines further down.
		lastEndDateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(lastEndDateText);
			}
		});

		lastEndDateButton = (Button) findViewById(R.id.btn_lastEndDate);
		lastEndDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePicker(lastEndDateText);
			}
		});
		lastEndDateText = (TextView) findViewById(R.id.et_lastEndDate);
		lastPriceEdit = (EditText) findViewById(R.id.et_lastPrice);
		ownerNameEdit = (EditText) findViewById(R.id.et_ownerName);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		vinEdit = (EditText) findViewById(R.id.et_vin);

		locator = new Locator(this, 0);
		startDateLayout = (LinearLayout) findViewById(R.id.ll_startdate);
		startDateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(startDateText);
			}
		});
		selectTimeButton = (Button) findViewById(R.id.btn_selecttime);
		selectTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(startDateText);
			}
		});
		// One dialog instance is reused by every picker branch in onClick.
		selectorDialog = new OptionPickerDialog(this);
		selectorDialog.setSingleChoice(true);
		selectorDialog.setTitle(R.string.renewal_selector_title);
		startDateText = (TextView) findViewById(R.id.et_startdate);
		// The start date can be picked from its row, its button or the text itself, and all three
		// share one target view.
		startDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(startDateText);
			}
		});

		seatNumText = (TextView) findViewById(R.id.et_seatnum);
		seatNumLayout = (LinearLayout) findViewById(R.id.ll_seatnum);
		seatNumLayout.setOnClickListener(this);
		// Both init methods index fixed positions in string-array resources, so those arrays need
		// at least two and three entries.
		initFirstOrderOptions();
		initSeatOptions();

		vehiclePriceEdit = (EditText) findViewById(R.id.et_price);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		// Opens the order list screen from the title bar action.
		this.addActionText("订单列表", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RenewalCalculationActivity.this, RenewalOrderListActivity.class));

			}
		});

		// The activity's own onCheckedChanged takes no action. These boxes are read only through
		// isChecked in submitInsurance.
		thirdPartyLiabilityCheck = (CheckBox) findViewById(R.id.check_thirdpartyliability);
		thirdPartyLiabilityCheck.setOnCheckedChangeListener(this);

		vehicleLossCheck = (CheckBox) findViewById(R.id.check_vehicleLoss);
		vehicleLossCheck.setOnCheckedChangeListener(this);

		driverSeatRiskCheck = (CheckBox) findViewById(R.id.check_driverseatrisk);
		driverSeatRiskCheck.setOnCheckedChangeListener(this);

		passengerSeatRiskCheck = (CheckBox) findViewById(R.id.check_passengerseatrisk);
		passengerSeatRiskCheck.setOnCheckedChangeListener(this);

		antiTheftCheck = (CheckBox) findViewById(R.id.check_againsttheft);
		antiTheftCheck.setOnCheckedChangeListener(this);

		breakageRiskCheck = (CheckBox) findViewById(R.id.check_riskofbreakage);

		compulsoryBookCheck = (CheckBox) findViewById(R.id.check_compulsoryBook);
		travelTaxBookCheck = (CheckBox) findViewById(R.id.check_travelTaxBook);

		// Unchecking disables the breakage picker row, and a disabled view takes no clicks. This
		// fires only on change, so the row keeps its layout state until the first toggle.
		breakageRiskCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				breakageRiskLayout.setEnabled(isChecked);
			}
		});
		bodyScratchCheck = (CheckBox) findViewById(R.id.check_bodyscratch);
		// Same gating as breakage, applied to the body-scratch picker row.
		bodyScratchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bodyScratchLayout.setEnabled(isChecked);
			}
		});

		combustionCheck = (CheckBox) findViewById(R.id.check_combustion);
		// These three boxes act only at submit time, where stopLoss also decides whether coverage
		// and stop days are required.
		combustionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		wadingLossCheck = (CheckBox) findViewById(R.id.check_wadingloss);
		wadingLossCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		stopLossCheck = (CheckBox) findViewById(R.id.check_stoploss);
		stopLossCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});

		thirdPartyLiabilityNonCompCheck = (CheckBox) findViewById(R.id.check_thirdpartyliabilitynoncomp);
		thirdPartyLiabilityNonCompCheck.setOnCheckedChangeListener(this);
		vehicleLossNonCompCheck = (CheckBox) findViewById(R.id.check_vehiclelossnoncomp);
		vehicleLossNonCompCheck.setOnCheckedChangeListener(this);
		driverSeatRiskNonCompCheck = (CheckBox) findViewById(R.id.check_driverseatrisknoncomp);
		driverSeatRiskNonCompCheck.setOnCheckedChangeListener(this);
		passengerSeatRiskNonCompCheck = (CheckBox) findViewById(R.id.check_passengerseatrisknoncomp);
		passengerSeatRiskNonCompCheck.setOnCheckedChangeListener(this);
		antiTheftNonCompCheck = (CheckBox) findViewById(R.id.check_againstTheftNonComp);
		antiTheftNonCompCheck.setOnCheckedChangeListener(this);
		additionInsuranceNonCompCheck = (CheckBox) findViewById(R.id.check_additionInsuranceNonComp);
		additionInsuranceNonCompCheck.setOnCheckedChangeListener(this);

		thirdPartyLiabilityKeyText = (TextView) findViewById(R.id.tv_thirdpartyliability_key);
		breakageRiskKeyText = (TextView) findViewById(R.id.tv_riskofbreakage_key);
		bodyScratchKeyText = (TextView) findViewById(R.id.tv_bodyscratch_key);

		seatsButton = (Button) findViewById(R.id.btn_seats);
		seatsButton.setOnClickListener(this);
		thirdPartyLiabilityLayout = (LinearLayout) findViewById(R.id.ll_thirdpartyliability);
		thirdPartyLiabilityLayout.setOnClickListener(this);

		breakageRiskLayout = (LinearLayout) findViewById(R.id.ll_riskofbreakage);
		breakageRiskLayout.setOnClickListener(this);
		bodyScratchLayout = (LinearLayout) findViewById(R.id.ll_bodyscratch);
		bodyScratchLayout.setOnClickListener(this);

		driverSeatRiskLayout = (LinearLayout) findViewById(R.id.ll_driverseatrisk);
		driverSeatRiskLayout.setOnClickListener(this);
		passengerSeatRiskLayout = (LinearLayout) findViewById(R.id.ll_passengerseatrisk);
		passengerSeatRiskLayout.setOnClickListener(this);

		driverSeatRiskKeyText = (TextView) findViewById(R.id.tv_driverseatrisk_key);
		passengerSeatRiskKeyText = (TextView) findViewById(R.id.tv_passengerseatrisk_key);

		coverageEdit = (EditText) findViewById(R.id.et_coverage);
		stopDaysEdit = (EditText) findViewById(R.id.et_stop_days);

		// Both stay disabled until showRenewalDetail enables them after the calculation response.
		coverageEdit.setEnabled(false);
		stopDaysEdit.setEnabled(false);

		TextWatcher nonComTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		coverageEdit.addTextChangedListener(nonComTextWatcher);
		stopDaysEdit.addTextChangedListener(nonComTextWatcher);
		// Sent last because the response handler writes into views that must already be bound
		// above.
		requestRenewalCalculation();
	}

	/** Shows a date picker and writes the chosen date into the given view. */
	private void showDatePicker(final TextView target) {
		// The picker opens on today's date, whatever the target already shows.
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {
				// The month is zero-based, so +1 is needed. Single-digit months and days are not
				// zero-padded, so month index 0 with day 5 is written as "-1-5".
				target.setText(year + "-" + (monthOfYear + 1) + "-" + day);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		// View.equals is identity, so each branch matches one bound view. Every branch sets items
		// and listener before show, so a listener left from an earlier branch never fires for this
		// list.
		if (v.equals(firstOrderButton)) {
			selectorDialog.setItems(firstOrderOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {

				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					firstOrder = selectedItem.value;
					firstOrderText.setText(selectedItem.name);
					// "1" hides the three previous-policy rows. Any other value, which in practice
					// is "0", shows them.
					if (firstOrder.equals("1")) {
						lastInsurerLayout.setVisibility(View.GONE);
						lastEndDateLayout.setVisibility(View.GONE);
						lastPriceLayout.setVisibility(View.GONE);
					} else {
						lastInsurerLayout.setVisibility(View.VISIBLE);
						lastEndDateLayout.setVisibility(View.VISIBLE);
						lastPriceLayout.setVisibility(View.VISIBLE);
					}

				}

			});
			selectorDialog.show();
		} else if (v.equals(firstOrderLayout)) {
			// Same flow as the button branch, so the row and its button behave the same.
			selectorDialog.setItems(firstOrderOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {

				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					firstOrder = selectedItem.value;
					firstOrderText.setText(selectedItem.name);
					if (firstOrder.equals("1")) {
						lastInsurerLayout.setVisibility(View.GONE);
						lastEndDateLayout.setVisibility(View.GONE);
						lastPriceLayout.setVisibility(View.GONE);
					} else {
						lastInsurerLayout.setVisibility(View.VISIBLE);
						lastEndDateLayout.setVisibility(View.VISIBLE);
						lastPriceLayout.setVisibility(View.VISIBLE);
					}

				}

			});
			selectorDialog.show();
		} else if (v.equals(seatNumLayout)) {
			selectorDialog.setItems(seatOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {

				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					seatType = selectedItem.value;

					seatNumText.setText(selectedItem.name);

				}

			});
			selectorDialog.show();
		} else if (v.equals(thirdPartyLiabilityLayout)) {
			selectorDialog.setItems(thirdPartyLiabilityOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {
				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					thirdPartyLiabilityKeyText.setText(selectedItem.name);
					// Only the name is kept, and it becomes thirdPartyLiabilityLimit at submit.
					thirdPartyLiabilityValue = selectedItem.name;

				}
			});
			selectorDialog.show();
		} else if (v.equals(breakageRiskLayout)) {
			selectorDialog.setItems(breakageRiskOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {

				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					breakageRiskKeyText.setText(selectedItem.name);
					breakageRiskValue = selectedItem.value;
				}
			});
			selectorDialog.show();
		} else if (v.equals(bodyScratchLayout)) {
			selectorDialog.setItems(bodyScratchOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {
				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					// Only the label changes. submitInsurance later parses this label text as the
					// body-scratch amount.
					bodyScratchKeyText.setText(selectedItem.name);

				}
			});
			selectorDialog.show();
		} else if (v.equals(driverSeatRiskLayout)) {
			selectorDialog.setItems(driverSeatRiskOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {
				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					driverSeatRiskKeyText.setText(selectedItem.name);
					driverSeatRiskValue=selectedItem.name;

				}
			});
			selectorDialog.show();
		} else if (v.equals(passengerSeatRiskLayout)) {
			selectorDialog.setItems(passengerSeatRiskOptions);
			selectorDialog.setOnOptionSelectedListener(new OnOptionSelected() {
				@Override
				public void onSelectedItem(BusinessItem selectedItem) {
					passengerSeatRiskKeyText.setText(selectedItem.name);
					passengerSeatRiskValue = selectedItem.name;

				}
			});
			selectorDialog.show();
		} else if (v.equals(submitButton)) {
			// Checks run in this order, and the first failure shows a toast and returns. Plate and
			// last end date are required only when firstOrder is "0".
			if (isBlank(firstOrder)) {
				Toast.makeText(this, "请选择首保还是续保", Toast.LENGTH_SHORT).show();
				return;
			} else if (firstOrder.equals("0") && isBlank(lpnoEdit.getText().toString())) {
				Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
				return;
			} else if (firstOrder.equals("0") && isBlank(lastEndDateText.getText().toString())) {
				Toast.makeText(this, "请选择保险到期时间", Toast.LENGTH_SHORT).show();
				return;
			} else if (isBlank(ownerNameEdit.getText().toString())) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			} else if (isBlank(mobileEdit.getText().toString())) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			} else if (isBlank(vinEdit.getText().toString())) {
				Toast.makeText(this, "请输入车架号", Toast.LENGTH_SHORT).show();
				return;
			} else if (vinEdit.length() != 17) {
				Toast.makeText(this, "请输入正确的车架号", Toast.LENGTH_SHORT).show();
				return;
			}
			// These last three checks show a toast without returning. The nesting alone keeps
			// submitInsurance from running.
			startDate = startDateText.getText().toString();
			if (isBlank(startDate)) {
				Toast.makeText(this, R.string.renewal_prompt_start_date, Toast.LENGTH_SHORT).show();

			} else {
				// seatType can come from the picker or from the response, so a loaded record
				// passes without opening the seat picker.
				if (isBlank(seatType)) {
					Toast.makeText(this, R.string.renewal_prompt_seat_num, Toast.LENGTH_SHORT).show();
				} else {
					vehiclePrice = vehiclePriceEdit.getText().toString();
					if (isBlank(vehiclePrice)) {
						Toast.makeText(this, R.string.renewal_prompt_price, Toast.LENGTH_SHORT).show();
					} else {
						submitInsurance();

					}
				}
			}
		}

	}

	/**
	 * Returns true for null, empty, or text that trim() reduces to empty, such as spaces only.
	 */
	public static boolean isBlank(String str) {
		if (str == null || str.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * The labels come from resources, but the values are fixed and match the "5"/"8"/"11" mapping
	 * in showRenewalDetail.
	 */
	protected void initSeatOptions() {
		String[] seats = getResources().getStringArray(R.array.renewal_seats_list);
		BusinessItem bi;
		bi = new BusinessItem(seats[0], "5");
		seatOptions.add(bi);
		bi = new BusinessItem(seats[1], "8");
		seatOptions.add(bi);
		bi = new BusinessItem(seats[2], "11");
		seatOptions.add(bi);
	}

	/**
	 * The first resource label maps to "1" and the second to "0". Swapping the array order would
	 * flip the hide/require logic in onClick.
	 */
	protected void initFirstOrderOptions() {
		String[] firstOrders = getResources().getStringArray(R.array.first_order_list);
		BusinessItem bi;
		bi = new BusinessItem(firstOrders[0], "1");
		firstOrderOptions.add(bi);
		bi = new BusinessItem(firstOrders[1], "0");
		firstOrderOptions.add(bi);
	}

	@Override
	public void onRequestStart(String msg) {
		super.onRequestStart(msg);
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		// Routes on the name given to sendRequest. The cast assumes the calculation request was
		// sent with RenewalCalculationBean.class, as requestRenewalCalculation does. Other names
		// are ignored.
		if ("renewalCalculation".equals(msg.threadName)) {
			showRenewalDetail((RenewalCalculationBean) msg.responsebean);
		} else if ("addOnlineInsurance".equals(msg.threadName)) {
			Toast.makeText(this, "新增在线续保成功!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish(OFNetMessage msg) {
		super.onFinish(msg);
	}

	/**
	 * Each row of arrayMeta.value gives [0] as name and [1] as value. An empty array gives an
	 * empty list, and a row shorter than two entries throws ArrayIndexOutOfBoundsException.
	 */
	protected List<BusinessItem> buildOptions(ArrayMeta arrayMeta) {
		List<BusinessItem> businessItems = new ArrayList<BusinessItem>();
		for (int i = 0; i < arrayMeta.value.length; i++) {
			BusinessItem bi = new BusinessItem();
			bi.name = arrayMeta.value[i][0];
			bi.value = arrayMeta.value[i][1];
			businessItems.add(bi);
		}
		return businessItems;
	}

	/**
	 * Copies the server detail into the form fields, then rebuilds each coverage option list and
	 * selects a default by fixed index. This must run before those pickers offer anything.
	 */
	public void showRenewalDetail(RenewalCalculationBean renewalCalculationBean) {
		BaseInsurance baseInsurance;
		AdditionInsurance additionInsurance;
		NonCompensationInsurance nonCompensationInsurance; // 不赔商业保险
		// Setting firstOrder here lets submit pass its first check without the user opening the
		// first-order picker.
		firstOrder = renewalCalculationBean.detail.firstOrder;

		lastInsurer = renewalCalculationBean.detail.lastInsurer;
		lastEndDate = renewalCalculationBean.detail.lastEndDate;
		lastPrice = renewalCalculationBean.detail.lastPrice;
		lpnoEdit.setText(renewalCalculationBean.detail.lpno);
		lastInsurerEdit.setText(renewalCalculationBean.detail.lastInsurer);
		lastEndDateText.setText(renewalCalculationBean.detail.lastEndDate);
		lastPriceEdit.setText(renewalCalculationBean.detail.lastPrice);
		ownerNameEdit.setText(renewalCalculationBean.detail.ownerName);
		mobileEdit.setText(renewalCalculationBean.detail.mobile);
		vinEdit.setText(renewalCalculationBean.detail.vin);
		startDateText.setText(renewalCalculationBean.detail.purchaseTime);
		seatType = renewalCalculationBean.detail.seatType;
		// Only "5", "8" and "11" get a label. Any other value leaves the label empty, but seatType
		// still holds the server value, so the submit seat check passes.
		if ("5".equals(seatType)) {
			seatNumText.setText("6座以下");
		} else if ("8".equals(seatType)) {
			seatNumText.setText("6到10座");
		} else if ("11".equals(seatType)) {
			seatNumText.setText("10座以上");
		} else {
			seatNumText.setText("");
		}
		vehiclePriceEdit.setText(renewalCalculationBean.detail.vehiclePrice);

		baseInsurance = renewalCalculationBean.detail.baseInsurance;
		additionInsurance = renewalCalculationBean.detail.additionInsurance;
		nonCompensationInsurance = renewalCalculationBean.detail.nonCompensationInsurance;

		// 第三者责任保险
		ArrayMeta thirdPartyLiability = baseInsurance.thirdPartyLiability;
		// The default is row 3, so the server must send at least four rows or get() throws
		// IndexOutOfBoundsException.
		thirdPartyLiabilityOptions = buildOptions(thirdPartyLiability);
		thirdPartyLiabilityKeyText.setText(thirdPartyLiabilityOptions.get(3).name);
		thirdPartyLiabilityValue = thirdPartyLiabilityOptions.get(3).name;

		// 司机座位责任保险
		ArrayMeta driverSeatRisk = baseInsurance.driverSeatRisk;
		driverSeatRiskOptions = buildOptions(driverSeatRisk);
		// The driver default is row 2, which needs three rows. The passenger default below is row
		// 4, which needs five.
		driverSeatRiskKeyText.setText(driverSeatRiskOptions.get(2).name);
		driverSeatRiskValue = driverSeatRiskOptions.get(2).name;
		// 乘客座位责任保险
		ArrayMeta passengerSeatRisk = baseInsurance.passengerSeatRisk;
		passengerSeatRiskOptions = buildOptions(passengerSeatRisk);
		passengerSeatRiskKeyText.setText(passengerSeatRiskOptions.get(4).name);
		passengerSeatRiskValue = passengerSeatRiskOptions.get(4).name;
		// 玻璃破碎险
		ArrayMeta riskOfBreakage = additionInsurance.riskOfBreakage;
		breakageRiskOptions = buildOptions(riskOfBreakage);
		// Breakage keeps the value of row 0 while its label shows the name.
		breakageRiskKeyText.setText(breakageRiskOptions.get(0).name);
		breakageRiskValue = breakageRiskOptions.get(0).value;

		// 车身划痕险
		ArrayMeta bodyScratch = additionInsurance.bodyScratch;
		bodyScratchOptions = buildOptions(bodyScratch);
		// Only the label is set. At submit it is parsed as an integer, so a non-numeric name
		// yields amount 0.
		bodyScratchKeyText.setText(bodyScratchOptions.get(0).name);

		combustionValue = additionInsurance.combustion;
		wadingLossValue = additionInsurance.wadingLoss;
		stopLossValue = additionInsurance.stopLoss;

		// The stop-loss inputs become editable only once response data has arrived.
		coverageEdit.setEnabled(true);
		stopDaysEdit.setEnabled(true);

		thirdPartyLiabilityNonComp = nonCompensationInsurance.thirdPartyLiabilityNonComp;// 第三者责任不赔
		driverSeatRiskNonComp = nonCompensationInsurance.driverSeatRiskNonComp;// 司机座位责任不赔
		passengerSeatRiskNonComp = nonCompensationInsurance.passengerSeatRiskNonComp;// 乘客座位责任不赔
		// The string is passed with 0.0 as the default argument to BitmapUtil.parseDouble.
		additionInsuranceNonComp = BitmapUtil.parseDouble(nonCompensationInsurance.additionInsuranceNonComp, 0.0);// 附加险不赔

	}

	public void submitInsurance() {
		String lpno = lpnoEdit.getText().toString();
		String lastInsurer = lastInsurerEdit.getText().toString();
		String lastEndDate = lastEndDateText.getText().toString();
		String lastPrice = lastPriceEdit.getText().toString();
		String ownerName = ownerNameEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		String vin = vinEdit.getText().toString();
		startDate = startDateText.getText().toString();
		vehiclePrice = vehiclePriceEdit.getText().toString();
		// Each checkbox becomes 1 or 0. A paired limit sends the stored picker label when checked
		// and "0" when not, so an unchecked third-party box sends 0 and "0".
		int thirdPartyLiability = thirdPartyLiabilityCheck.isChecked() ? 1 : 0;
		String thirdPartyLiabilityLimit = thirdPartyLiabilityCheck.isChecked() ? thirdPartyLiabilityValue : "0";
		int vehicleLoss = vehicleLossCheck.isChecked() ? 1 : 0;
		int driverSeatRisk = driverSeatRiskCheck.isChecked() ? 1 : 0;
		String driverSeatRiskLimit = driverSeatRiskCheck.isChecked() ? driverSeatRiskValue : "0";
		int passengerSeatRisk = passengerSeatRiskCheck.isChecked() ? 1 : 0;
		String passengerSeatRiskLimit = passengerSeatRiskCheck.isChecked() ? passengerSeatRiskValue : "0";
		int antiTheft = antiTheftCheck.isChecked() ? 1 : 0;
		int breakage = breakageRiskCheck.isChecked() ? 1 : 0;
		String breakageRiskLimit = breakageRiskCheck.isChecked() ? breakageRiskValue : "0";

		int bodyScratch = bodyScratchCheck.isChecked() ? 1 : 0;

		// Returns 0 unless the box is checked and the label parses as a plain integer. A label
		// "2000" gives 2000.
		int bodyScratchInteger = parseCheckedAmount(bodyScratchCheck, bodyScratchKeyText);
		int combustion = combustionCheck.isChecked() ? 1 : 0;
		int wadingLoss = wadingLossCheck.isChecked() ? 1 : 0;
		int stopLoss = stopLossCheck.isChecked() ? 1 : 0;

		// Both stay "" unless stop loss is checked. In that case both must be non-empty, or a
		// toast is shown and nothing is sent.
		String coverage = "";
		String stopDays = "";
		if (stopLossCheck.isChecked()) {
			coverage = coverageEdit.getText().toString();
			stopDays = stopDaysEdit.getText().toString();

			if (TextUtils.isEmpty(coverage) || TextUtils.isEmpty(stopDays)) {
				Toast.makeText(this, "请输入停驾保额和天数", Toast.LENGTH_SHORT).show();
				return;
			}

		}

		int thirdPartyLiabilityNonCompInt = thirdPartyLiabilityNonCompCheck.isChecked() ? 1 : 0;
		int vehicleLossNonCompInt = vehicleLossNonCompCheck.isChecked() ? 1 : 0;
		int driverSeatRiskNonCompInt = driverSeatRiskNonCompCheck.isChecked() ? 1 : 0;
		int passengerSeatRiskNonCompInt = passengerSeatRiskNonCompCheck.isChecked() ? 1 : 0;
		int antiTheftNonCompInt = antiTheftNonCompCheck.isChecked() ? 1 : 0;
		int additionInsuranceNonCompInt = additionInsuranceNonCompCheck.isChecked() ? 1 : 0;
		int compulsoryBook = compulsoryBookCheck.isChecked() ? 1 : 0;
		int travelTaxBook = travelTaxBookCheck.isChecked() ? 1 : 0;
		// The dialog key matches the request name that onSuccess dispatches on.
		showMessageDialog("", "addOnlineInsurance");
		// Arguments are positional, so their order must match PackagePostData.addOnlineInsurance
		// exactly. The account id comes from the application singleton.
		sendRequest("addOnlineInsurance", PackagePostData.addOnlineInsurance(MyApplication.getInstance().accountId, firstOrder, lpno, lastInsurer, lastEndDate, lastPrice, ownerName, mobile, vin, startDate, seatType,
				vehiclePrice, thirdPartyLiability, thirdPartyLiabilityLimit, vehicleLoss, driverSeatRisk, driverSeatRiskLimit, passengerSeatRisk, passengerSeatRiskLimit,
				antiTheft, breakage, breakageRiskLimit, bodyScratch, bodyScratchInteger, combustion, wadingLoss, stopLoss, coverage, stopDays, thirdPartyLiabilityNonCompInt,
				vehicleLossNonCompInt, driverSeatRiskNonCompInt, passengerSeatRiskNonCompInt, antiTheftNonCompInt, additionInsuranceNonCompInt, compulsoryBook, "", travelTaxBook, ""), OFBaseBean.class);
	}

	public void requestRenewalCalculation() {
		// The seat text is re-enabled before each request.
		seatNumText.setEnabled(true);
		Intent intent = getIntent();
		String vehicleId = intent.getStringExtra("vehicleId");
		// With no vehicleId extra, it falls back to the current vehicle's id and shows the input
		// section. If there is no current vehicle, the id stays empty or null. An explicit
		// vehicleId hides the input section.
		if (TextUtils.isEmpty(vehicleId)) {
			if (MyApplication.getCurrentVehicle() != null) {
				vehicleId = MyApplication.getCurrentVehicle().objId;
			}
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			inputLayout.setVisibility(View.GONE);
		}
		// orderId is null when the extra is absent and is passed through unchanged.
		String orderId = intent.getStringExtra("orderId");
		showMessageDialog("", "renewalCalculation");
		sendRequest("renewalCalculation", PackagePostData.renewalCalculation(MyApplication.getInstance().accountId, vehicleId, orderId), RenewalCalculationBean.class);

	}

	/**
	 * Shared by several checkboxes and takes no action. Their states are read only in
	 * submitInsurance.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * Integer.parseInt rejects commas, decimals and surrounding spaces, so labels like "2,000" or
	 * "2000.0" fall to the catch and return 0.
	 */
	private int parseCheckedAmount(CheckBox checkBox, TextView textView) {
		try {
			if (checkBox.isChecked()) {
				return Integer.parseInt(textView.getText().toString());
			}
		} catch (NumberFormatException e) {

		}
		return 0;
	}

}
