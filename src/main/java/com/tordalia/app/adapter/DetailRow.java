/*
 * Holds one label and value for DetailRowAdapter, plus a reference to that adapter.
 */
package com.tordalia.app.adapter;

/**
 * One labelled row of a DetailRowAdapter table: the label (text) and its value.
 */
public class DetailRow {
	final DetailRowAdapter adapter;
	public String text;
	public String value;

	public DetailRow(DetailRowAdapter adapter) {
		this.adapter = adapter;
	}
}
