/*
 * Opens the web page activity with a fixed title and the marquee detail URL; the message fragment
 * posts it to the marquee view when the marquee is clicked.
 */
package com.tordalia.client.ui.fragment;

import android.content.Intent;

import com.tordalia.app.ui.activity.box.InsureWebActivity;

class MarqueeDetailRunnable implements Runnable {
    final MainTimeMessageFragment fragment;

    MarqueeDetailRunnable(MainTimeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), InsureWebActivity.class);
        intent.putExtra("title", "详细信息");
        intent.putExtra("url", fragment.marqueeInfo.detail.marqueeUrl);
        fragment.startActivity(intent);
    }
}
