/*
 * Static helper that turns raw reply text into a ResultJson without needing a bean class.
 */
package com.tordalia.app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultJsonHelp {

	/** Reads a reply into a ResultJson; a reply that is not JSON gives result -1 with the text as note. */
	public static ResultJson unpackResult(String data) {
		ResultJson rj = new ResultJson();
		try {
			JSONObject json = new JSONObject(data);
			// Each opt call falls back to its default when a key is missing or has the wrong type,
			// so a partial reply still fills the object.
			rj.result = json.optInt("result", -1);
			rj.resultNote = json.optString("resultNote", "");
			rj.pages = json.optInt("pages", 0);
			rj.pageNo = json.optInt("pageNo", 0);
			JSONObject detail = json.optJSONObject("detail");
			if (detail != null)
				rj.detail = detail;
		} catch (JSONException e) {
			rj.resultNote = data;
		} catch (NullPointerException e) {
			// A NullPointerException while reading leaves result at -1 with an empty note.
			rj.resultNote = "";
		}
		return rj;
	}
}
