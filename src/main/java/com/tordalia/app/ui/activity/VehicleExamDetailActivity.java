/*
 * Shows the vehicle exam fault list that another screen stored in the cache under "list". The
 * title comes from the launching Intent. When nothing is cached, a no-data message replaces the
 * list. Otherwise the list view is bound to a FaultCodeAdapter built from this activity.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;

public class VehicleExamDetailActivity extends BaseActivtiy{

	ArrayList<VehicleExam> list=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicleexamdetaillist);
		setTitleText (getIntent().getStringExtra("title"));
		actionBar.hideRightButton();
		list=(ArrayList<VehicleExam>)MyApplication.getCachedObject("list");
		
		TextView noData=(TextView)findViewById(R.id.no_data);
		ListView listView=(ListView)findViewById(R.id.listview);
		// Only a null cache entry counts as no data; an empty list still shows the list view.
		if(list==null){
			noData.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noData.setText("未检测到故障码");
		}else{
			noData.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			FaultCodeAdapter adapter=new FaultCodeAdapter(this);
			listView.setAdapter(adapter);
		}
	}

}
