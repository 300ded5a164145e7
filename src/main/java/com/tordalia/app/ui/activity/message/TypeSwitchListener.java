package com.tordalia.app.ui.activity.message;

import android.widget.CompoundButton;

class TypeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MessageTypeAdapter adapter;

    TypeSwitchListener(MessageTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer position = (Integer) buttonView.getTag();
        MessageType type = adapter.getMessageType(position.intValue());
        if(type != null) {
            type.setSwitchState(isChecked ? "1" : "0");
        }
    }

}
