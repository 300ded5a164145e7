/*
 * One-method callback carrying the ModelInfo chosen in a model list.
 */
package com.tordalia.app.ui.dialog;

/**
 * Called with the tapped model just before ModelDialog dismisses itself.
 */
public interface StylePickListener {
	void onModelSelected(ModelInfo model);
}
