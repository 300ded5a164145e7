/*
 * Read only by SlidingPanelAnimation.create, which turns it into the sign of the closed offset.
 */
package com.tordalia.oxygen.xthird.slidingpanel;

/**
 * How a SlidingPanel's content moves when it opens: OUT slides it out from under the handle,
 * away from it; IN slides it in from the far side, towards the handle. Closing runs backwards.
 */
public enum SlidingPanelDirection {
	IN, OUT
}
