/*
 * Passes each content change notification on to the message fragment, which restarts its loader;
 * the Handler made here delivers the calls on the constructing thread's looper.
 */
package com.tordalia.client.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

class ChatDataObserver extends ContentObserver {
    final MainTimeMessageFragment fragment;

    public ChatDataObserver(MainTimeMessageFragment fragment) {
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.reloadMessages();
    }
}
