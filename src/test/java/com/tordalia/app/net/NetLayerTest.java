/*
 * Exercises the network layer end to end against a BackendServer started on a free local port.
 * Each test builds a body with PackagePostData and posts it through an OFNetWorkThread. It then
 * checks which OFNetHandler callbacks a Recorder heard, in what order, and the OFNetMessage they
 * carried. MyApplication.useServer runs before every test and points the app's URLs at the new
 * server, so requestUrl and pushServerUrl are read only after it has run.
 */
package com.tordalia.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Requests built by PackagePostData, sent by OFNetWorkThread and OFHttpWork to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

	BackendServer server;

	/** Records what the handler hears, in order. */
	static class Recorder extends OFNetHandler {
		/**
		 * Kept in call order, so a test can compare the whole start/success-or-failure/finish
		 * sequence.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * The last message handed to onSuccess or onFailure; start and finish do not set it.
		 */
		OFNetMessage message;

		@Override
		public void onStart(OFNetMessage m) {
			events.add("start");
		}

		@Override
		public void onSuccess(OFNetMessage m) {
			events.add("success");
			message = m;
		}

		@Override
		public void onFailure(OFNetMessage m) {
			events.add("failure");
			message = m;
		}

		@Override
		public void onFinish(OFNetMessage m) {
			events.add("finish");
		}
	}

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port; getPort then gives the one actually bound.
		server = BackendServer.start(0);
		MyApplication.useServer("http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Recorder send(String url, Class<?> beanType, String body) throws InterruptedException {
		Recorder recorder = new Recorder();
		OFNetWorkThread thread = new OFNetWorkThread("signin", recorder);
		thread.post(url, beanType, body, null);
		// Waits at most 20 seconds; if the worker is still running, the test goes on and the event
		// assertions fail.
		thread.join(20000);
		// Runs whatever the worker queued on the main looper, so the Recorder's callbacks have
		// fired before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return recorder;
	}

	@Test
	public void signinWithGoodPasswordComesBackAsBean() throws Exception {
		Recorder r = send(MyApplication.requestUrl, SigninBean.class, PackagePostData.signin("zhangsan", "123456", ""));
		assertEquals(List.of("start", "success", "finish"), r.events);
		SigninBean bean = (SigninBean) r.message.responsebean;
		assertEquals(0, bean.result);
		assertEquals("10001", bean.detail.userId);
		// The name given to OFNetWorkThread in send comes back on the message.
		assertEquals("signin", r.message.threadName);
	}

	@Test
	public void signinWithWrongPasswordGivesResultNote() throws Exception {
		Recorder r = send(MyApplication.requestUrl, SigninBean.class, PackagePostData.signin("zhangsan", "bad", ""));
		// At this layer a rejected password is still a success, because the transport worked; the
		// non-zero result code is left for the caller to judge.
		assertEquals(List.of("start", "success", "finish"), r.events);
		assertTrue(r.message.responsebean.result != 0);
		assertEquals("用户名或密码错误", r.message.responsebean.resultNote);
		assertNull(((SigninBean) r.message.responsebean).detail);
	}

	@Test
	public void replyWithoutBeanTypeIsUnpackedToResultJson() throws Exception {
		// With a null bean type the reply is left as rjson, whose detail is a JSON object.
		Recorder r = send(MyApplication.pushServerUrl, null, PackagePostData.syncPushId("10001", "push-1", 0));
		assertEquals(0, r.message.rjson.result);
		assertEquals("push-1", r.message.rjson.detail.getString("pushId"));
	}

	@Test
	public void refusedConnectionGivesConnectFailedText() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once leaves a port with nothing listening, so
		// the connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Recorder r = send("http://127.0.0.1:" + port + "/request", SigninBean.class, PackagePostData.signin("a", "b", ""));
		assertEquals(List.of("start", "failure", "finish"), r.events);
		// The error text is the connect-failed string followed directly by the connect-err string.
		assertEquals(OFNetWorkThread.getResourceString(R.string.of_connect_failed)
				+ OFNetWorkThread.getResourceString(R.string.of_connect_err), r.message.errors);
	}
}
