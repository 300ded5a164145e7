/*
 * Shows one news or marketing item, chosen by the newsId in the launching intent, and for menus
 * "2" and "6" lets the user apply to the activity. onCreate hides both the content and failure
 * layouts and calls loadDetail. The cmsInfo4zt reply is laid out by showDetail, which adds a text
 * view for each txt block and a scaled image view for each img block. The apply request,
 * addVehicleBusinessHis, shares the callbacks, which tell the two requests apart by thread name.
 * Apply results go to toasts and the action button; detail failures go to the retry layout.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.app.bean.ActivityInfoBean.InfoContent;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 品牌详情，营销详情
 */
public class ActivityInfoDetailsActivity extends BaseActivtiy {
	Bundle extras;
	LinearLayout contentLayout;
	LinearLayout failLayout;
	String preorderStatus;
	DisplayImageOptions displayOptions;
	private TextView titleView;
	private TextView authorView;
	private TextView dateView;
	private LinearLayout contentContainer;
	private String newsId;
	String[] imageUrls;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Counts img blocks and gives each image view its id, 1 for the first image. The click handler
	 * passes that id as IMG_POSTION.
	 */
	private int imageCount = 0;

	/**
	 * Only menus "2" and "6" get a button. Status "0" offers applying and "3" shows a cancel
	 * label. Status "2" and every other status show a label with the action bar made unfocusable,
	 * disabled and unclickable.
	 */
	private void setupActionButton() {
		if (("2".equals(extras.getString("menuId")) || "6".equals(extras.getString("menuId")))) {
			if ("0".equals(preorderStatus)) {
				actionBar.setRightButton("参加活动", new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						applyActivity();
					}
				});
			} else if ("2".equals(preorderStatus)) {
				actionBar.setRightButton("确认参加", null);
				actionBar.setFocusable(false);
				actionBar.setEnabled(false);
				actionBar.setClickable(false);
			} else if ("3".equals(preorderStatus)) {
				actionBar.setRightButton("取消预约", new android.view.View.OnClickListener() {
					public void onClick(View v) {
						// 取消预约
					}
				});
			} else {
				actionBar.setRightButton("已申请", null);
				actionBar.setFocusable(false);
				actionBar.setEnabled(false);
				actionBar.setClickable(false);
			}
		}
	}

	public void loadDetail() {
		showMessageDialog("", "cmsInfo4zt");
		String customerId = MyApplication.getUserInfo().userId;
		// With no current car, the vehicle id is sent as an empty string.
		String vehId = MyApplication.getCurrentCar() == null ? "" : MyApplication.getCurrentCar().objId;
		String json = PackagePostData.cmsInfoDetail(newsId, customerId, vehId);
		sendRequest("cmsInfo4zt", json, ActivityInfoBean.class);
	}

	public void showDetail(ActivityInfoBean bean) {
		contentLayout.setVisibility(View.VISIBLE);
		Calendar calendar = Calendar.getInstance();

		// publishTime must match yyyy-MM-dd HH:mm. It is shown as MM-dd HH:mm, which drops the
		// year.
		SimpleDateFormat publishFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat shownFormat = new SimpleDateFormat("MM-dd HH:mm");
		try {

			String title = bean.detail.infoTitle;
			String publishTime = bean.detail.publishTime;
			// The action button is set up before the time is parsed, so it appears even if parsing
			// fails.
			preorderStatus = bean.detail.preorderStatus;
			setupActionButton();

			String depName = bean.detail.carrierDepteName;
			ArrayList<InfoContent> infoList = bean.detail.infoContent;
			titleView.setText(title);
			authorView.setText(depName);
			// If parsing fails, the catch below skips the date and the whole body, while the
			// title, author and button stay set.
			calendar.setTime(publishFormat.parse(publishTime));
			String time = shownFormat.format(calendar.getTime());
			dateView.setText(time);

			// Old content views are removed so that a repeated load, such as a retry, does not
			// duplicate blocks.
			contentContainer = (LinearLayout) findViewById(R.id.marketing_msgcontent_LinearLayout);
			contentContainer.removeAllViews();

			ArrayList<String> urlList = new ArrayList<String>();

			for (InfoContent info : infoList) {

				String type = info.contentType;
				String con = info.contentString;

				if ("txt".equals(type)) {
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

					TextView text = new TextView(this);
					// Each text block gets a tab indent, a dark grey colour, and clickable web,
					// email, phone and map links through Linkify.ALL.
					text.setText("\t\t\t" + con);
					text.setTextColor(Color.parseColor("#373737"));
					text.setLineSpacing(3.4f, 1);
					Linkify.addLinks(text, Linkify.ALL);

					// set 6pixels bigger than default textsize
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) text.getTextSize() + 6);
					contentContainer.addView(text, lp);
				}

				if ("img".equals(type)) {

					// imageCount and urlList grow for every img block, including one with a zero
					// size that is never added to the screen.
					imageCount += 1;

					urlList.add(con);

					int total = urlList.size();

					// imageUrls is rebuilt from urlList after each image, so when the loop ends it
					// holds every img url in order. Click handlers read the field at click time
					// and therefore see the full array.
					imageUrls = new String[total];

					for (int i = 0; i < total; i++) {
						imageUrls[i] = urlList.get(i);
					}

					ImageView iv = new ImageView(this);

					int imgWidth = Integer.parseInt(info.imgWidth);

					int imgHeight = Integer.parseInt(info.imgHeight);

					// A zero width or height leaves this image out of the layout.
					if (imgWidth != 0 && imgHeight != 0) {

						iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_carpic_border));

						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);

						int width = metrics.widthPixels;

						// The height keeps the aspect ratio against the full screen width; the
						// view's width is that screen width less 28dp. On a 1080 px screen, an 800
						// by 600 image gets a height of 1080 * 600 / 800 = 810.
						int newHeight = width * imgHeight / imgWidth;

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - AppUtils.dip2px(this, 28.0F), newHeight);
						params.gravity = Gravity.CENTER_HORIZONTAL;
						iv.setLayoutParams(params);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						iv.setPadding(6, 6, 6, 6);
						iv.setId(imageCount);

						imageLoader.displayImage(con, iv, displayOptions, new ContentImageLoadingListener(this, iv));

						iv.setImageResource(R.drawable.btn_all_selector);

						iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The id set from imageCount identifies which image was tapped.
								int position = v.getId();

								Intent intent = new Intent(ActivityInfoDetailsActivity.this, ShowImageActivity.class);
								intent.putExtra(ShowImageActivity.IMAGES, imageUrls);
								intent.putExtra(ShowImageActivity.IMG_POSTION, position);
								startActivity(intent);

							}
						});

						contentContainer.addView(iv);

					}

				}

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(OFNetMessage msg) {

		ActivityInfoBean bean = (ActivityInfoBean) msg.responsebean;

		// The bean is cast for both requests, but only the detail reply uses it. A successful
		// apply sets status "1" and relabels the button with no listener.
		if ("addVehicleBusinessHis".equals(msg.threadName)) {
			preorderStatus = "1";
			actionBar.setRightButton("已经参加", null);
			Toast.makeText(this, "参加活动成功", Toast.LENGTH_SHORT).show();
		} else {
			showDetail(bean);
		}
	}

	public void applyActivity() {
		String vehId = MyApplication.getCurrentCar() == null ? "" : MyApplication.getCurrentCar().objId;
		showMessageDialog("", "addVehicleBusinessHis");
		String json = PackagePostData.cmsApply4Activity(newsId, MyApplication.getUserInfo().userId, vehId);
		sendRequest("addVehicleBusinessHis", json, ActivityInfoBean.class);
	}

	@Override
	public void onResultError(OFNetMessage msg) {
		if ("addVehicleBusinessHis".equals(msg.threadName)) {
			Toast.makeText(this, msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			// A failed detail request swaps in the failure layout and wires its retry button to
			// loadDetail; each failure sets a fresh listener.
			contentLayout.setVisibility(View.INVISIBLE);
			failLayout.setVisibility(View.VISIBLE);
			Button requestAgain = (Button) findViewById(R.id.btn_loadcontacts);
			requestAgain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loadDetail();
				}
			});
		}

	}

	@Override
	public void onNetError(OFNetMessage msg) {
		// Same split as onResultError: a toast for the apply request, the retry layout for the
		// detail request.
		if ("addVehicleBusinessHis".equals(msg.threadName)) {
			Toast.makeText(this, msg.errors, Toast.LENGTH_SHORT).show();
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			failLayout.setVisibility(View.VISIBLE);
			Button requestAgain = (Button) findViewById(R.id.btn_loadcontacts);
			requestAgain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loadDetail();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo_details);

		actionBar.showBackButton();

		extras = getIntent().getExtras();
		// Menu "1" gets the brand news title and every other menu the marketing title. The intent
		// must carry extras with menuId and newsId.
		if ("1".equals(extras.getString("menuId"))) {
			setTitleRes(R.string.brandsnewsdetail_title);
		} else {
			setTitleRes(R.string.marketingdetail_title);
		}
		titleView = (TextView) findViewById(R.id.marketing_detail_title);
		authorView = (TextView) findViewById(R.id.marketing_detail_author);
		dateView = (TextView) findViewById(R.id.marketing_detail_date);
		contentContainer = (LinearLayout) findViewById(R.id.marketing_msgcontent_LinearLayout);

		failLayout = (LinearLayout) findViewById(R.id.loading_fail);
		contentLayout = (LinearLayout) findViewById(R.id.main_content);

		if (contentContainer != null) {
			contentContainer.removeAllViews();
		}

		// Both layouts stay hidden until a reply arrives: showDetail reveals the content, and the
		// error callbacks reveal the failure layout.
		failLayout.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);

		newsId = extras.getString("newsId");

		loadDetail();

	}

}
