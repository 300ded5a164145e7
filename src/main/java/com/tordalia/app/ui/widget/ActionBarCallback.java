package com.tordalia.app.ui.widget;

/**
 * Marks an activity that takes the action bar's callback: BaseActivtiy enables it on resume for
 * screens that implement this interface.
 */
public interface ActionBarCallback {
}
