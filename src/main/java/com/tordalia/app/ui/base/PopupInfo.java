package com.tordalia.app.ui.base;

/**
 * Plain data for a map popup, read by BasePoiMapActivity.fillPopup, where an empty contracter or
 * address hides its row.
 */
public class PopupInfo {
    public String name;
    public String tele;
    public String contracter;
    public String address;
}
