/*
 * Checks how NetRequestManager turns replies into NetCallback calls for a screen. The callback
 * writes each call as a string into heard, so the exact order can be compared. A BackendServer on
 * a free port is started before each test and stopped after it. waitForReplies drains the main
 * looper until the expected number of calls has been heard. The tests show a non-zero result code
 * reaching onResultError instead of onSuccess, and release silencing every callback.
 */
package com.tordalia.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How a screen hears of its requests through NetRequestManager. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

	BackendServer server;
	final List<String> heard = new ArrayList<String>();

	NetCallback callback = new NetCallback() {
		public void onRequestStart(String script) {
			heard.add("start " + script);
		}

		public void onSuccess(OFNetMessage m) {
			heard.add("success " + m.threadName);
		}

		public void onResultError(OFNetMessage m) {
			// With a bean type the note comes from responsebean; with none, from rjson.
			heard.add("resultError " + (m.responsebean != null ? m.responsebean.resultNote : m.rjson.resultNote));
		}

		public void onNetError(OFNetMessage m) {
			heard.add("netError");
		}

		public void onFinish(OFNetMessage m) {
			heard.add("finish");
		}
	};

	@Before
	public void startServer() {
		server = BackendServer.start(0);
		MyApplication.useServer("http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void waitForReplies(int count) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds; it returns early once enough calls are
		// heard and never fails by itself, so the assertion catches a timeout.
		for (int i = 0; i < 200 && heard.size() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void resultCodeDecidesBetweenSuccessAndResultError() throws Exception {
		NetRequestManager manager = new NetRequestManager(Robolectric.setupActivity(Activity.class), callback);
		manager.request("signin", PackagePostData.signin("zhangsan", "123456", ""), SigninBean.class);
		waitForReplies(3);
		// This form takes an explicit URL and a null bean type, so the reply arrives as rjson; the
		// unknown user gives a non-zero result.
		manager.request("", "syncPushId", MyApplication.pushServerUrl, PackagePostData.syncPushId("99999", "p", 0), null, null);
		waitForReplies(6);
		assertEquals(List.of("start signin", "success signin", "finish", "start syncPushId",
				"resultError 用户不存在: 99999", "finish"), heard);
	}

	@Test
	public void releasedScreenHearsNothing() throws Exception {
		NetRequestManager manager = new NetRequestManager(Robolectric.setupActivity(Activity.class), callback);
		manager.request("signin", PackagePostData.signin("zhangsan", "123456", ""), SigninBean.class);
		// Released straight after the request, before any reply could arrive.
		manager.release();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// Not even onRequestStart is heard, so request does not call it before returning.
		assertEquals(List.of(), heard);
	}
}
