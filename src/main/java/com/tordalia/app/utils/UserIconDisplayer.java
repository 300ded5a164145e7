/*
 * A Universal Image Loader display step that shows a round copy instead of the loaded bitmap. The
 * copy is a new square ARGB bitmap whose side is the shorter side, with a circle painted from the
 * original through a shader.
 */
package com.tordalia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Shows a user's picture as a round icon: the centre square of the bitmap, cut to a circle.
 */
public class UserIconDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageView view) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// A bitmap with a zero-length side cannot be cut, so it is shown unchanged.
		if (size <= 0) {
			view.setImageBitmap(bitmap);
			return;
		}
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Moves the bitmap so that its centre square lies under the circle.
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Example: a 300x200 bitmap gives size 200 and a shift of -50 px across and 0 down, so
		// columns 50 to 250 fill the circle.
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// Anti-aliasing smooths the edge; the corners outside the circle stay transparent in the
		// ARGB_8888 bitmap.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		view.setImageBitmap(round);
	}
}
