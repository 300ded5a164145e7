/*
 * Builds a new popup each call, holding a padded white-on-dark TextView, and drops it below the
 * anchor view. Nothing keeps a reference to it, so it stays up until the user touches outside it.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在控件下方弹出的文字提示, 点击提示外的地方关闭
 */
public class TipWindow {

	/**
	 * 在anchor下方显示text; text为空时不显示
	 */
	public static void show(View anchor, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Context context = anchor.getContext();
		// 8 dp in pixels, truncated by the cast: on a screen of density 2.0 this is 16 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(0xCC333333);
		textView.setPadding(padding, padding, padding, padding);

		PopupWindow window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is set together with outside-touchable so that a touch outside dismisses
		// the popup; without a background some platform versions ignore outside touches.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}
}
