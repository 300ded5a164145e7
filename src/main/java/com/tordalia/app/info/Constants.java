/*
 * Holds the server address and code-to-name tables, in which a key and its name share an index;
 * getName translates a code through such a pair.
 */
package com.tordalia.app.info;

import com.tordalia.app.MyApplication;

/** Fixed code tables and the server address, shared by several screens. */
public class Constants {

	/**
	 * The app's server, from MyApplication's setting (read when this class is first used).
	 */
	public static String SERVER_ADDRESS = MyApplication.serverUrl;

	/** Transmission codes, as TransmissionTypeLoader offers them. */
	public static final String[] transmissionKeys = { "0", "1", "2", "3", "4" };
	public static final String[] transmissionNames = { "自动(AT)", "手动(MT)", "无级变速(CVT)", "双离合变速(DSG)",
			"序列变速箱(AMT)" };

	/** How a rental car is driven. */
	public static final String[] driveModeKeys = { "0", "1", "2" };
	public static final String[] driveModeNames = { "自驾", "带驾驶员", "自驾或带驾驶员" };

	/**
	 * The name at the key's position; the key itself when it is not in the table, and "" for
	 * null.
	 */
	public static String getName(String key, String[] keys, String[] names) {
		if (key == null)
			return "";
		// The loop stops at the shorter array, and a key with no match falls through to return
		// itself. For example, getName("1", driveModeKeys, driveModeNames) gives
		// driveModeNames[1], while "9" gives "9". Entries of keys must not be null, since each one
		// has equals called on it.
		for (int i = 0; i < keys.length && i < names.length; i++) {
			if (keys[i].equals(key))
				return names[i];
		}
		return key;
	}
}
