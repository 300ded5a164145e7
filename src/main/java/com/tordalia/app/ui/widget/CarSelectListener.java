package com.tordalia.app.ui.widget;

/** The same listener as OnCarSelectedListener, under the name OFActionBar.setCarSelectListener takes. */
public interface CarSelectListener extends OnCarSelectedListener {
}
