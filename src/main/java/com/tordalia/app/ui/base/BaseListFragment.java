/*
 * ListFragment with the same network plumbing as BaseFragment. A NetRequestManager is made in
 * onAttach with this fragment as callback and released in onDestroy; errors become toasts on the
 * host activity and onFinish closes the progress. Only sendRequest is offered, and it works
 * between attach and destroy.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.widget.Toast;

import com.tordalia.app.net.OFNetMessage;

public class BaseListFragment extends ListFragment implements NetCallback {
	/** 当前类进行tag标识 */
	public String tag = getClass().getSimpleName();

	NetRequestManager requestManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Until attach there is no manager, so sendRequest and dismissProgress would fail.
		requestManager = new NetRequestManager(activity, this);
	}

	public void dismissProgress() {
		requestManager.dismissProgress();
	}

	@Override
	public void onDestroy() {
		requestManager.release();
		super.onDestroy();
	}

	public void sendRequest(String script, String postData, Class<?> clazz) {
		requestManager.request(script, postData, clazz);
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
		if (message.responsebean != null) {
			Toast.makeText(getActivity(), message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), message.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onNetError(OFNetMessage message) {
		// Long toast for network errors, short one for result errors.
		Toast.makeText(getActivity(), message.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish(OFNetMessage message) {
		dismissProgress();

	}

}
