/*
 * Tests the car net screens after sign-in. Setup stores two incoming messages through the chat
 * content provider, then opens CarNetMainActivity from the intent the home page started, keeping
 * its controller. Tests switch tabs through the radio group and reach the messages, nearby and
 * setting fragments by tag. Results are checked in screen text, provider row counts, toasts and
 * the server's store. Gallery answers media queries so a gallery pick resolves to a real file.
 * AppDriver.settle and waitUntil let background replies and uploads finish before each assert.
 */
package com.tordalia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonObject;
import com.tordalia.app.ui.activity.box.InsureWebActivity;
import com.tordalia.client.data.CardManager;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.chat.ChatActivity;
import com.tordalia.client.ui.chat.ModiftyNickNameActivity;
import com.tordalia.client.ui.fragment.MainSettingFragment;
import com.tordalia.client.ui.tab.CarNetMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The car net, opened from zhangsan's home page, with two messages from lisi received. */
@RunWith(RobolectricTestRunner.class)
public class CarNetTest {

	AppDriver app = new AppDriver();
	/**
	 * The controller is kept so that a test can pause and resume the same activity around
	 * delivering a result.
	 */
	ActivityController<CarNetMainActivity> controller;
	CarNetMainActivity net;

	@Before
	public void openCarNet() throws Exception {
		app.homeAs("zhangsan", "123456");
		// The messages are stored before the car net opens, so its first load already sees two
		// from the same sender.
		receive("lisi", "你好");
		receive("lisi", "在吗");
		app.home().onClickChatNet(null);
		// The activity is built from the intent the home page really started, so it gets the
		// extras the app passes.
		controller = Robolectric.buildActivity(CarNetMainActivity.class, shadowOf(app.home()).getNextStartedActivity()).setup();
		net = controller.get();
		AppDriver.settle();
	}

	@After
	public void stop() {
		app.stop();
	}

	/** A message from that user, stored as the chat transport would store it. */
	static void receive(String from, String text) {
		// The row is stored for the signed-in user with the sender as jid. The message text also
		// serves as the PID value.
		ContentValues values = new ContentValues();
		values.put(ChatProvider.USER, "zhangsan");
		values.put(ChatProvider.JID, from);
		values.put(ChatProvider.MESSAGE, text);
		values.put(ChatProvider.PID, text);
		MyApplication.context.getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}

	/**
	 * Counts the provider's rows for one jid across all users, closing the cursor before
	 * returning.
	 */
	static int rows(String jid) {
		Cursor cursor = MyApplication.context.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ?",
				new String[] { jid }, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	String shown() {
		return AppDriver.texts(net.getWindow().getDecorView());
	}

	ListView conversations() {
		// The conversation list is the list view of the ListFragment tagged carnet_message.
		return ((ListFragment) net.getSupportFragmentManager().findFragmentByTag("carnet_message")).getListView();
	}

	Fragment tab(int id, String tag) throws InterruptedException {
		((RadioGroup) net.findViewById(id).getParent()).check(id);
		AppDriver.settle();
		return net.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void tabsShowOneFragmentAtATime() throws Exception {
		String[] tags = { "carnet_message", "carnet_nearby", "carnet_setting" };
		int[] ids = { R.id.carnet_tab_message, R.id.carnet_tab_nearby, R.id.carnet_tab_setting };
		// Tabs are visited from last to first, so every switch hides a fragment that was shown
		// before. After each switch, only the fragment with the same index may be visible.
		for (int i = 2; i >= 0; i--) {
			tab(ids[i], tags[i]);
			for (int j = 0; j < 3; j++)
				assertEquals(tags[j], i == j, net.getSupportFragmentManager().findFragmentByTag(tags[j]).isVisible());
		}
	}

	@Test
	public void timeMessagesListConversationsAndTheMarquee() throws Exception {
		String shown = shown();
		// The two stored messages show as the last message, 在吗, and a count line ending in ": 2".
		assertTrue(shown, shown.contains("天河店本周六免费检测空调") && shown.contains("在吗") && shown.contains(": 2\n"));
		receive("wangwu", "周末去从化吗");
		AppDriver.settle();
		assertTrue(shown().contains("wangwu"));

		// Clicking the marquee text opens its page in InsureWebActivity with the page address as
		// the url extra. The share button starts a chooser whose wrapped send intent is read back
		// from EXTRA_INTENT.
		net.findViewById(R.id.advertisement_text).performClick();
		AppDriver.settle();
		Intent page = shadowOf(net).getNextStartedActivity();
		assertEquals(InsureWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://example.com/carnet/aircon-check.html", page.getStringExtra("url"));
		net.findViewById(R.id.advertisement_share).performClick();
		Intent share = shadowOf(net).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://example.com/carnet/aircon-check.html"));

		// Newest first: wangwu, then lisi.
		conversations().getChildAt(1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppDriver.texts(menu.getWindow().getDecorView()).contains("lisi"));
		// Item 1 of the long-press menu deletes the conversation. All of that sender's rows go,
		// while the other sender's row stays.
		shadowOf(menu).clickOnItem(1);
		AppDriver.settle();
		assertEquals(0, rows("lisi"));
		assertEquals(1, rows("wangwu"));
		assertFalse(shown().contains("lisi"));
		// With no conversation left the no-data text shows, and a new one hides it.
		conversations().getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.settle();
		assertTrue(shown().contains("暂无消息"));
		receive("lisi", "到了");
		AppDriver.settle();
		assertFalse(shown(), shown().contains("暂无消息"));
	}

	@Test
	public void chatShowsThePartnersMessagesStoresWhatIsSentAndClearsTheBadge() throws Exception {
		// The unread badge on the home page is visible while the two messages are unread, and it
		// must be gone once the chat has opened.
		View badge = app.home().findViewById(R.id.main_im_message_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		ListView list = conversations();
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(net).getNextStartedActivity()).setup().get();
		AppDriver.settle();
		String shown = AppDriver.texts(chat.getWindow().getDecorView());
		assertTrue(shown, shown.contains("你好") && shown.contains("在吗"));
		assertEquals(View.GONE, badge.getVisibility());

		// Sending with an empty input is refused with a toast. A real send adds a third stored row
		// for that partner and shows the text in the chat.
		chat.onClickSend(null);
		assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
		AppDriver.type(chat, R.id.chat_input, "马上到");
		chat.onClickSend(null);
		AppDriver.settle();
		assertEquals(3, rows("lisi"));
		assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("马上到"));
	}

	@Test
	public void nearbyListsOwnersNearestFirstAndSearchesByName() throws Exception {
		tab(R.id.carnet_tab_nearby, "carnet_nearby");
		String shown = shown();
		// The positions of the names in the shown text prove the order: the nearest owner comes
		// first.
		assertTrue(shown, 0 < shown.indexOf("李四") && shown.indexOf("李四") < shown.indexOf("王五")
				&& shown.indexOf("王五") < shown.indexOf("赵六"));
		EditText search = (EditText) net.findViewById(R.id.nearby_search);
		search.setText("王");
		// The search runs on the IME search action, not on typing. An empty query brings everyone
		// back.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		shown = shown();
		assertTrue(shown, shown.contains("王五") && !shown.contains("李四"));
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		assertTrue(shown().contains("李四"));
	}

	@Test
	public void cardEditsTheNicknamePublishesTheCarAndClearsTheChats() throws Exception {
		View card = tab(R.id.carnet_tab_setting, "carnet_setting").getView();
		assertTrue(shown().contains("粤A12345") && shown().contains("zhangsan"));
		card.findViewById(R.id.user_nickname_relative).performClick();
		IntentForResult edit = shadowOf(net).getNextStartedActivityForResult();
		ModiftyNickNameActivity modify = Robolectric.buildActivity(ModiftyNickNameActivity.class, edit.intent).setup().get();
		AppDriver.type(modify, R.id.modify_text, " ");
		modify.onClickSave(null);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		AppDriver.type(modify, R.id.modify_text, "老张");
		modify.onClickSave(null);
		// The activity is paused before the result is delivered and resumed after it, as around a
		// returning activity. By the time it resumes, the new nickname must be shown.
		controller.pause();
		shadowOf(net).receiveResult(edit.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		controller.resume();
		assertTrue(shown().contains("老张"));

		// Switching public on opens a dialog for the info text. Confirming it must mark both the
		// server's car record and MyApplication's current car as public.
		card.findViewById(R.id.toogle_publiccar).performClick();
		ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_publicinfo).setText("顺路可搭车");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmdialog_positive).performClick();
		AppDriver.settle();
		JsonObject car = app.server.getStore().find("cars", "objId", "20001");
		assertEquals(1, car.get("ispublic").getAsInt());
		assertEquals("顺路可搭车", car.get("serviceTypeDesc").getAsString());
		assertEquals(1, MyApplication.getCurrentCar().ispublic);
		// A new card shows the public car as public, asking and sending nothing.
		int dialogs = ShadowDialog.getShownDialogs().size();
		net = Robolectric.buildActivity(CarNetMainActivity.class).setup().get();
		View shownCard = tab(R.id.carnet_tab_setting, "carnet_setting").getView();
		assertTrue(((android.widget.ToggleButton) shownCard.findViewById(R.id.toogle_publiccar)).isChecked());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(1, app.server.getStore().find("cars", "objId", "20001").get("ispublic").getAsInt());

		// The first card's view is still used for the clear button. Confirming deletes the stored
		// chat rows.
		card.findViewById(R.id.user_clear_info).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmdialog_positive).performClick();
		assertEquals(0, rows("lisi"));
	}

	@Test
	public void photoUploadSendsAShrunkCopyAndTheCardShowsIt() throws Exception {
		MainSettingFragment setting = (MainSettingFragment) tab(R.id.carnet_tab_setting, "carnet_setting");
		File photo = null;
		// There are two camera attempts. The first delivers RESULT_OK with nothing written. The
		// second writes a 1600×100 PNG to the EXTRA_OUTPUT path. Each attempt waits until the
		// fragment is no longer uploading.
		for (int attempt = 0; attempt < 2; attempt++) {
			setting.getView().findViewById(R.id.user_icon).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			IntentForResult camera = shadowOf(net).getNextStartedActivityForResult();
			photo = new File(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
			if (attempt == 1) { // the first time the camera wrote nothing
				photo.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(photo)) {
					Bitmap.createBitmap(1600, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			shadowOf(net).receiveResult(camera.intent, Activity.RESULT_OK, null);
			AppDriver.waitUntil(() -> !setting.uploading);
		}
		// The upload-failure toast is the latest one after both attempts, and the album still ends
		// up holding the second upload.
		assertEquals("照片上传失败", ShadowToast.getTextOfLatestToast());
		Card.Photo uploaded = CardManager.getInstance().getCard(net).getAlbum().get(0);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the sizes. The uploaded file is 1280 wide while the camera
		// file stays 1600, so the shrunk copy is a separate file and the original is left as
		// taken.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uploaded.url, bounds);
		assertEquals(1280, bounds.outWidth);
		BitmapFactory.decodeFile(photo.getPath(), bounds);
		assertEquals(1600, bounds.outWidth);
		// The setting card's photo grid adapter reports 2 entries once the photo is in the album.
		assertEquals(2, ((GridView) setting.getView().findViewById(R.id.user_icon_grid)).getAdapter().getCount());
	}

	@Test
	public void refusedOrFailedPublishingSetsTheToggleBackAndAsksNothingMore() throws Exception {
		ToggleButton toggle = tab(R.id.carnet_tab_setting, "carnet_setting").getView().findViewById(R.id.toogle_publiccar);
		// The record is changed while holding the store's lock, since the running server reads the
		// same store.
		synchronized (app.server.getStore()) {
			// Setting ownerUserId to "0" means the car is no longer the signed-in user's, so the
			// publish on the first pass is refused.
			app.server.getStore().find("cars", "objId", "20001").addProperty("ownerUserId", "0");
		}
		// Refused by the server, then not reached at all (nothing listens on port 1).
		for (String server : new String[] { "http://127.0.0.1:" + app.server.getPort(), "http://127.0.0.1:1" }) {
			MyApplication.useServer(server);
			toggle.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirmdialog_positive).performClick();
			// The count is taken after confirming, so the assert checks that neither a refusal nor
			// an unreachable server opens a further dialog, and that the toggle goes back to
			// unchecked.
			int dialogs = ShadowDialog.getShownDialogs().size();
			AppDriver.settle();
			assertFalse(server, toggle.isChecked());
			assertEquals(server, dialogs, ShadowDialog.getShownDialogs().size());
		}
	}

	/** The gallery as a media provider answers: the picked image's row, in the columns asked (all when none). */
	public static class Gallery extends ContentProvider {
		/**
		 * Path of the file to report as the picked image. It is static and set by the test before
		 * the provider is registered.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Without a projection, three fixed columns are returned. Each column gets the path
			// for DATA, "1" for _id and "picked" otherwise. There is always exactly one row,
			// whatever the uri or selection.
			String[] columns = projection != null ? projection : new String[] { "_id", "title", MediaStore.Images.Media.DATA };
			MatrixCursor cursor = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? path : "_id".equals(columns[i]) ? "1" : "picked";
			cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPickUploadsThePickedFile() throws Exception {
		MainSettingFragment setting = (MainSettingFragment) tab(R.id.carnet_tab_setting, "carnet_setting");
		File photo = new File(MyApplication.context.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = photo.getPath();
		// Registering under MediaStore.AUTHORITY makes the media content URI used below resolve to
		// Gallery.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		setting.getView().findViewById(R.id.user_icon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(net).getNextStartedActivityForResult();
		shadowOf(net).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		AppDriver.waitUntil(() -> !setting.uploading);
		java.util.List<Card.Photo> album = CardManager.getInstance().getCard(net).getAlbum();
		assertEquals(1, album.size());
		// Exactly one photo is in the album, and the uploaded file has the same length as the
		// picked 100×100 one.
		assertEquals(photo.length(), new File(album.get(0).url).length());
	}
}
