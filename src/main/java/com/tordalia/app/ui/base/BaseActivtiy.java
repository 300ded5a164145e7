/*
 * Base screen for the app's activities. Each instance is registered with AppLifecycle and gets a
 * NetRequestManager that sends requests and shows progress and message dialogs. Results come back
 * through the NetCallback methods: errors become toasts and onFinish closes the progress. When the
 * layout holds an R.id.actionbar view, setContentView wires that OFActionBar with a back button,
 * and the title and action-item helpers work on it; without that view they do nothing. Subclasses
 * call setContentView after super.onCreate and send requests only after onCreate has built the
 * manager.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread.NetProcessor;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.widget.ActionBarCallback;
import com.tordalia.app.ui.widget.OFActionBar;
import com.umeng.analytics.MobclickAgent;

public class BaseActivtiy extends FragmentActivity implements NetCallback{
	/** 当前类进行tag标识 */
	public String tag = getClass().getSimpleName();

	/** 网络访问控制类 */
	NetRequestManager requestManager;

	/**
	 * Set only by setMenuButton and setGroupBackButton; once true, onKeyUp hands key releases to a
	 * MainActivity parent.
	 */
	private boolean inTabGroup;

	/**
	 * Shared image-loading options for subclasses: the default car logo is shown while loading and
	 * for an empty URI, and images are cached in memory and on disc.
	 */
	public DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		AppLifecycle.getInstance().addActivity(this);
		requestManager = new NetRequestManager(this, this);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
				.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory()
				.cacheOnDisc().build();
	}

	/** findViewById 的泛型简写 */
	protected <E extends View> E findView(int id) {
		// The cast to E is unchecked, so a wrong type shows up as a ClassCastException where the
		// result is assigned.
		return (E) this.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Null for layouts without R.id.actionbar, which is why every action-bar helper checks it
		// first.
		actionBar = findView(R.id.actionbar);
		if (actionBar != null) {
			setBackButton();
			// Clears any callback; onResume turns it back on only when the activity implements
			// ActionBarCallback.
			actionBar.setCallback((ActionBarCallback) null);
		}
	}

	@Override
	protected void onDestroy() {
		requestManager.release();
		if (actionBar != null)
			actionBar.release();
		AppLifecycle.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Inside a tab group the MainActivity parent handles the key, and true marks the event as
		// consumed; otherwise the normal activity handling applies.
		if (inTabGroup && getParent() instanceof MainActivity) {
			((MainActivity) getParent()).onKeyUp(keyCode, event);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Pausing drops a pending panel refresh, so onResume refreshes only when one was requested
		// again after the pause.
		if (actionBar != null)
			actionBar.setRefreshNeeded(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (actionBar != null) {
			if (this instanceof ActionBarCallback) {
				actionBar.enableCallback();
			}
			if (actionBar.isRefreshNeeded()) {
				// The panel keeps its old data when MyApplication has no current data, but the
				// refresh flag is cleared either way.
				if (MyApplication.getCurrentData() != null) {
					actionBar.getPanel().setData(MyApplication.getCurrentData());
				}
				actionBar.setRefreshNeeded(false);
			}

		}

	}

	public void showProgress(String script) {
		requestManager.showProgress(script);
	}

	public void dismissProgress() {
		requestManager.dismissProgress();
	}

	public void showDialogRes(int resId, String script) {
		// resId is a string resource used as the dialog's message.
		requestManager.showMessageDialog(getResources().getText(resId).toString(), script);
	}

	public void showMessageDialog(String message, String script) {
		requestManager.showMessageDialog(message, script);
	}

	public void hideKeyboard(View view) {
		// A null view or service raises a NullPointerException that is caught here, and the
		// keyboard stays as it is.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Shortest form: script names the request and clazz the result type; the reply arrives through
	 * this activity's NetCallback methods.
	 */
	public void sendRequest(String script, String postData, Class<?> clazz) {
		requestManager.request(script, postData, clazz);
	}

	public void sendRequestWithParam(String script, String param,
			Class<?> clazz, Object tag) {
		// Always uses MyApplication.requestUrl, as sendRequest does.
		requestManager.request(script, MyApplication.requestUrl, param, clazz, tag);
	}

	public void sendRequestWithKey(String script, String url,
			String postData, Class<?> clazz) {
		requestManager.request(script, url, postData, clazz);
	}

	public void sendRequestWithProcessor(String script, String url,
			String postData, Class<?> clazz, NetProcessor processor) {
		requestManager.request(script, url, postData, clazz, processor);
	}

	/**
	 * The only activity variant that passes a progress argument as well as a tag.
	 */
	public void sendRequestFull(String progress, String script, String url,
			String postData, Class<?> clazz, Object tag) {
		requestManager.request(progress, script, url, postData, clazz, tag);
	}

	public void sendPostRequest(String script, String postData, Class<?> clazz) {
		requestManager.postRequest(script, postData, clazz);
	}

	/** A GET of url, whose query is already in it. */
	public void sendUrlRequest(String script, String url, Class<?> clazz) {
		requestManager.getRequest(script, url, clazz);
	}

	/** The running request of that name reports no result any more. */
	public void cancelRequest(String script) {
		requestManager.cancel(script);
	}

	/**
	 * Empty by default; subclasses such as BaseListNextActivity override it and call super.
	 */
	@Override
	public void onSuccess(OFNetMessage message) {

	}

	@Override
	public void onRequestStart(String script) {

	}

	// 把错误信息弹出
	@Override
	public void onResultError(OFNetMessage message) {
		// Uses the parsed bean's resultNote when there is one, else the raw rjson's, which must
		// then be non-null.
		if (message.responsebean != null) {
			Toast.makeText(this, message.responsebean.resultNote,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onNetError(OFNetMessage message) {
		Toast.makeText(this, message.errors, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish(OFNetMessage message) {
		// Closes any progress shown through the manager; overrides must call super to keep this.
		dismissProgress();

	}

	/**
	 * Set by setContentView and released in onDestroy.
	 */
	public OFActionBar actionBar;

	/**
	 * 设置标题
	 * 
	 */
	public void setTitleText(String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	/**
	 * 设置标题
	 * 
	 */
	public void setTitleRes(int res) {
		if (actionBar != null) {
			actionBar.setTitle(res);
		}
	}

	public void setTitleClickListener(View.OnClickListener onClickListener) {
		if (actionBar != null) {
			actionBar.setTitleClickListener(onClickListener);
		}
	}

	public void addActionItemRight(int res, View.OnClickListener onClickListener) {
		if (actionBar != null) {
			actionBar.addActionItemRight(res, onClickListener);
		}
	}

	public void addActionText(String btnText, View.OnClickListener onClickListener) {
		if (actionBar != null) {
			actionBar.addActionText(btnText, onClickListener);
		}
	}

	public void addActionRightItem(int res, View.OnClickListener onClickListener) {
		if (actionBar != null) {
			actionBar.addActionRightItem(res, onClickListener);
		}
	}

	public void addActionItem(int res, View.OnClickListener onClickListener) {
		if (actionBar != null) {
			actionBar.addActionItem(res, onClickListener);
		}
	}

	/**
	 * 设置返回键
	 * 
	 */
	public void setBackButton() {
		// Runs from setContentView for every layout that has an action bar.
		addActionItem(R.drawable.cxz_common_navi_button_back, new BackButtonClick(
				this));
	}

	/**
	 * 设置查看菜单按钮
	 * 
	 */
	public void setMenuButton() {
		// Marks the activity as hosted in MainActivity's tab group so that onKeyUp forwards there;
		// the menu item opens the parent's sliding menu through MainMenuClick.
		inTabGroup = true;
		addActionItem(R.drawable.cxz_common_navi_button_menu, new MainMenuClick(
				this));
	}

	/**
	 * 设置TabGroup返回按钮
	 * 
	 */
	public void setGroupBackButton() {
		// Sets the same flag as setMenuButton, but here the title reacts instead of an item,
		// toggling the menu of a FourStoreActivityGroup or BoxActivityGroup parent.
		inTabGroup = true;
		setTitleClickListener(new GroupMenuClick(this));
	}

	public void showTipOnUiThread(String tip) {
		// Callable from a worker thread: MessageTask shows the tip through TipManager on the UI
		// thread.
		this.runOnUiThread(new MessageTask(this, tip));
	}

}
