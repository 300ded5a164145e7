/*
 * A single-method callback that carries one string back to the caller.
 */
package com.tordalia.oxygen.callback;

/** Receives one string result, e.g. the date a Locator picker returns. */
public interface StringCallback {
	public void onResult(String result);
}
