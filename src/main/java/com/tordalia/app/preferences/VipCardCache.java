/*
 * Caches one VipCardInfoQueryBean as JSON under a single key in the cardbeanpre preferences: save
 * writes it, load parses it back, and hasCard checks it for a card number.
 */
package com.tordalia.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.app.bean.VipCardInfoQueryBean;
import com.tordalia.oxygen.util.JsonUtils;

public class VipCardCache {
	public static String prefsFileName = "cardbeanpre";

	public static String cardKey = "cardbean";

	public static SharedPreferences getPreferences(Context c) {
		return c.getSharedPreferences(prefsFileName, 0);
	}

	public static void save(Context c, VipCardInfoQueryBean bean) {
		String js = "";
		// A null bean is stored as an empty string, which load maps back to null.
		if (bean != null)
			js = JsonUtils.toJson(bean);
		SharedPreferences.Editor e = getPreferences(c).edit();
		e.putString(cardKey, js);
		// commit writes synchronously before returning.
		e.commit();
	}

	public static VipCardInfoQueryBean load(Context c) {
		String info = getPreferences(c).getString(cardKey, "");
		return TextUtils.isEmpty(info) ? null : (VipCardInfoQueryBean) JsonUtils.fromJson(info, VipCardInfoQueryBean.class);
	}

	public static boolean hasCard(Context c) {
		VipCardInfoQueryBean bean = load(c);
		return (bean != null && !TextUtils.isEmpty(bean.detail.cardNo));
	}
}
