/*
 * Sends one screen's requests through OFNetWorkThread and routes each handler event to the
 * NetCallback given at construction. Every request overload ends in the six-argument request;
 * getRequest does the same for GETs. That method creates a thread named by script with a new
 * CallbackHandler and records it in running, so cancel can reach the latest request of that name.
 * The handler checks released on every event, so after release no callback runs, even for threads
 * still working. A single progressDialog field holds the progress dialog, and showing a new one
 * closes the old one first.
 */
package com.tordalia.app.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.apai.xfinder4personal.cxtx.R;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.OFNetWorkThread.NetProcessor;

import java.util.HashMap;

/**
 * Sends a screen's requests (one OFNetWorkThread each, named after the request) and reports them to
 * its NetCallback; also owns the screen's progress dialog. release() stops delivery to a closed
 * screen.
 */
public class NetRequestManager {

	private final Context context;
	private final NetCallback callback;
	/** Set by release: nothing more reaches the callback. */
	private volatile boolean released;
	private ProgressDialog progressDialog;

	public NetRequestManager(Context context, NetCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** Posts data to the app's request URL. */
	public void request(String script, String data, Class<?> clazz) {
		// Uses MyApplication.requestUrl, with no tag and no processor.
		request(script, MyApplication.requestUrl, data, clazz, null, null);
	}

	/**
	 * Behaves exactly like the three-argument request; both post.
	 */
	public void postRequest(String script, String data, Class<?> clazz) {
		request(script, data, clazz);
	}

	public void request(String script, String url, String data, Class<?> clazz) {
		request(script, url, data, clazz, null, null);
	}

	public void request(String script, String url, String data, Class<?> clazz, Object tag) {
		request(script, url, data, clazz, tag, null);
	}

	public void request(String script, String url, String data, Class<?> clazz, NetProcessor processor) {
		request(script, url, data, clazz, null, processor);
	}

	/** Shows progress (unless the text is empty), then posts data to url. */
	public void request(String progress, String script, String url, String data, Class<?> clazz, Object tag) {
		// A null or empty progress text shows no dialog at all. showMessageDialog, by contrast,
		// falls back to the loading text.
		if (progress != null && progress.length() > 0)
			showMessageDialog(progress, script);
		request(script, url, data, clazz, tag, null);
	}

	public void request(String script, String url, String data, Class<?> clazz, Object tag, NetProcessor processor) {
		// A second request with the same script replaces the first in running, so cancel(script)
		// then reaches only the newer one; the older one still reports through its own handler.
		OFNetWorkThread thread = new OFNetWorkThread(script, new CallbackHandler());
		running.put(script, thread);
		thread.setNetProcessor(processor);
		thread.post(url, clazz, data, tag);
	}

	/** Shows the plain loading text for the named request. */
	public void showProgress(String script) {
		showMessageDialog(null, script);
	}

	/**
	 * Shows the progress dialog for the named request (screens call it just before sending it;
	 * onFinish closes it): the message, or a plain loading text when the message is empty.
	 */
	public void showMessageDialog(String message, String script) {
		// Closing any earlier dialog first keeps at most one dialog on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.loading_data) : message);
		// The user can cancel the dialog, but that does not stop the request, which keeps running
		// and still reports back.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// The field is cleared even when the dialog was not showing, so a later call never touches
		// an old dialog.
		progressDialog = null;
	}

	/** Stops every request from reporting back and closes the progress dialog. */
	public void release() {
		// Requests are not cancelled here; their results are simply dropped.
		released = true;
		dismissProgress();
	}

	private class CallbackHandler extends OFNetHandler {

		@Override
		public void onStart(OFNetMessage message) {
			if (released)
				return;
			callback.onRequestStart(message.threadName);
		}

		@Override
		public void onSuccess(OFNetMessage message) {
			if (released)
				return;
			// The result code comes from the parsed bean, else from rjson, else it defaults to 0,
			// so a reply with neither counts as success. Example: responsebean.result 3 goes to
			// onResultError; a null bean with rjson.result 0 goes to onSuccess.
			int result = message.responsebean != null ? message.responsebean.result
					: message.rjson != null ? message.rjson.result : 0;
			if (result == 0)
				callback.onSuccess(message);
			else
				callback.onResultError(message);
		}

		@Override
		public void onFailure(OFNetMessage message) {
			if (released)
				return;
			callback.onNetError(message);
		}

		@Override
		public void onFinish(OFNetMessage message) {
			// The screen's onFinish is skipped too after release; release has already closed the
			// progress dialog itself.
			if (released)
				return;
			callback.onFinish(message);
		}
	}

	/** The latest request of each name, for cancel. */
	private final HashMap<String, OFNetWorkThread> running = new HashMap<String, OFNetWorkThread>();

	/** GETs url (its query already in it) and reads the reply into clazz (none: results only). */
	public void getRequest(String script, String url, Class<?> clazz) {
		OFNetWorkThread thread = new OFNetWorkThread(script, new CallbackHandler());
		// Recorded in running as well, so cancel works for GETs just as for posts.
		running.put(script, thread);
		thread.get(url, clazz, null, null);
	}

	/** The latest request of that name reports no result any more (its finish still comes). */
	public void cancel(String script) {
		// Removing the entry means a second cancel of the same name does nothing.
		OFNetWorkThread thread = running.remove(script);
		if (thread != null)
			thread.cancelWork();
	}
}
