// Stand-in for Universal Image Loader's rounded-corner displayer; not the real library.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap with its corners rounded by the given radius in pixels. A radius of 0
 * (the value every caller passes) shows the bitmap as it is.
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

	private final int cornerRadiusPixels;

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		this.cornerRadiusPixels = cornerRadiusPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageView view) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (cornerRadiusPixels <= 0 || width <= 0 || height <= 0) {
			view.setImageBitmap(bitmap);
			return;
		}
		// Rounds a same-size bitmap copy, so the radius is in bitmap pixels and scales with the
		// view, unlike the library's RoundedDrawable.
		Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadiusPixels, cornerRadiusPixels, paint);
		view.setImageBitmap(rounded);
	}
}
