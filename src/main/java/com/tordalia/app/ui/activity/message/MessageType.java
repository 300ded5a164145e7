package com.tordalia.app.ui.activity.message;

import com.apai.xfinder4personal.cxtx.R;

import java.util.ArrayList;
import java.util.List;

public enum MessageType {
    WARMREMID("18,19,23,26", "9005,19,23,9008", R.string.warm_msg, R.drawable.szy_message_heart),

    DIANHUO("17", "9006", R.string.car_ignition_msg, R.drawable.cxz_info_icon_fire),

    GUZHANG("1", "1000", R.string.car_trouble_msg, R.drawable.cxz_info_icon_fault),

    PENGZHANG("7", "5000", R.string.car_crash_msg, R.drawable.cxz_info_icon_collision), 
    
    BAOYANG("2", "3000",R.string.car_service_msg,R.drawable.cxz_info_icon_maintain),
    
    CHAOSU("12", "9000", R.string.car_outspeed_msg, R.drawable.cxz_info_icon_hypervelocity),

    BAOXIAN("16", "9003",R.string.car_insure_msg, R.drawable.cxz_info_icon_insurance),

    BEITUODIAO("10", "8000", R.string.car_ispull_msg, R.drawable.cxz_info_icon_trail_car),
    
    DIDIANYA("8","6000",R.string.low_voltage_msg,R.drawable.cxz_info_icon_low_voltage),
    
    DUANDIAN("9", "7000", R.string.offline_msg, R.drawable.cxz_info_icon_offline);

    private String typeCodes;
    private String alarmCodes;
    private int titleRes;
    private int iconRes;
    private int unreadCount;
    private String switchState = "0";

    private MessageType(String typeCodes, String alarmCodes, int titleRes, int iconRes) {
        this.typeCodes = typeCodes;
        this.alarmCodes = alarmCodes;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static int findTitleRes(String typeCode) {
        MessageType[] types = values();

        int res = R.string.messagealert;
        for(MessageType type : types) {
            if(type.typeCodes.equals(typeCode)) {
                res = type.titleRes;
                break;
            } else if(containsValue(typeCode, type.typeCodes.split(","))) {
                res = type.titleRes;
                break;
            }

        }
        return res;
    }

    public static boolean containsValue(String value, String[] values) {
        boolean found = false;
        for(String v : values) {
            if(v.equals(value)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static String[] getAllCodes() {
        MessageType[] types = values();
        List<String> codes = new ArrayList<String>();
        for(int i = 0; i < types.length; i++) {
            String[] codesOfType = types[i].typeCodes.split(",");
            for(String code : codesOfType) {
                codes.add(code);
            }
        }
        return codes.toArray(new String[codes.size()]);
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public String getTypeCodes() {
        return typeCodes;
    }

    public String getAlarmCodes() {
        return alarmCodes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getSwitchState() {
        return switchState;
    }
}
