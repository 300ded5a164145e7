/*
 * Shares the marquee text and its URL, joined by a newline, through the app's share helper under
 * the share title, reading the marquee info the message fragment received.
 */
package com.tordalia.client.ui.fragment;

import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.utils.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final MainTimeMessageFragment fragment;

    ShareClickListener(MainTimeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.share(fragment.getActivity(), fragment.getString(R.string.share), null, fragment.marqueeInfo.detail.marqueeContent + "\n"
                + fragment.marqueeInfo.detail.marqueeUrl);
    }
}
