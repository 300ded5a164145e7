package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.bean.CmsHomePage4ztBean;

public class HomePageActivity$ViewFragment extends Fragment {
	private ImageView pagerImage;
	private TextView pagerTitle;
	CmsHomePage4ztBean.NewInfo newInfo;
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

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

	public HomePageActivity$ViewFragment withNewInfo(CmsHomePage4ztBean.NewInfo newInfo) {
		this.newInfo = newInfo;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("newInfo")) {
			newInfo = (CmsHomePage4ztBean.NewInfo) savedInstanceState.getSerializable("newInfo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
