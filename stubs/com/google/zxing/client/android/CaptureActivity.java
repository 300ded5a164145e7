// Stand-in for the barcode scanner screen (the camera scanner activity of the zxing client); not the real library.
// A camera device is not rebuilt: this screen scans nothing. It hands back the code its starting
// intent carries under SCAN_RESULT (a test or caller passes it) as RESULT_OK with the extra
// SCAN_RESULT, the one callers read; without one it returns RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	/** The extra of the starting intent that carries the code to return, and of the result. */
	public static final String SCAN_RESULT = "SCAN_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra(SCAN_RESULT);
		if (code == null) {
			setResult(RESULT_CANCELED);
		} else {
			// Only SCAN_RESULT is returned, where the zxing scanner also puts the barcode format
			// under SCAN_RESULT_FORMAT.
			setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, code));
		}
		finish();
	}
}
