/*
 * Fragment counterpart of BaseActivtiy. On attach it builds a NetRequestManager bound to the host
 * activity, with the fragment itself as callback, and forwards the request and dialog helpers to
 * it. The manager is released in onDestroy. Result errors and network errors become toasts on the
 * host activity, and onFinish closes the progress. Requests may be sent only between onAttach and
 * onDestroy.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread.NetProcessor;

public class BaseFragment extends Fragment implements NetCallback {
	/** 当前类进行tag标识 */
	public String tag = getClass().getSimpleName();

	/**
	 * Null until onAttach; every helper below uses it without a check.
	 */
	NetRequestManager requestManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A new manager is built on each attach.
		requestManager = new NetRequestManager(activity, this);
	}

	@Override
	public void onDestroy() {
		requestManager.release();
		super.onDestroy();
	}

	/** findViewById 的泛型简写 */
	public <E extends View> E findView(View view, int id) {
		// Searches inside the given view, not the activity; the cast to E is unchecked.
		return (E) view.findViewById(id);
	}

	public void showProgress(String script) {
		requestManager.showProgress(script);
	}

	public void dismissProgress() {
		requestManager.dismissProgress();
	}

	public void hideKeyboard() {
		try {
			// With no focused view, getCurrentFocus returns null; with a detached fragment,
			// getActivity returns null. In both cases the caught NullPointerException leaves the
			// keyboard unchanged.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void onLoadFinished() {
	}

	public void showMessageDialog(String message, String script) {
		requestManager.showMessageDialog(message, script);
	}

	public void sendRequestClass(String script, String postData, Class<?> clazz) {
		requestManager.request(script, postData, clazz);
	}

	public void sendRequestWithParam(String script, String param, Class<?> clazz, Object tag) {
		requestManager.request(script, MyApplication.requestUrl, param, clazz, tag);
	}

	public void sendRequestWithProcessor(String script, String url, String postData, Class<?> clazz, NetProcessor processor) {
		requestManager.request(script, url, postData, clazz, processor);
	}

	/**
	 * The only variant that passes both a tag and a processor.
	 */
	public void sendRequestFull(String script, String url, String postData, Class<?> clazz, Object tag, NetProcessor processor) {
		requestManager.request(script, url, postData, clazz, tag, processor);
	}

	@Override
	public void onSuccess(OFNetMessage message) {

	}

	@Override
	public void onRequestStart(String script) {

	}

	// 把错误信息弹出
	@Override
	public void onResultError(OFNetMessage message) {
		// Same fallback as in BaseActivtiy: the bean's resultNote first, else the raw rjson's.
		if (message.responsebean != null) {
			Toast.makeText(getActivity(), message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), message.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onNetError(OFNetMessage message) {
		// Network errors stay on screen longer than result errors (LENGTH_LONG against
		// LENGTH_SHORT).
		Toast.makeText(getActivity(), message.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish(OFNetMessage message) {
		dismissProgress();

	}
}
