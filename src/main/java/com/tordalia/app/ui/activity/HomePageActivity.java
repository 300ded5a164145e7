/*
 * Runs the home screen. It loads the user's cars, picks the current car, and fills in weather,
 * road-rest, vehicle-exam, carousel and membership panels from tagged network requests. Every
 * request carries one of the TAG_ constants, and onSuccess, onResultError and onNetError route
 * each reply by its threadName. The car list request comes first: its reply decides whether the
 * first-page bundle or the separate weather and rest requests follow. The activity field
 * currentCar and MyApplication's current car are kept in step by saveCarList and clearCars, and
 * the loaders read both. onResume and onPause pair up the chat observer and the carousel
 * auto-scroll.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.FirstPageDataBean;
import com.tordalia.app.bean.FirstPageDataBean.GetLastVehicleExamV1;
import com.tordalia.app.bean.FirstPageDataBean.GetVehicleRest;
import com.tordalia.app.bean.FirstPageDataBean.GetWeatherAndWashIndex;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.GetVehicleRestBean;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.bean.VipCardInfoQueryBean;
import com.tordalia.app.location.AddressListener;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.preferences.VipCardCache;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarActionListener;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.util.ScoreViewHelper;
import com.tordalia.client.data.CardManager;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ClientDataTracker;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.oxygen.util.JsonUtils;
import com.tordalia.oxygen.widget.ConfirmDialog;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanelAnimation;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanelDirection;

import java.util.ArrayList;

public class HomePageActivity extends BaseActivtiy implements AddressListener, CarSelectListener, CarActionListener {
	/**
	 * Shown wherever a value is missing. updateRatingStars also uses it as a sentinel meaning
	 * there is no numeric score.
	 */
	public static String PLACEHOLDER_TEXT = "--";
	/**
	 * Request tags. Each one is passed to sendRequest and later compared with
	 * OFNetMessage.threadName to pick the matching response branch.
	 */
	private static final String TAG_AVAILABLE_OBJ_LIST = "availableObjList";
	private static final String TAG_CMS_HOMEPAGE_4ZT = "cmsHomePage4zt";
	private static final String TAG_FIRST_PAGE_DATA = "firstPageData";
	private static final String TAG_GET_WEATHER_AND_WASH_INDEX = "getWeatherAndWashIndex";
	private static final String TAG_GET_VEHICLE_REST = "getVehicleRest";
	private static final String TAG_GET_LASTVEHICLEEXAMV1 = "getLastVehicleExamV1";
	private static final String TAG_VIP_CARD_INFO_QUERY = "vipCardInfoQuery";
	SlidingPanel slidingPanel;
	AppPrefs userPrefs;
	TextView washCarText, highwayConditionText, weatherText, washCityText,memTypeText,integralText;
	ImageView weatherIcon;
	private ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
	private ImageView[] ratingStars;
	private String memTypeFormat,integralFormat;
	TextView carScoreText;

	TextView carNoteText;

	TextView carMaintainText;

	private ImageView carImage;

	public CarInfo currentCar;

	private RelativeLayout checkingCarLayout;

	View hideView;
	ViewPager infoPager;
	HomePageBannerAdapter infoPagerAdapter;
	TextView errorPageText;

	Button messageCountButton;
	LoopCirclePageIndicator pageIndicator;

	/**
	 * Last score shown, either from an exam reply or from onActivityResult; holds PLACEHOLDER_TEXT
	 * when the exam result type is not "1".
	 */
	String examScore, examResultType;

	CommentCountReceiver messageReceiver;
	RefreshCarsReceiver carsReceiver;

	public String cityCode;
	
	/**
	 * Registered in onResume and unregistered in onPause, so it observes chat changes only while
	 * the screen is in the foreground.
	 */
	private ContentObserver chatObserver = new HomePageContentObserver(this);
	ClientDataTracker accountPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_homepage);
		accountPrefs = new ClientDataTracker(PreferenceManager.getDefaultSharedPreferences(this));
		MyApplication application = (MyApplication) getApplication();
		// The literal "cxdemo" account gets a demo session, and every other account loads a real
		// user session; onClickChatNet checks the same literal.
		if (!"cxdemo".equalsIgnoreCase(accountPrefs.userAccount)) {
			application.loadUserSession();
		} else {
			application.loadDemoSession();
		}
		CardManager.setUser(accountPrefs.userAccount);
		CardManager.getInstance().register(this);

		setTitleRes(R.string.app_name);

		addActionRightItem(R.drawable.cxz_common_navi_button_share, new HomeShareClickListener(this));

		actionBar.addRightItem(R.drawable.cxz_common_navi_button_settings, new OpenSettingsClickListener(this));

		// The settings item is added but starts invisible.
		actionBar.getRightItemView().setVisibility(View.INVISIBLE);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Screen size is stored in static fields on MyApplication for other screens to read, so it
		// is set before any view setup here.
		MyApplication.screenHeight = displayMetrics.heightPixels;
		MyApplication.screenWidth = displayMetrics.widthPixels;
		// initViews must run before the exam, weather and rating-star views are used by any
		// response handler.
		initViews();
		hideView = findViewById(R.id.hideview);
		hideView.setOnTouchListener(new HideViewTouchListener(this));
		slidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
		slidingPanel.setAnimation(new SlidingPanelAnimation(SlidingPanelDirection.OUT));
		slidingPanel.setPanelVisibilityListener(new PanelVisibilityListener(this));

		userPrefs = MyApplication.getUserPrefs();
		currentCar = MyApplication.getCurrentCar();

		// Starts the car-list request before the pager exists; the reply arrives asynchronously,
		// after the rest of onCreate has set up infoPager and pageIndicator.
		loadAvailableCars();
		infoPager = ((ViewPager) findViewById(R.id.zinfopager));
		infoPagerAdapter = new HomePageBannerAdapter(this, getSupportFragmentManager());
		infoPager.setAdapter(infoPagerAdapter);
		errorPageText = (TextView) findView(R.id.txt_errorpager);
		carImage = (ImageView) findView(R.id.main_my_car_mark);

		pageIndicator = (LoopCirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(infoPager);
		String interval = MyApplication.getConfig().refreshInterval;
		// A missing or empty refresh interval defaults to "6", which becomes 6 * 1000 = 6000 ms
		// between carousel pages.
		if(TextUtils.isEmpty(interval))
			interval = "6";
		
		pageIndicator.setInterval(Long.parseLong(interval) * 1000);

		registerReceivers();

		// The located address is used as the city code when it is not empty; otherwise the user's
		// default city is used. onCityChanged later replaces it.
		if (TextUtils.isEmpty(LocationManager.getInstance().getAddress())) {
			cityCode = userPrefs.defaultCity;
		} else {
			cityCode = LocationManager.getInstance().getAddress();
		}

		checkingCarLayout = (RelativeLayout) findViewById(R.id.main_home_checking_car);
		checkingCarLayout.setOnClickListener(new OpenDetectionClickListener(this));

		memTypeText = (TextView)findViewById(R.id.tv_memtype);
		integralText = (TextView)findViewById(R.id.tv_integral);
		memTypeFormat = getResources().getString(R.string.memtype);
		integralFormat = getResources().getString(R.string.integral);
	}

	/**
	 * Highlights the first position stars and dims the rest; position 3 gives stars 0–2
	 * highlighted and 3–4 normal. Values above 5 highlight all five.
	 */
	private void setRatingStars(int position) {
		for (int i = 0; i < 5; i++) {
			if (i < position) {
				ratingStars[i].setBackgroundResource(R.drawable.cxz_condition_index_star_hl);
			} else {
				ratingStars[i].setBackgroundResource(R.drawable.cxz_condition_index_star_normal);
			}
		}
	}

	/**
	 * Shows the score only when examResultType is "1"; any other type shows PLACEHOLDER_TEXT,
	 * which leaves the stars as they were. An empty carbon emission also falls back to the
	 * placeholder inside the formatted string.
	 */
	private void showExamResult(GetLastVehicleExamV1 detail) {
		examResultType = detail.examResultType;
		if ("1".equals(examResultType)) {
			carScoreText.setText(detail.examScore);
			examScore = detail.examScore;
		} else {
			carScoreText.setText(PLACEHOLDER_TEXT);
			examScore = PLACEHOLDER_TEXT;
		}
		updateRatingStars(examScore);

		carNoteText.setText(detail.note);

		String carbon = "";
		if (!TextUtils.isEmpty(detail.carbonEmission)) {
			carbon = getString(R.string.carbonEmission, detail.carbonEmission);
		} else {
			carbon = getString(R.string.carbonEmission, PLACEHOLDER_TEXT);
		}

		carMaintainText.setText(carbon);
	}

	private void showRestLicense(GetVehicleRest getVehicleRest) {
		highwayConditionText.setText(getVehicleRest.restLicense);
	}

	private void showWeather(GetWeatherAndWashIndex getWeatherAndWashIndex) {
		weatherIcon.setImageResource(weatherIconRes(getWeatherAndWashIndex.today.img));
		weatherText.setText(getWeatherAndWashIndex.today.temp);
		washCarText.setText(getWeatherAndWashIndex.today.washIndex);
		washCityText.setText(getWeatherAndWashIndex.city);
	}

	/**
	 * Creates each receiver once. On a repeat call it unregisters the existing instance before
	 * registering it again, so the same receiver is never registered twice. onDestroy unregisters
	 * both.
	 */
	private void registerReceivers() {
		if (messageReceiver == null) {
			messageReceiver = new CommentCountReceiver(this);
		} else {
			unregisterReceiver(messageReceiver);
		}
		if (carsReceiver == null) {
			carsReceiver = new RefreshCarsReceiver(this);
		} else {
			unregisterReceiver(carsReceiver);
		}
		registerReceiver(messageReceiver, new IntentFilter("com.tordalia.msg.receiver"));
		registerReceiver(carsReceiver, new IntentFilter("com.tordalia.cars.receiver"));
	}

	/**
	 * Called when the user picks a car. It reloads the carousel and the last exam for the new
	 * currentCar and resets the score text until the exam reply arrives.
	 */
	private void refreshCarInfo(CarInfo car) {
		showMessageDialog("", TAG_GET_LASTVEHICLEEXAMV1);
		loadCmsHomePage();
		loadLastExam();

		carScoreText.setText(PLACEHOLDER_TEXT);

		showCarPlate();
		loadCarImage();
	}

	/**
	 * Counts of 100 or more show as "99+" (150 → "99+", 99 → "99"), and zero or less hides the
	 * badge.
	 */
	final void refreshMessageCount() {
		int messageCount = MyApplication.getMessageCount();
		messageCountButton = (Button) findViewById(R.id.main_message_count);
		if (messageCount > 0) {
			messageCountButton.setVisibility(View.VISIBLE);
			String countText;
			if (messageCount >= 100) {
				countText = "99+";
			} else {
				countText = "" + messageCount;
			}
			messageCountButton.setText(countText);
		} else {
			messageCountButton.setVisibility(View.GONE);
		}
	}

	private void initViews() {

		washCarText = (TextView) findViewById(R.id.main_wash_car_text);
		highwayConditionText = (TextView) findViewById(R.id.main_highway_condition_text);
		weatherText = (TextView) findViewById(R.id.main_weather_text);
		washCityText = (TextView) findViewById(R.id.main_wash_city_text);
		weatherIcon = (ImageView) findViewById(R.id.main_weather_icon);

		ratingStar1 = (ImageView) findViewById(R.id.ratingBar1);
		ratingStar2 = (ImageView) findViewById(R.id.ratingBar2);
		ratingStar3 = (ImageView) findViewById(R.id.ratingBar3);
		ratingStar4 = (ImageView) findViewById(R.id.ratingBar4);
		ratingStar5 = (ImageView) findViewById(R.id.ratingBar5);
		ratingStars = new ImageView[] { ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5 };

		carScoreText = (TextView) findViewById(R.id.main_car_score);

		carNoteText = (TextView) findViewById(R.id.car_info_note);

		carMaintainText = (TextView) findViewById(R.id.car_info_maintain);

		initSosButtons();

		// The activity becomes the location listener, so address changes arrive in onCityChanged.
		LocationManager.getInstance().setAddressListener(this);
	}

	private void initSosButtons() {
		ScoreViewHelper.from(this).setupButton(findViewById(R.id.cxz_sos_button_help), R.drawable.cxz_sos_button_help, R.drawable.cxz_sos_button_hl);

		ScoreViewHelper.from(this).setupButton(findViewById(R.id.cxz_sos_button_insurance), R.drawable.cxz_sos_button_insurance, R.drawable.cxz_sos_button_hl);
	}
	/**
	 * Called from every onResume. The reply or its failure is written to VipCardCache; a network
	 * error stores null.
	 */
	private void queryVipCard(){
		showProgress(TAG_VIP_CARD_INFO_QUERY);
		String jsonBody = PackagePostData.vipCardInfoQuery(MyApplication.getUserPrefs().userId);
		sendRequestWithKey(TAG_VIP_CARD_INFO_QUERY, MyApplication.serverUrl, jsonBody, VipCardInfoQueryBean.class);
	}
	/**
	 * Also reached through onClick. That route uses showProgress instead of the message dialog,
	 * and both go through the same TAG_AVAILABLE_OBJ_LIST branch in onSuccess.
	 */
	final void loadAvailableCars() {
		showMessageDialog(getString(R.string.hud_getmycar), TAG_AVAILABLE_OBJ_LIST);
		sendRequest(TAG_AVAILABLE_OBJ_LIST, PackagePostData.availableObjList(), AvailableObjListBean.class);
	}

	/**
	 * 加载轮播数据
	 */
	private void loadCmsHomePage() {

		// vspId comes from the application's current car, or from preferences when there is no
		// car. An empty car value also falls back to the preference default. authId follows the
		// same rule below.
		String vspId = "";
		if (MyApplication.getCurrentCar() == null) {
			vspId = MyApplication.getUserPrefs().defaultVspId;
		} else {
			vspId = MyApplication.getCurrentCar().vspId;
		}

		if ("".equals(vspId)) {
			vspId = MyApplication.getUserPrefs().defaultVspId;
		}
		String authId = "";
		if (MyApplication.getCurrentCar() != null) {
			authId = MyApplication.getCurrentCar().authId;
		} else {
			authId = MyApplication.getUserPrefs().authId;
		}
		if ("".equals(authId)) {
			authId = MyApplication.getUserPrefs().authId;
		}
		// brandId is read from the activity's currentCar field, while objId is read from
		// MyApplication's current car. Both are empty strings when no car is set.
		sendRequest(TAG_CMS_HOMEPAGE_4ZT, PackagePostData.cmsCarouselFigureV1(vspId, authId, currentCar != null ? currentCar.brandId : "", MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().objId
				: ""), CmsHomePage4ztBean.class);

	}

	/**
	 * One request that may carry weather, rest and exam data together. onSuccess issues separate
	 * requests for any part that comes back null.
	 */
	private void loadFirstPageData() {
		String objId = currentCar == null ? "" : currentCar.objId;
		sendRequest(TAG_FIRST_PAGE_DATA, PackagePostData.firstPageData("", cityCode, userPrefs.userId, objId), FirstPageDataBean.class);
	}

	private void loadWeather() {
		sendRequest(TAG_GET_WEATHER_AND_WASH_INDEX, PackagePostData.getWeatherAndWashIndex("", cityCode), GetWeatherAndWashIndexBean.class);
	}

	private void loadVehicleRest() {
		sendRequest(TAG_GET_VEHICLE_REST, PackagePostData.getVehicleRest("", cityCode), GetVehicleRestBean.class);
	}

	/**
	 * Sends nothing when there is no current car or its objId is empty, so no exam reply arrives
	 * and the score keeps its current text.
	 */
	private void loadLastExam() {
		String objId = currentCar == null ? "" : currentCar.objId;
		if (!TextUtils.isEmpty(objId)) {
			sendRequest(TAG_GET_LASTVEHICLEEXAMV1, PackagePostData.getLastVehicleExamV1(objId), GetLastVehicleExamV1Bean.class);
		}
	}

	/**
	 * Stores an empty car list under "mycars", detaches the action bar's car selector, and clears
	 * both the field and the application's current car before resetting the plate and image.
	 */
	private void clearCars() {
		SharedPreferences sp = AppPrefs.getPrefs(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("mycars", "");
		editor.commit();
		actionBar.setCarSelectListener(null);
		currentCar = null;
		MyApplication.setCurrentCar(null);
		carScoreText.setText(PLACEHOLDER_TEXT);
		showCarPlate();
		loadCarImage();
	}

	private void showRegisterCarDialog(){
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.notice);
		dialog.setMessage(R.string.show_register_carnet);
		dialog.setPositiveButton(new LoginClickListener(this));
		dialog.show();
	}
	private void showSosDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.notice);
		dialog.setMessage(R.string.sosnovehicle);
		dialog.setPositiveButton(new OpenCarAddClickListener(this));
		dialog.show();
	}

	private void showCarPlate() {
		if (currentCar != null) {
			String carPlate = String.format(getString(R.string.carlpno), currentCar.lpno);
			if (!TextUtils.isEmpty(currentCar.idName)) {
				carPlate = String.format(getString(R.string.caridname), currentCar.idName);
			}
		}
	}

	/**
	 * With no current car, an empty URI is passed to the image loader so the car image is cleared
	 * instead of keeping the previous car's picture.
	 */
	private void loadCarImage() {
		if (currentCar != null)
			ImageLoader.getInstance().displayImage(MyApplication.getConfig().imageBaseUrl + currentCar.picture, carImage, imageOptions);
		else
			ImageLoader.getInstance().displayImage("", carImage, imageOptions);
	}

	/**
	 * Saves the car list as JSON and selects a current car. The first car is the default; if
	 * savedObjId matches a car's objId, that car and its index win. Example: list [A, B, C] with
	 * savedObjId equal to B's objId gives index 1. The loop does not stop at a match, so with
	 * duplicate objIds the last match is used. An empty or null list clears all car state.
	 */
	public void saveCarList(AvailableObjListBean responsebean) {
		ArrayList<CarInfo> carList = responsebean.detail.privateList;
		int index = 0;
		SharedPreferences sp = AppPrefs.getPrefs(this);
		SharedPreferences.Editor editor = sp.edit();
		if (carList != null && carList.size() > 0) {
			editor.putString("mycars", JsonUtils.toJson(responsebean.detail.privateList));// 保存车辆列表
			editor.commit();

			actionBar.reset();
			actionBar.setCarSelectListener(this);
			actionBar.setCarActionListener(this);

			currentCar = carList.get(0);
			if (!TextUtils.isEmpty(userPrefs.savedObjId)) {
				for (int i = 0; i < carList.size(); i++) {
					CarInfo car = carList.get(i);
					if (userPrefs.savedObjId.equals(car.objId)) {
						currentCar = car;
						index = i;
					}
				}
			}
			// The chosen car and its position are saved together, so the application and
			// "defaultPrivIndex" agree on the selection.
			MyApplication.setCurrentCar(currentCar);
			editor.putInt("defaultPrivIndex", index);
			editor.commit();
		} else {
			clearCars();
		}
	}

	@Override
	public void onCarSelected(CarInfo car) {
		currentCar = car;
		refreshCarInfo(car);
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		if (TAG_AVAILABLE_OBJ_LIST.equals(netMessage.threadName)) {
			AvailableObjListBean responsebean = (AvailableObjListBean) netMessage.responsebean;
			// hasPrivate == 0 means no private cars. Weather and rest are then fetched directly
			// because no first-page bundle is requested in that case.
			if (responsebean.detail.hasPrivate == 0) {
				clearCars();
				loadWeather();
				loadVehicleRest();
			} else {
				saveCarList(responsebean);
				Handler handler = new Handler();
				// The carousel load is posted 10 ms later, after saveCarList has set the current
				// car. The line after this branch also requests it immediately.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadCmsHomePage();
					}
				}, 10);
				showCarPlate();
				loadCarImage();
				loadFirstPageData();

			}
			// CardManager is updated only when the list has entries; the failure path in
			// onResultError passes it an empty list instead.
			if (responsebean.detail.privateList != null && !responsebean.detail.privateList.isEmpty()) {
				CardManager.getInstance().updateCars(this, responsebean.detail.privateList);
			}
			loadCmsHomePage();
			
		} else if (TAG_FIRST_PAGE_DATA.equals(netMessage.threadName)) {
			FirstPageDataBean responsebean = (FirstPageDataBean) netMessage.responsebean;
			// Each part of the first-page bundle is shown when present, or fetched with its own
			// request when null. For example, a null exam part with a current car triggers
			// loadLastExam.
			if (responsebean.detail.getWeatherAndWashIndex == null) {
				loadWeather();
			} else {
				showWeather(responsebean.detail.getWeatherAndWashIndex);
			}
			if (responsebean.detail.getVehicleRest == null) {
				loadVehicleRest();
			} else {
				showRestLicense(responsebean.detail.getVehicleRest);
			}
			if (responsebean.detail.getLastVehicleExamV1 == null) {
				loadLastExam();
			} else {
				showExamResult(responsebean.detail.getLastVehicleExamV1);
			}
		} else if (TAG_GET_WEATHER_AND_WASH_INDEX.equals(netMessage.threadName)) {
			GetWeatherAndWashIndexBean responsebean = (GetWeatherAndWashIndexBean) netMessage.responsebean;
			showWeather(responsebean.detail);
		} else if (TAG_GET_VEHICLE_REST.equals(netMessage.threadName)) {
			GetVehicleRestBean responsebean = (GetVehicleRestBean) netMessage.responsebean;
			showRestLicense(responsebean.detail);
		} else if (TAG_GET_LASTVEHICLEEXAMV1.equals(netMessage.threadName)) {
			GetLastVehicleExamV1Bean responsebean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
			showExamResult(responsebean.detail);
		} else if (TAG_CMS_HOMEPAGE_4ZT.equals(netMessage.threadName)) {
			CmsHomePage4ztBean responsebean = (CmsHomePage4ztBean) netMessage.responsebean;
			// A null dataList leaves the pager unchanged. An empty list shows the error text but
			// still resets the page and restarts auto-scroll.
			if (responsebean.detail.dataList != null) {
				infoPagerAdapter.setItems(responsebean.detail.dataList);
				infoPagerAdapter.notifyDataSetChanged();
				if (responsebean.detail.dataList.size() > 0) {
					errorPageText.setVisibility(View.GONE);
				} else {
					errorPageText.setVisibility(View.VISIBLE);
				}

				// Jumps to position 1 without animation before auto-scroll starts.
				infoPager.setCurrentItem(1, false);
				pageIndicator.startAutoScroll();

			}
		}else if (TAG_VIP_CARD_INFO_QUERY.equals(netMessage.threadName)) {
			VipCardInfoQueryBean info = (VipCardInfoQueryBean) netMessage.responsebean;
			VipCardCache.save(this, info);
			// Level name and score are formatted into the resource strings loaded in onCreate.
			memTypeText.setText(String.format(memTypeFormat, info.detail.levelName));
			integralText.setText(String.format(integralFormat, info.detail.currentScore));
		}
	}

	/**
	 * Has a side effect: when there is no current car it shows a long toast before returning
	 * false.
	 */
	public boolean hasCar() {
		if (MyApplication.getCurrentCar() == null) {
			Toast.makeText(HomePageActivity.this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Maps a weather code to its icon resource.
	 */
	public int weatherIconRes(String type) {
		// Starts from the default icon, so codes that no case matches (for example 2, 18 or 29)
		// keep it. Text that is not a number returns a transparent colour resource instead of a
		// drawable.
		int resId = R.drawable.cxz_weather_yin;
		int code;
		try {
			code = Integer.parseInt(type);
			switch (code) {
			case 0:
				resId = R.drawable.cxz_weather_sunny;
				break;
			case 1:
				resId = R.drawable.cxz_weather_cloudy;
				break;
			case 4:
				resId = R.drawable.cxz_weather_rainstorm;
				break;
			case 5:
				resId = R.drawable.cxz_weather_thunderstorm;
				break;
			case 6:
			case 3:
			case 7:
			case 8:
			case 9:
				resId = R.drawable.cxz_weather_light_rain;
				break;
			case 10:
			case 11:
				resId = R.drawable.cxz_weather_moderate_rain;
				break;
			case 12:
				resId = R.drawable.cxz_weather_heavy_rain;
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				resId = R.drawable.cxz_weather_zsnow;
				break;
			case 19:
				resId = R.drawable.cxz_weather_snow;
				break;
			case 20:
				resId = R.drawable.cxz_weather_snow;
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				resId = R.drawable.cxz_weather_light_rain;
				break;
			case 26:
			case 27:
			case 28:
				resId = R.drawable.cxz_weather_dsnow;
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			resId = R.color.trans;
		}

		return resId;
	}

	/**
	 * Bands: 90–100 gives 5 stars, 75–89 gives 4, 60–74 gives 3, and anything below 60 gives 2.
	 * For example, 82 gives 4. Scores above 100 leave the stars unchanged, as does the
	 * placeholder.
	 */
	private void updateRatingStars(String score) {
		if (!PLACEHOLDER_TEXT.equals(score)) {
			int scoreValue = Integer.parseInt(score);
			if (scoreValue >= 90 && scoreValue <= 100) {
				setRatingStars(5);
			} else if (scoreValue >= 75 && scoreValue < 90) {
				setRatingStars(4);
			} else if (scoreValue >= 60 && scoreValue < 75) {
				setRatingStars(3);
			} else if (scoreValue < 60) {
				setRatingStars(2);
			}
		}
	}

	@Override
	public void onResultError(OFNetMessage netMessage) {
		// When the car list fails, the screen still shows weather, rest and carousel, drops any
		// stored cars, and tells CardManager the list is empty before the base error handling
		// runs.
		if (TAG_AVAILABLE_OBJ_LIST.equals(netMessage.threadName)) {
			loadWeather();
			loadVehicleRest();
			loadCmsHomePage();
			clearCars();
			CardManager.getInstance().updateCars(this, new ArrayList<CarInfo>());
			super.onResultError(netMessage);
		} else if (TAG_CMS_HOMEPAGE_4ZT.equals(netMessage.threadName)) {
			errorPageText.setVisibility(View.VISIBLE);
		} else if (TAG_GET_LASTVEHICLEEXAMV1.equals(netMessage.threadName)) {
			// An exam error reply is still rendered through showExamResult using its detail, so a
			// non-"1" result type shows the placeholder.
			GetLastVehicleExamV1Bean responsebean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
			showExamResult(responsebean.detail);
		}else if(TAG_VIP_CARD_INFO_QUERY.equals(netMessage.threadName)){
			// A VIP query error still caches the response bean; a network failure caches null in
			// onNetError.
			VipCardCache.save(this, (VipCardInfoQueryBean)netMessage.responsebean);
		} else {
			super.onResultError(netMessage);
		}
	}

	@Override
	public void onCityChanged(String cityCode) {
		this.cityCode = cityCode;
		loadFirstPageData();
	}

	@Override
	public void onNetError(OFNetMessage netMessage) {
		// Base handling runs for every tag first; afterwards only the carousel and VIP tags get
		// extra handling here.
		super.onNetError(netMessage);
		if(TAG_CMS_HOMEPAGE_4ZT.equals(netMessage.threadName)){
			errorPageText.setVisibility(View.VISIBLE);
		}else 
			if(TAG_VIP_CARD_INFO_QUERY.equals(netMessage.threadName)) {
			VipCardCache.save(this, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with a non-empty "examScore" extra updates the score and stars; the
		// request code is ignored.
		switch (resultCode) {
		case RESULT_OK:
			if (!AppUtils.isEmpty(data.getStringExtra("examScore"))) {
				examScore = data.getStringExtra("examScore");
				carScoreText.setText(examScore);
				updateRatingStars(examScore);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick() {
		showProgress(TAG_AVAILABLE_OBJ_LIST);
		sendRequest(TAG_AVAILABLE_OBJ_LIST, PackagePostData.availableObjList(), AvailableObjListBean.class);
	}

	public void onClick4S(View v) {
		Intent intent = new Intent(this, ServiceFor4SActivity.class);
		startActivity(intent);
	}

	public void onClickBox(View v) {
		Intent intent = new Intent(this, ServiceForFriendActivity.class);
		startActivity(intent);
	}

	public void onClickChatNet(View v) {
		// The demo account is shown the register dialog instead of opening the chat screen.
		if (!"cxdemo".equalsIgnoreCase(accountPrefs.userAccount)) {
			Intent intent = new Intent(this, CarNetMainActivity.class);
			startActivity(intent);
		}else{
			showRegisterCarDialog();
		}

	}

	public void onClickDriver(View v) {
		// Calls the designated driver phone only when a car is set and the number is non-empty;
		// otherwise it shows a short toast.
		if (currentCar != null && !TextUtils.isEmpty(currentCar.designateDriverPhone)) {
			AppUtils.callPhone(this, currentCar.designateDriverPhone);
		} else {
			Toast.makeText(this, "服务商暂未开通代驾服务", Toast.LENGTH_SHORT).show();
		}
	}

	public void onClickInsure(View v) {
		// With no current car, a dialog offers to add one instead of opening the SOS screen.
		if (currentCar != null) {
			Intent intent = new Intent(this, SOSActivity.class);
			startActivity(intent);
		} else {
			showSosDialog();
		}
	}

	public void onClickMsg(View v) {
		Intent intent = new Intent(this, MessageTypeActivity.class);
		startActivity(intent);
	}

	public void onClickPosition(View v) {
		if (hasCar()) {
			Intent intent = new Intent(this, CarFormeMapActivity.class);
			startActivity(intent);
		}
	}

	public void onClickRescue(View v) {
		Intent intent = new Intent(this, SosPositionListActivity.class);
		startActivity(intent);
	}

	public void onClickSetting(View v) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		if (carsReceiver != null) {
			unregisterReceiver(carsReceiver);
		}
	}

	/**
	 * Set by the first back press and cleared 2000 ms later. A second press while it is set exits
	 * the app.
	 */
	boolean backPressed = false;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// The first back press only arms the flag and returns false. For example, a second press
		// 1.5 s later exits, but one 2.5 s later arms the flag again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//重写返回指定方法用以结束应用
			if (backPressed) {
				AppLifecycle.getInstance().exit();
				result = true;
			} else {
				backPressed = true;
				Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						backPressed = false;
					}
				}, 2000);
				result = false;
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration and auto-scroll start in onResume.
		getContentResolver().unregisterContentObserver(chatObserver);
		pageIndicator.stopAutoScroll();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badge counts are recomputed on every return to the screen, before the observer is
		// registered again.
		refreshMessageCount();
		refreshImMessageCount();
        getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
		// The sliding panel is closed without animation each time the screen resumes.
		slidingPanel.setOpen(false, false);
		pageIndicator.startAutoScroll();
		queryVipCard();
	}

	final void refreshImMessageCount() {
		Button imMessageCountButton = (Button) findViewById(R.id.main_im_message_count);
        // Counts chat rows for the current account that were not sent by the user and are unread,
        // using a single count(pid) column read from the first row.
        String selection = "user = ? AND from_me = 0 AND read = 0";
		Cursor cursor = getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "count(pid)" }, selection,
				new String[] { String.valueOf(accountPrefs.userAccount) }, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		if (count > 0) {
			imMessageCountButton.setVisibility(View.VISIBLE);
			// Uses the same cap as refreshMessageCount: 100 or more shows "99+".
			imMessageCountButton.setText(count >= 100 ? "99+" : "" + count);
		} else {
			imMessageCountButton.setVisibility(View.GONE);
		}
	}

	/**
	 * One carousel page. Its NewInfo can be set before the view exists (withNewInfo) or after
	 * (setNewInfo), and is saved across recreation under the "newInfo" key.
	 */
	public static class ViewFragment extends Fragment {
		private ImageView pagerImage;
		private TextView pagerTitle;
		CmsHomePage4ztBean.NewInfo newInfo;
		/**
		 * Shared by all pages; images are cached in memory and on disk.
		 */
		private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

		/**
		 * Checks each view for null, so calling it before onCreateView, when the views are not yet
		 * created, is skipped for that view.
		 */
		private void bindViews() {
			if (pagerImage != null) {
				ImageLoader.getInstance().displayImage(newInfo.largeImgUrl, pagerImage, imageOptions);
				pagerImage.setOnClickListener(new OpenActivityInfoClickListener(this));
			}
			if (pagerTitle != null) {
				pagerTitle.setText(newInfo.infoTitle);
			}
		}

		public void setNewInfo(CmsHomePage4ztBean.NewInfo newInfo) {
			this.newInfo = newInfo;
			bindViews();
		}

		/**
		 * Only stores the item and returns this for chaining; binding happens later in
		 * onCreateView.
		 */
		public ViewFragment withNewInfo(CmsHomePage4ztBean.NewInfo newInfo) {
			this.newInfo = newInfo;
			return this;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Restores the item saved by onSaveInstanceState so a recreated page can rebind it in
			// onCreateView.
			if (savedInstanceState != null && savedInstanceState.containsKey("newInfo")) {
				newInfo = (CmsHomePage4ztBean.NewInfo) savedInstanceState.getSerializable("newInfo");
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflates with a null parent, then binds whatever NewInfo is already set.
			View view = inflater.inflate(R.layout.homepageritem, null);
			pagerImage = (ImageView) view.findViewById(R.id.pagerimage);
			pagerTitle = (TextView) view.findViewById(R.id.pagertitle);
			bindViews();
			return view;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			outState.putSerializable("newInfo", newInfo);
			super.onSaveInstanceState(outState);
		}

	}
}
