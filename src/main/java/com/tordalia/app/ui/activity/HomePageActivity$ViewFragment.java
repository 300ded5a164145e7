package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.f.a.b.c_2;

public class HomePageActivity$ViewFragment extends Fragment {
	private ImageView pagerImage;
	private TextView pagerTitle;
	CmsHomePage4ztBean.NewInfo newInfo;
	private static c_2 imageOptions = new com.f.a.b.e().b().c().d();

	private void bindViews() {
		if (pagerImage != null) {
			com.f.a.b.g.a().a(newInfo.largeImgUrl, pagerImage, imageOptions);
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
