package com.tordalia.app.ui.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apai.xfinder4personal.cxtx.R;

public class MessageTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private MessageType[] types;

    private boolean editMode = false;

    public MessageTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        types = MessageType.values();
    }

    public MessageType getMessageType(int position) {
        return types[position];
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return getMessageType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.messagetypeitem, null);
            viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageicon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.msgtype_title);
            viewHolder.countButton = (Button) convertView.findViewById(R.id.msgtype_num);
            viewHolder.indicatorLayout = convertView.findViewById(R.id.indicatorlayout);
            viewHolder.toggleSwitch = (ToggleButton) convertView.findViewById(R.id.my_toogle);
            viewHolder.toggleSwitch.setOnCheckedChangeListener(new TypeSwitchListener(this));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageType type = getMessageType(position);

        if(editMode) {
            viewHolder.indicatorLayout.setVisibility(View.GONE);
            viewHolder.toggleSwitch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
            viewHolder.toggleSwitch.setVisibility(View.GONE);
            if(type.getUnreadCount() > 0) {
                viewHolder.countButton.setVisibility(View.VISIBLE);
                String countText = type.getUnreadCount() > 99 ? "99+" : "" + type.getUnreadCount();
                viewHolder.countButton.setText(countText);
            } else {
                viewHolder.countButton.setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.icon.setImageResource(type.getIconRes());
        viewHolder.title.setText(type.getTitleRes());

        boolean state = "1".equals(type.getSwitchState());
        viewHolder.toggleSwitch.setTag(Integer.valueOf(position));
        viewHolder.toggleSwitch.setChecked(state);

        return convertView;
    }
}
