/*
 * Full-screen viewer that reads the URL array and the picture number from its Intent. It shows a
 * counter such as "3/5" and loads the chosen URL with Universal Image Loader.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Shows one picture of a news item full size. IMAGES holds the item's picture URLs and IMG_POSTION
 * the one-based number of the picture to show; a tap on the picture closes the screen.
 */
public class ShowImageActivity extends BaseActivtiy {
	public static final String IMAGES = "images";
	public static final String IMG_POSTION = "img_postion";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image);
		String[] urls = getIntent().getStringArrayExtra(IMAGES);
		int count = urls == null ? 0 : urls.length;
		// One-based number in, zero-based index out, kept inside the array.
		int index = Math.max(0, Math.min(getIntent().getIntExtra(IMG_POSTION, 1) - 1, count - 1));

		ImageView imageView = (ImageView) findViewById(R.id.show_image);
		TextView numberText = (TextView) findViewById(R.id.show_image_num);
		numberText.setText(count == 0 ? "0/0" : (index + 1) + "/" + count);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_for_empty_url).resetViewBeforeLoading().cacheOnDisc().build();
		// No URLs means a null URI, which shows the empty-URL drawable. resetViewBeforeLoading
		// clears the view before loading.
		ImageLoader.getInstance().displayImage(count == 0 ? null : urls[index], imageView, options);
	}
}
