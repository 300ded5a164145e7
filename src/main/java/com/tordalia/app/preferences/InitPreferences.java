/*
 * Snapshot of string settings in the initpre shared preferences: the constructor opens the file
 * and calls load, which copies each key into a public field. Nothing here writes back, so
 * assigning the fields leaves the stored values unchanged.
 */
package com.tordalia.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class InitPreferences {

	public static String prefsFileName = "initpre";

	public static SharedPreferences getPreferences(Context c) {
		// Mode 0 is Context.MODE_PRIVATE.
		return c.getSharedPreferences(prefsFileName, 0);
	}

	SharedPreferences prefs;
	public String emailMsg = "";
	public String smsMsg = "";
	public String vehiclePicUrl = "";
	public String moreExamDetail = "";
	public String insuranceLogoPath = "";
	public String pinganNavi = "";
	public String examTime = "";
	public String picShowInterval = "";
	public String defaultSpeed = "";
	public String operatorCorpId = "";
	public String requestToken = "";

	public InitPreferences(Context c) {
		prefs = getPreferences(c);
		load();
	}

	public void load() {
		// Absent keys yield an empty string.
		emailMsg = prefs.getString("emailMsg", "");
		smsMsg = prefs.getString("smsMsg", "");
		// The stored key spelling differs from the field name here and for operatorCorpId below.
		vehiclePicUrl = prefs.getString("vehicle_picUrl", "");
		moreExamDetail = prefs.getString("moreExamDetail", "");
		insuranceLogoPath = prefs.getString("insuranceLogoPath", "");
		pinganNavi = prefs.getString("pinganNavi", "");
		examTime = prefs.getString("examTime", "");
		picShowInterval = prefs.getString("picShowInterval", "");
		defaultSpeed = prefs.getString("defaultSpeed", "");
		operatorCorpId = prefs.getString("WeiChenHuiOperatorCorpId", "");
		requestToken = prefs.getString("requestToken", "");

	}

}
