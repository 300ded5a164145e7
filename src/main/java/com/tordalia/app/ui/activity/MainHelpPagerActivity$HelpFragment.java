package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.apai.xfinder4personal.cxtx.R;

public class MainHelpPagerActivity$HelpFragment extends Fragment {

    private int backgroundRes;
    private boolean showButton;
    Button helpButton;

    public MainHelpPagerActivity$HelpFragment() {
        showButton = false;
    }

    public static MainHelpPagerActivity$HelpFragment newInstance(int i, boolean flag)
    {
        MainHelpPagerActivity$HelpFragment fragment = new MainHelpPagerActivity$HelpFragment();
        Bundle args = new Bundle();
        args.putInt("backgroundRes", i);
        args.putBoolean("showButton", flag);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        backgroundRes = getArguments().getInt("backgroundRes");
        showButton = getArguments().getBoolean("showButton");
        android.view.View view = layoutinflater.inflate(R.layout.pager_help_item, viewgroup, false);
        helpButton = (Button)view.findViewById(R.id.btn_help);
        if(showButton)
            helpButton.setVisibility(0);
        else
            helpButton.setVisibility(8);
        helpButton.setOnClickListener(new HelpButtonClickListener(this));
        view.setBackgroundResource(backgroundRes);
        return view;
    }
}
