/*
 * Defaults match an unread reply: result -1 and an empty, non-null detail, so callers can read
 * detail without checking for null.
 */
package com.tordalia.app.net;

import org.json.JSONObject;

/**
 * A reply read without a bean class: its result code and note, paging, and the detail object.
 */
public class ResultJson {
	public int result = -1;
	public String resultNote;
	public int pages;
	public int pageNo;
	public JSONObject detail = new JSONObject();
}
