package com.tordalia.app.ui.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class ViewHolder {

    final MessageTypeAdapter adapter;

    public ImageView icon;
    public TextView title;
    public Button countButton;
    public View indicatorLayout;
    public ToggleButton toggleSwitch;

    ViewHolder(MessageTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
