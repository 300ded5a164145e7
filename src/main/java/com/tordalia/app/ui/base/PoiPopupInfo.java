/*
 * Plain holder with public fields; each stays null until the caller fills it.
 */
package com.tordalia.app.ui.base;

/**
 * Marker data for BasePoiAMapFragment popups: a place's name, phone and address.
 */
public class PoiPopupInfo {
	public String name;
	public String tele;
	public String address;
}
