/*
 * Starts ChatActivity with the account name as the intent's data URI and the nick name as the
 * EXTRA_NAME extra.
 */
package com.tordalia.client.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordalia.client.ui.chat.ChatActivity;

/**
 * Opens car-net chats.
 */
public class ChatUtils {

	/** Opens the chat with the user of that account name, titled with his nick name. */
	public static void startChat(Context context, String userName, String nickName) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.setData(Uri.parse(userName));
		intent.putExtra(ChatActivity.EXTRA_NAME, nickName);
		context.startActivity(intent);
	}
}
