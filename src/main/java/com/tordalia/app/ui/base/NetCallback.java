/*
 * Callback contract driven by NetRequestManager's handler. The manager chooses between onSuccess
 * and onResultError from the reply's result code.
 */
package com.tordalia.app.ui.base;

import com.tordalia.app.net.OFNetMessage;

/**
 * What a screen hears of its requests, on the UI thread: start, then success (result 0), a result
 * error (another result, with the server's note) or a network error, then finish.
 */
public interface NetCallback {

	void onRequestStart(String script);

	void onSuccess(OFNetMessage message);

	void onResultError(OFNetMessage message);

	void onNetError(OFNetMessage message);

	void onFinish(OFNetMessage message);
}
