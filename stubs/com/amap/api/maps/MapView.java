// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map view layouts hold. It draws no tiles: a plain background, the lines, each marker as a
 * small image child at its point, the my-location dot, and the open info window as a child above
 * its marker. Tapping a marker, its info window or the map, and dragging the map, reach AMap's
 * listeners. The map counts as loaded at the first layout with a size.
 */
public class MapView extends FrameLayout implements Marker.Host {

	private final AMap map = new AMap(this);
	private final Map<Marker, View> markerViews = new LinkedHashMap<Marker, View>();
	private Marker shownMarker;
	private View infoWindow;
	private View myLocationDot;
	private boolean loaded;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(0xFFF2EFE9);
		linePaint.setStyle(Paint.Style.STROKE);
		myLocationDot = new View(getContext());
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xFF2196F3);
		myLocationDot.setBackground(dot);
		myLocationDot.setVisibility(GONE);
		int size = dp(14);
		addView(myLocationDot, new LayoutParams(size, size));
	}

	/**
	 * Hands back the map at once, where the SDK's MapView must first be given onCreate(Bundle) by
	 * its activity or fragment before its map is usable.
	 */
	public AMap getMap() {
		return map;
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	// ---- markers and the info window (Marker.Host)

	void addMarkerView(final Marker marker) {
		View v;
		if (marker.getIcon() != null) {
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(marker.getIcon());
			v = iv;
		} else {
			v = new View(getContext());
			v.setBackgroundColor(Color.RED);
			v.setLayoutParams(new LayoutParams(dp(12), dp(12)));
		}
		v.setContentDescription(marker.getTitle());
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				map.markerTapped(marker);
			}
		});
		markerViews.put(marker, v);
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		addView(v, lp != null ? new LayoutParams(lp) : new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		if (infoWindow != null)
			infoWindow.bringToFront();
	}

	@Override
	public void removeMarker(Marker marker) {
		hideInfoWindow(marker);
		View v = markerViews.remove(marker);
		if (v != null)
			removeView(v);
		map.markers.remove(marker);
	}

	@Override
	public void showInfoWindow(final Marker marker) {
		if (!markerViews.containsKey(marker))
			return;
		if (shownMarker != null)
			hideInfoWindow(shownMarker);
		AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		View content = adapter != null ? adapter.getInfoWindow(marker) : null;
		boolean framed = false;
		if (content == null && adapter != null) {
			content = adapter.getInfoContents(marker);
			framed = true;
		}
		if (content == null && marker.getTitle() != null) {
			TextView text = new TextView(getContext());
			text.setTextColor(Color.BLACK);
			text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
			content = text;
			framed = true;
		}
		if (content == null)
			return;
		// An adapter may hand back the same view for every marker.
		if (content.getParent() instanceof ViewGroup)
			((ViewGroup) content.getParent()).removeView(content);
		FrameLayout box = new FrameLayout(getContext());
		if (framed) {
			box.setBackgroundColor(Color.WHITE);
			box.setPadding(dp(8), dp(6), dp(8), dp(6));
		}
		box.addView(content);
		box.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				map.infoWindowTapped(marker);
			}
		});
		infoWindow = box;
		shownMarker = marker;
		addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void hideInfoWindow(Marker marker) {
		if (marker != shownMarker || infoWindow == null)
			return;
		((ViewGroup) infoWindow).removeAllViews();
		removeView(infoWindow);
		infoWindow = null;
		shownMarker = null;
	}

	@Override
	public boolean isInfoWindowShown(Marker marker) {
		return marker == shownMarker && infoWindow != null;
	}

	// ---- projection

	/** Screen point (pixels from the view's top left) of a position, for the current camera. */
	public float[] toScreen(LatLng p) {
		float z = map.getCameraPosition().zoom;
		LatLng c = map.getCameraPosition().target;
		return new float[] { (float) (AMap.worldX(p.longitude, z) - AMap.worldX(c.longitude, z) + getWidth() / 2.0),
				(float) (AMap.worldY(p.latitude, z) - AMap.worldY(c.latitude, z) + getHeight() / 2.0) };
	}

	LatLng fromScreen(float x, float y, int width, int height) {
		float z = map.getCameraPosition().zoom;
		LatLng c = map.getCameraPosition().target;
		double wx = AMap.worldX(c.longitude, z) + x - width / 2.0;
		double wy = AMap.worldY(c.latitude, z) + y - height / 2.0;
		return new LatLng(AMap.latitudeAt(wy, z), AMap.longitudeAt(wx, z));
	}

	// ---- layout and drawing

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getWidth() == 0)
			return;
		if (!loaded) {
			loaded = true;
			map.applyPendingUpdate();
			post(new Runnable() {
				@Override
				public void run() {
					map.mapLoaded();
				}
			});
		}
		// Each marker's image stands with its bottom centre on its point.
		for (Map.Entry<Marker, View> e : markerViews.entrySet()) {
			View v = e.getValue();
			float[] p = toScreen(e.getKey().getPosition());
			int x = (int) p[0] - v.getMeasuredWidth() / 2, y = (int) p[1] - v.getMeasuredHeight();
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
		Location loc = map.getMyLocation();
		if (map.isMyLocationEnabled() && loc != null) {
			myLocationDot.setVisibility(VISIBLE);
			float[] p = toScreen(new LatLng(loc.getLatitude(), loc.getLongitude()));
			int w = myLocationDot.getMeasuredWidth(), h = myLocationDot.getMeasuredHeight();
			myLocationDot.layout((int) p[0] - w / 2, (int) p[1] - h / 2, (int) p[0] + w / 2, (int) p[1] + h / 2);
		} else if (myLocationDot.getVisibility() != GONE) {
			myLocationDot.setVisibility(GONE);
		}
		if (infoWindow != null) {
			View anchor = markerViews.get(shownMarker);
			int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
			int x = (anchor.getLeft() + anchor.getRight()) / 2 - w / 2, y = anchor.getTop() - h;
			infoWindow.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (PolylineOptions line : map.polylines) {
			if (line.getPoints().size() < 2)
				continue;
			Path path = new Path();
			for (int i = 0; i < line.getPoints().size(); i++) {
				float[] p = toScreen(line.getPoints().get(i));
				if (i == 0)
					path.moveTo(p[0], p[1]);
				else
					path.lineTo(p[0], p[1]);
			}
			linePaint.setColor(line.getColor());
			linePaint.setStrokeWidth(line.getWidth());
			canvas.drawPath(path, linePaint);
		}
		super.dispatchDraw(canvas);
	}

	// ---- touch: a tap is a map click, a drag moves the camera

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one pointer is tracked, so a second finger gives no pinch zoom or rotation. A drag
		// also stops dead on release with no fling, unlike the SDK's map gestures.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop)
				dragging = true;
			if (dragging) {
				LatLng target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f
						- (event.getY() - lastY), getWidth(), getHeight());
				map.setCamera(new com.amap.api.maps.model.CameraPosition(target, map.getCameraPosition().zoom), false);
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging)
				map.setCamera(map.getCameraPosition(), true);
			else
				map.mapTapped(fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
