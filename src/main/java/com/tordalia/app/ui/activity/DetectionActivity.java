/*
 * Runs the vehicle condition check screen: a checking view with a progress bar and trouble list,
 * then a result view with a score, stars and fault counts for five systems. onCreate stops early
 * when there is no current car; otherwise it shows the checking view, sets the star level from the
 * "scoreValue" extra, starts the score thread and requests "vehicleExam". Replies arrive in
 * onSuccess: "getVehicleExamEvent" fills the five fault lists and their counts, and
 * "getLastVehicleExamV1" stores the score and starts the exam thread. showCompleted, showResult
 * and onclickRe reset the progress fields and switch between the two views.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CustomProgressBar;
import com.tordalia.app.util.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DetectionActivity extends BaseActivtiy {

	ImageView[] starViews;
	ListView troubleList;
	private ScrollView examScroll;
	private TextView powerCount, chassisCount, bodyCount, signalCount, othersCount;

	TextView messageView;
	ProgressBar checkProgress;
	CustomProgressBar examProgress;
	private LinearLayout scoreLayout;
	private LinearLayout starLayout;
	private TextView scoreView;
	ImageView successImage;
	DetectionRowAdapter troubleAdapter;
	JSONArray troubleRows;

	boolean running;
	int troubleRowIndex = 0;
	int progressValue;

	/**
	 * Number of stars for the score, 2 to 5; set by applyScoreLevel and left unchanged for "--".
	 */
	int scoreLevel;

	ArrayList<VehicleExamBean.VehicleExam> powerItems;
	ArrayList<VehicleExamBean.VehicleExam> chassisItems;
	ArrayList<VehicleExamBean.VehicleExam> bodyItems;
	ArrayList<VehicleExamBean.VehicleExam> networkItems;
	ArrayList<VehicleExamBean.VehicleExam> otherItems;

	private Button shareButton;
	String examScore = "--";

	/**
	 * Static, so it outlives one instance; set true when the last exam reply arrives and cleared
	 * on create, back and retest.
	 */
	static boolean examLoaded = false;

	private RelativeLayout redetectionLayout;
	private Thread examThread;
	private Thread scoreThread;
	Animation zoomIn;
	private int rowHeightPx;
	private int pageStep;
	String objId;
	/**
	 * Exam timeout in milliseconds; 15000 unless the app config gives another value.
	 */
	int timeoutMs = 15000;

	Runnable scoreRunnable = new ScoreRunnable(this);

	Handler scoreHandler = new ScoreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection);
		setTitleRes(R.string.car_conditon);

		try {
			// examTimeout is in seconds, so "20" gives 20000; any failure to read or parse it
			// falls back to 15000.
			timeoutMs = Integer.parseInt(MyApplication.getAppConfig().examTimeout) * 1000;
		} catch (Exception e) {
			timeoutMs = 15000;
		}

		// Reset on every create because the static flag may still be true from an earlier
		// instance.
		examLoaded = false;

		addActionItemRight(R.string.fault_his_title, new FaultHistoryClickListener(this));
		messageView = (TextView) findViewById(R.id.detectionmessage);
		checkProgress = (ProgressBar) findViewById(R.id.progressbar_check);
		examProgress = (CustomProgressBar) findViewById(R.id.detectionprogressbar);
		successImage = (ImageView) findViewById(R.id.img_check_suceess);

		scoreLayout = (LinearLayout) findViewById(R.id.ll_scroe);
		scoreView = (TextView) findViewById(R.id.scroe);

		starLayout = (LinearLayout) findViewById(R.id.ll_star);
		zoomIn = AnimationUtils.loadAnimation(this, R.drawable.zoom_in);

		starViews = new ImageView[5];
		starViews[0] = (ImageView) findViewById(R.id.ratingBar1);
		starViews[1] = (ImageView) findViewById(R.id.ratingBar2);
		starViews[2] = (ImageView) findViewById(R.id.ratingBar3);
		starViews[3] = (ImageView) findViewById(R.id.ratingBar4);
		starViews[4] = (ImageView) findViewById(R.id.ratingBar5);

		redetectionLayout = (RelativeLayout) findViewById(R.id.redetection);

		examProgress.setMax(100);
		troubleList = (ListView) findViewById(R.id.trouble);
		troubleList.setEnabled(false);

		troubleAdapter = new DetectionRowAdapter(this, this);
		troubleList.setAdapter(troubleAdapter);
		examScroll = (ScrollView) findViewById(R.id.vehicleexam);

		powerCount = (TextView) findViewById(R.id.power_count);
		chassisCount = (TextView) findViewById(R.id.chasis_count);
		bodyCount = (TextView) findViewById(R.id.body_count);
		signalCount = (TextView) findViewById(R.id.signal_count);
		othersCount = (TextView) findViewById(R.id.others_count);

		shareButton = (Button) findViewById(R.id.share_btn);
		shareButton.setOnClickListener(new ShareClickListener(this));

		CarInfo carInfo = MyApplication.getCarInfo();
		// With no car there is no objId, so no request is sent and the checking view is not shown.
		if (carInfo == null) {
			objId = "";
		} else {
			objId = carInfo.objId;

			showChecking();

			// The caller's score decides the stars before any reply arrives.
			examScore = getIntent().getStringExtra("scoreValue");

			applyScoreLevel(examScore);

			startScoreThread();
			requestVehicleExam();
		}
	}

	private void applyScoreLevel(String score) {

		System.out.println(" scorescorescorescore =" + score);
		// Bands: 90 to 100 gives 5, 75 to 89 gives 4, 60 to 74 gives 3, below 60 gives 2, so "82"
		// gives 4; above 100 keeps the previous level.
		if (!"--".equals(score)) {
			int iScore = Integer.parseInt(score);
			if (iScore >= 90 && iScore <= 100) {
				scoreLevel = 5;
			} else if (iScore >= 75 && iScore < 90) {
				scoreLevel = 4;
			} else if (iScore >= 60 && iScore < 75) {
				scoreLevel = 3;
			} else if (iScore < 60) {
				scoreLevel = 2;
			}
		}
	}

	final void requestEventExam() {

		if (!TextUtils.isEmpty(objId)) {
			// Both exam requests are skipped when objId is empty; replies are parsed into
			// VehicleExamBean.
			sendRequest("getVehicleExamEvent", PackagePostData.getVehicleExamEvent(objId), VehicleExamBean.class);
		}
	}

	private void requestVehicleExam() {
		if (!TextUtils.isEmpty(objId)) {
			sendRequest("vehicleExam", PackagePostData.vehicleExam(objId), VehicleExamBean.class);
		}
	}

	final void requestLastExam() {

		CarInfo carInfo = MyApplication.getCarInfo();
		// Reads the car again rather than the objId field, with the same empty check.
		String objId = carInfo == null ? "" : carInfo.objId;
		if (!TextUtils.isEmpty(objId)) {
			sendRequest("getLastVehicleExamV1", PackagePostData.getLastVehicleExamV1(objId), GetLastVehicleExamV1Bean.class);
		}
	}

	final void loadTroubleData() {
		try (InputStream ins = getResources().openRawResource(R.raw.trouble)) {

			// available() is taken as the whole length of the raw resource, which is read in one
			// call and decoded as UTF-8.
			byte[] buf = new byte[ins.available()];
			ins.read(buf);
			String data = EncodingUtils.getString(buf, "UTF-8");
			JSONObject jobj = new JSONObject(data);
			troubleRows = jobj.getJSONArray("ROW");
			// Row height is 46dp in pixels; pageStep is the row count divided by 100 in integer
			// division, so 350 rows give 3 and fewer than 100 give 0.
			rowHeightPx = AppUtils.dip2px(getBaseContext(), 46.0F);
			pageStep = troubleRows.length() / 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats a null list as empty, so callers can pass fields no reply has filled yet.
	 */
	public int countItems(ArrayList<?> items) {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public void startScoreThread() {
		// Each call makes a new thread; any earlier one is neither joined nor stopped here.
		scoreThread = new Thread(scoreRunnable);
		running = true;
		scoreThread.start();
	}

	public void showCount(final TextView textView, ArrayList<VehicleExamBean.VehicleExam> items) {

		// A count of zero hides the badge instead of showing 0.
		if (countItems(items) > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(items.size() + "");
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		String threadName = netMessage.threadName;
		if ("getVehicleExamEvent".equals(threadName)) {
			VehicleExamBean vehicleExamBean = (VehicleExamBean) netMessage.responsebean;
			// Only result 0 is handled; any other result leaves the lists and counts as they were.
			if (vehicleExamBean.result == 0) {
				powerItems = vehicleExamBean.detail.power;
				showCount(powerCount, powerItems);
				chassisItems = vehicleExamBean.detail.chassis;
				showCount(chassisCount, chassisItems);
				bodyItems = vehicleExamBean.detail.body;
				showCount(bodyCount, bodyItems);
				networkItems = vehicleExamBean.detail.genericNetwork;
				showCount(signalCount, networkItems);
				otherItems = vehicleExamBean.detail.other;
				showCount(othersCount, otherItems);

				// Values of "other" items are blanked before the list can reach the detail screen.
				if (otherItems != null) {
					for (VehicleExamBean.VehicleExam item : otherItems) {
						item.paramValue = "";
					}
				}

				if (!TextUtils.isEmpty(vehicleExamBean.detail.prompt)) {
					Toast.makeText(this, vehicleExamBean.detail.prompt, Toast.LENGTH_LONG).show();
				}
			}
		} else if ("getLastVehicleExamV1".equals(threadName)) {
			examLoaded = true;
			GetLastVehicleExamV1Bean lastExamBean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
			// examResultType 为1显示 ，其他不显示
			String score = "1".equals(lastExamBean.detail.examResultType) ? lastExamBean.detail.examScore : HomePageActivity.PLACEHOLDER_TEXT;
			examScore = score;
			scoreView.setText(score);
			applyScoreLevel(String.valueOf(score));
			updateRetestButton();
			startExamThread();

		}
	}

	public void showDetail(ArrayList<VehicleExamBean.VehicleExam> items, String emptyMsg, String viewTitle) {
		Intent intent = new Intent();

		if (countItems(items) == 0) {
			Toast.makeText(this, emptyMsg, Toast.LENGTH_SHORT).show();
		} else {
			intent.putExtra("title", viewTitle);

			// The list goes through MyApplication's shared data under "list", not the intent; only
			// the title travels as an extra.
			MyApplication.putData("list", items);
			intent.setClass(this, VehicleExamDetailActivity.class);
			startActivity(intent);
		}
	}

	public int parseScore(String score) {
		// Returns -1 for text that is not a number, such as "--".
		int examScore = -1;
		try {
			examScore = Integer.parseInt(score);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return examScore;
	}

	public void startExamThread() {
		examThread = new Thread(examRunnable);
		examThread.start();
	}

	Runnable examRunnable = new ExamRunnable(this);

	Handler examHandler = new ExamHandler(this);

	public void updateRetestButton() {

		int score = parseScore(examScore);
		// The share button is enabled only for a score above 0; "--" parses to -1 and disables it.
		if (score <= 0) {
			shareButton.setEnabled(false);
		} else {
			shareButton.setEnabled(true);
		}
	}

	public void showChecking() {
		// Hides the result views, shows the trouble list and progress, and disables the
		// redetection area while checking.
		examScroll.setVisibility(View.GONE);
		troubleList.setVisibility(View.VISIBLE);
		starLayout.setVisibility(View.GONE);
		examProgress.setVisibility(View.VISIBLE);
		scoreLayout.setVisibility(View.GONE);
		redetectionLayout.setEnabled(false);
		scoreView.setText("--");
	}

	/**
	 * Unlike showResult, this resets progressValue and troubleRowIndex to 0, removes pending
	 * scoreRunnable posts, resets all five stars to the normal image and leaves the score text
	 * untouched.
	 */
	public void showCompleted() {
		messageView.setText("车况检测完成");
		checkProgress.setVisibility(View.GONE);
		examProgress.setVisibility(View.GONE);
		troubleList.setVisibility(View.GONE);
		successImage.setVisibility(View.VISIBLE);
		examScroll.setVisibility(View.VISIBLE);
		starLayout.setVisibility(View.VISIBLE);
		scoreLayout.setVisibility(View.VISIBLE);

		redetectionLayout.setEnabled(true);
		actionBar.getRightButton().setEnabled(true);
		examProgress.setProgress(0);
		progressValue = 0;
		scoreHandler.removeCallbacks(scoreRunnable);
		troubleRowIndex = 0;
		troubleRows = null;
		troubleAdapter.clear();

		for (int i = 0; i < 5; i++) {
			starViews[i].setBackgroundResource(R.drawable.cxz_condition_index_star_normal);
		}

	}

	public void showResult() {
		messageView.setText("车况检测完成");
		checkProgress.setVisibility(View.GONE);
		examProgress.setVisibility(View.GONE);
		troubleList.setVisibility(View.GONE);
		successImage.setVisibility(View.VISIBLE);
		examScroll.setVisibility(View.VISIBLE);
		starLayout.setVisibility(View.VISIBLE);
		scoreLayout.setVisibility(View.VISIBLE);

		redetectionLayout.setEnabled(true);
		actionBar.getRightButton().setEnabled(true);

		scoreView.setText(examScore);

		examProgress.setProgress(0);
		// Unlike showCompleted, progressValue ends at 100, troubleRowIndex is kept and the score
		// text is refreshed from examScore.
		progressValue = 100;
		troubleRows = null;
		troubleAdapter.clear();
	}

	public void onClickChasis(View sender) {
		// Each system button opens its list in the detail screen, or shows the given empty message
		// when the list is null or empty.
		showDetail(chassisItems, "暂无底盘系统故障", "底盘系统当前故障");
	}

	public void onClickBody(View sender) {
		showDetail(bodyItems, "暂无车身系统故障", "车身系统当前故障");
	}

	public void onClickPower(View sender) {
		showDetail(powerItems, "暂无动力系统故障", "动力系统当前故障");
	}

	public void onClickSignal(View sender) {
		showDetail(networkItems, "暂无信号系统故障", "信号系统当前故障");
	}

	public void onClickOthers(View sender) {
		showDetail(otherItems, "暂无其他事项故障", "其他事项");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return from a started activity cancels pending score and exam posts and goes
		// straight to the result view.
		scoreHandler.removeCallbacks(scoreRunnable);
		examHandler.removeCallbacks(examRunnable);
		showResult();
	}

	@Override
	public void onBackPressed() {
		examLoaded = false;
		// The current score goes back to the caller as the "examScore" extra with RESULT_OK.
		Intent intent = new Intent(DetectionActivity.this, HomePageActivity.class);
		intent.putExtra("examScore", examScore);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending posts and clears running; the thread object is dropped, not joined.
		if (scoreThread != null) {
			scoreHandler.removeCallbacks(scoreRunnable);
			running = false;
			scoreThread = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onclickRe(View view) {

		// Retest resets progress, row index and the static flag, shows the checking view and
		// starts a new score thread; no exam request is sent here.
		examProgress.setProgress(0);
		progressValue = 0;
		troubleRowIndex = 0;
		examLoaded = false;
		showChecking();
		startScoreThread();
	}

}
