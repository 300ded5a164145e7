/*
 * Named collection of map markers plus an ordered list of MarkerListener entries used as track
 * points, with display settings for title, snippet, visibility and start/end icons. Both
 * collections are reached through synchronized methods, and clear empties them together.
 */
package com.tordalia.app.map;

import com.apai.xfinder4personal.cxtx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerLayer {
	/**
	 * Keyed by marker name; a repeated name replaces the earlier item.
	 */
	private Map<String, MarkerItem> items = new HashMap<String, MarkerItem>();
	private List<MarkerListener> listeners = new ArrayList<MarkerListener>();
	private boolean visible;
	private String title;
	private String snippet;
	private boolean clickable;
	/**
	 * Default drawables for the first and last track points; no method here changes them.
	 */
	private int startIcon =R.drawable.cxz_location_icon_location_first;
	private int endIcon = R.drawable.cxz_location_icon_location_end;
	private String startTime;
	private String endTime;

	public synchronized MarkerItem getItem(String name) {
		return items.get(name);
	}

	public synchronized void addListener(MarkerListener l) {
		listeners.add(l);
	}

	/**
	 * Track points are kept in the listener list.
	 */
	public void addPoint(MarkerListener point) {
		addListener(point);
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public synchronized void putItem(String name, MarkerItem mi) {
		// addMarker and addItem both delegate here, so they share this rule; a HashMap would
		// otherwise accept a null key.
		if (name == null)
			throw new IllegalArgumentException("name can't be null");

		items.put(name, mi);
	}

	public void addMarker(String name, MarkerItem mi) {
		putItem(name, mi);
	}

	public void addItem(String name, MarkerItem mi) {
		putItem(name, mi);
	}

	public void setVisible(boolean v) {
		this.visible = v;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it alter the layer.
	 */
	public synchronized Map<String, MarkerItem> getItems() {
		return items;
	}

	public void setSnippet(String s) {
		this.snippet = s;

	}

	public synchronized List<MarkerListener> getListeners() {
		return listeners;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public int getStartIcon() {
		return startIcon;
	}

	public int getEndIcon() {
		return endIcon;
	}

	public synchronized void clear() {
		items.clear();
		listeners.clear();
	}
}
