/*
 * Full-screen picture viewer. The caller passes an array of URLs under "show_pictures" and an
 * optional start index under "show_position". onCreate builds the image display options, gives the
 * URLs to a PictureAdapter on a pager, jumps to the start page and shows an "n/total" counter.
 * Page changes and the back and download clicks go to listener classes that receive this activity.
 * Those classes can reach its package-visible fields, such as currentPosition, currentNumText,
 * imageLoader and displayOptions.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tordalia.app.ui.base.BaseActivtiy;

public class ShowPicturesActivity extends BaseActivtiy {
    private String[] pictureUrls;
    private int startPosition;
    private ImageButton backButton;
    private ImageButton downloadButton;
    private ViewPager pager;
    private PictureAdapter pictureAdapter;
    /**
     * Starts equal to startPosition; it is package-visible so the listener classes in this package
     * can reach it.
     */
    int currentPosition;

    TextView currentNumText;

    DisplayImageOptions displayOptions;

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Stays 0 when no array is passed, in which case the counter reads "1/0".
     */
    int pictureCount = 0;

    public void bindListeners() {
        pager.setOnPageChangeListener(new PictureChangeListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        Bundle bundle = getIntent().getExtras();
        pictureUrls = bundle.getStringArray("show_pictures");
        if (pictureUrls != null) {
            pictureCount = pictureUrls.length;
        }
        // Defaults to 0 when absent and is not checked against the array length.
        startPosition = bundle.getInt("show_position", 0);
        currentPosition = startPosition;
        // Images with an empty URI show a placeholder and are cached on disc. They are subsampled
        // by a whole-number factor, decoded as RGB_565 (2 bytes per pixel) and faded in over 300
        // ms.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_for_empty_url).resetViewBeforeLoading().cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
        pager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageButton) findViewById(R.id.show_back_button);
        downloadButton = (ImageButton) findViewById(R.id.show_downLoad_button);
        currentNumText = (TextView) findViewById(R.id.show_current_num_text);
        pictureAdapter = new PictureAdapter(this, pictureUrls);
        pager.setAdapter(pictureAdapter);
        // Called after setAdapter so the pager has pages to move to.
        pager.setCurrentItem(startPosition);
        // The counter is 1-based: start index 2 of 5 pictures reads "3/5".
        currentNumText.setText((startPosition + 1) + "/" + pictureCount);
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) finishes the screen; repeats from
        // a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
