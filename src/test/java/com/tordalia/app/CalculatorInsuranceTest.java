/*
 * Exercises the toolbox calculators and insurance screens the way a user would. Each test signs in
 * through AppDriver and opens the toolbox screen from the home page. It then taps, types and
 * picks, and asserts on toasts, on the text the screens show and on records in the server's store.
 * The static helpers tap, pick and assertShows all work on the collected view text from
 * AppDriver.texts. settle is called after each step that waits for a reply, so its effects are in
 * place before the next assert. @After stops the driver, so each test starts from its own sign-in.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.open;
import static com.tordalia.app.AppDriver.settle;
import static com.tordalia.app.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.CaptureActivity;
import com.tordalia.app.ui.activity.BuyCarCalculateActivity;
import com.tordalia.app.ui.activity.InsureDetailActivity;
import com.tordalia.app.ui.activity.RenewalCalculationActivity;
import com.tordalia.app.ui.activity.RenewalOrderListActivity;
import com.tordalia.app.ui.activity.ServiceForFriendActivity;
import com.tordalia.app.ui.activity.ValuateVehicleActivity;
import com.tordalia.app.ui.activity.box.BoxActivityGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;

/** The calculators and insurance screens, opened from 百宝箱 on zhangsan's home page. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorInsuranceTest {

	/**
	 * JUnit makes a new instance for every test, so each test gets its own driver and server.
	 */
	AppDriver app = new AppDriver();
	ServiceForFriendActivity box;

	@Before
	public void openBox() throws Exception {
		app.homeAs("zhangsan", "123456");
		app.home().onClickBox(null);
		box = open(app.main, ServiceForFriendActivity.class);
	}

	@After
	public void stop() {
		app.stop();
	}


	/**
	 * Clicks the first view whose text contains the given text; FIND_VIEWS_WITH_TEXT matches
	 * ignoring case. When nothing matches, found.get(0) throws and the test fails.
	 */
	static void tap(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Picks the row that shows text in the latest dialog's list, then lets the reply it asks for arrive. */
	static void pick(int listId, String text) throws InterruptedException {
		// settle runs first so that the dialog opened by the preceding click exists before it is
		// looked up.
		settle();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		int row = 0;
		// Each row's view is built from the adapter and its collected text compared. A row matches
		// only when that text ends with ": " plus the wanted text and a newline, so a row whose
		// last text merely contains the wanted text is passed over.
		while (!AppDriver.texts(list.getAdapter().getView(row, null, list)).endsWith(": " + text + "\n"))
			row++;
		shadowOf(list).performItemClick(row);
		settle();
	}

	/**
	 * Every part must occur somewhere in the activity's collected text. The failure message
	 * carries the whole text, so what was shown instead can be seen.
	 */
	static void assertShows(Activity a, String... parts) {
		String shown = AppDriver.texts(a.getWindow().getDecorView());
		for (String part : parts)
			assertTrue(part + " in\n" + shown, shown.contains(part));
	}

	@Test
	public void buyCarCalculatorRefusesAnEmptyPriceAndComputesFullPaymentAndLoan() throws Exception {
		tap(box, "购车计算");
		BoxActivityGroup group = open(box, BoxActivityGroup.class);
		BuyCarCalculateActivity buy = (BuyCarCalculateActivity) group.getLocalActivityManager()
				.getActivity(BuyCarCalculateActivity.class.getName());
		// The first click, with the price still empty, checks the refusal toast before any number
		// is typed.
		buy.findViewById(R.id.calculate_btn).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
		type(buy, R.id.buycarprice, "150000");
		buy.findViewById(R.id.calculate_btn).performClick();
		settle();
		// The full-payment results for a price of 150000 are checked only as substrings of the
		// shown text, not as separate fields.
		assertShows(group, "12821", "500", "950", "5019", "169290");

		// The screen is switched to the loan view and a 50% down payment is picked. The price is
		// then typed again before the loan is calculated.
		buy.findViewById(R.id.loanamount).performClick();
		buy.findViewById(R.id.credit_downpaymentview).performClick();
		pick(R.id.optionpicker_list, "50%");
		type(buy, R.id.buycarprice, "150000");
		buy.findViewById(R.id.calculate_btn).performClick();
		settle();
		buy.findViewById(R.id.totalcostview2).performClick();
		assertShows(group, "50%", "3年(36期)", "94290", "181386", "2419元", "12096元", "2707元", "每月递减17元", "86539元");
	}

	@Test
	public void renewalOrderIsQuotedListedAndBought() throws Exception {
		tap(box, "在线续保");
		RenewalCalculationActivity renewal = open(box, RenewalCalculationActivity.class);
		// settle lets the screen's first load arrive, so the prefilled plate, owner, VIN, dates
		// and price can be checked.
		settle();
		assertShows(renewal, "粤A12345", "张三", "LFV2A21K5K3000001", "2027-01-11", "159800", "20万");
		// Emptying the owner name checks that the name is validated at submit.
		type(renewal, R.id.et_ownerName, "");
		renewal.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(renewal, R.id.et_ownerName, "张三");
		// The glass cover is checked, its type is picked as imported, and then it is unchecked
		// again. This leaves no commercial cover, so the submit is refused.
		renewal.findViewById(R.id.check_riskofbreakage).performClick();
		renewal.findViewById(R.id.ll_riskofbreakage).performClick();
		pick(R.id.optionpicker_list, "进口");
		renewal.findViewById(R.id.check_riskofbreakage).performClick();
		renewal.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("请至少选择一项商业险", ShadowToast.getTextOfLatestToast());
		renewal.findViewById(R.id.ll_thirdpartyliability).performClick();
		// With the third-party limit set to 50万, third-party, damage and the third-party
		// non-deductible are checked together before submitting.
		pick(R.id.optionpicker_list, "50万");
		for (int box : new int[] { R.id.check_thirdpartyliability, R.id.check_vehicleLoss, R.id.check_thirdpartyliabilitynoncomp })
			renewal.findViewById(box).performClick();
		renewal.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("新增在线续保成功!", ShadowToast.getTextOfLatestToast());

		tap(renewal, "订单列表");
		RenewalOrderListActivity list = open(renewal, RenewalOrderListActivity.class);
		settle();
		// 50万 third-party 1631 and damage 2198, 15% more on third-party for its non-deductible: 4073; 平安 quotes 96%.
		assertShows(list, "已估价", "平安产险 ￥3910", "已购买", "已失效");
		shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
		// The row click starts the detail for a result. The detail is built from that same intent,
		// and its result is later handed back with receiveResult, as the system would do once it
		// finishes.
		Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		InsureDetailActivity detail = Robolectric.buildActivity(InsureDetailActivity.class, detailIntent).setup().get();
		settle();
		assertShows(detail, "人保财险", "￥4073", "太平洋产险", "50万");
		// Picks the third insurer row. The first buy, with no ID number typed, must be refused.
		shadowOf((ListView) detail.findViewById(R.id.list)).performItemClick(2);
		detail.findViewById(R.id.buyBtn).performClick();
		assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.idEdit, "440106198506180011");
		type(detail, R.id.carEdit, "CSS000001");
		detail.findViewById(R.id.buyBtn).performClick();
		settle();
		assertTrue(detail.isFinishing());
		// The detail's result code is delivered back to the list. After settling, no order is
		// shown as quoted any longer.
		shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
		settle();
		assertTrue(!AppDriver.texts(list.getWindow().getDecorView()).contains("已估价"));
		// The bought order is looked up in the server's store by orderId "3" to check that the
		// insurer picked in the detail was recorded.
		assertEquals("太平洋产险", app.server.getStore().find("onlineInsurances", "orderId", "3").get("lastInsurer").getAsString());
		// Glass cover checked again after submits without it: the import glass still shown is sent.
		renewal.findViewById(R.id.check_riskofbreakage).performClick();
		renewal.findViewById(R.id.btn_submit).performClick();
		settle();
		// The order submitted here is stored as orderId "4". Its glass type is the one from the
		// earlier import pick, which was not reset by the unchecking in between.
		assertEquals("1", app.server.getStore().find("onlineInsurances", "orderId", "4").get("glassType").getAsString());
	}

	@Test
	public void valuationSendsTheChosenCarScanAndPhoto() throws Exception {
		tap(box, "车辆估价");
		ValuateVehicleActivity valuate = open(box, ValuateVehicleActivity.class);
		// The screen opens prefilled with the current car's model and gearbox before anything is
		// picked.
		assertShows(valuate, "速腾", "自动(AT)");
		valuate.findViewById(R.id.tv_brand).performClick();
		pick(R.id.listview, "大众");
		valuate.findViewById(R.id.et_model).performClick();
		pick(R.id.listview, "速腾");
		valuate.findViewById(R.id.et_displacement).performClick();
		pick(R.id.listview, "1.5T");
		// The car's own style goes with its old brand and model: another one is asked for.
		valuate.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
		valuate.findViewById(R.id.et_styleId).performClick();
		pick(R.id.listview, "2020款 1.5T 自动豪华型");
		valuate.findViewById(R.id.quickMarkBtn).performClick();
		// The VIN is put on the scanner's intent as SCAN_RESULT. The scanner's result code and
		// intent are then passed back to the valuation screen as its result.
		Intent scan = shadowOf(valuate).getNextStartedActivityForResult().intent.putExtra("SCAN_RESULT", "LFV2A21K5K3000001");
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		shadowOf(valuate).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		valuate.findViewById(R.id.add_scenephoto).performClick();
		Intent camera = shadowOf(valuate).getNextStartedActivityForResult().intent;
		// An 800×600 JPEG is written to MyApplication.cameraFile before the camera result is
		// delivered, so the screen finds a picture at that file.
		try (FileOutputStream out = new FileOutputStream(MyApplication.cameraFile)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(valuate).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		// Already 800px wide, so the decode is kept as it is, and still shown.
		assertTrue(!((BitmapDrawable) ((ImageView) valuate.findViewById(R.id.scenephoto)).getDrawable()).getBitmap().isRecycled());
		valuate.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择上牌时间", ShadowToast.getTextOfLatestToast());
		valuate.findViewById(R.id.et_registrationTime).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 5 is June, which matches the "2022-06-01"
		// asserted below.
		date.updateDate(2022, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date dialog's callback before add is pressed again.
		shadowOf(Looper.getMainLooper()).idle();
		valuate.findViewById(R.id.btn_add).performClick();
		settle();
		assertShows(valuate, "大众", "速腾", "1.5T", "LFV2A21K5K3000001", "2022-06-01");
		assertEquals("提交成功，将会有专业二手车评估师与您联系！", ShadowToast.getTextOfLatestToast());
		// The first stored valuation must carry the uploaded photo's server path under
		// picture.pic1.
		JsonObject valuation = app.server.getStore().list("valuations").get(0).getAsJsonObject();
		assertEquals("/upload/vmaster/1.jpg", valuation.getAsJsonObject("picture").get("pic1").getAsString());
	}
}
