/*
 * Holds the cmsDeptScope reply, whose only field, carsOnsaleScope, is a code kept as text, so
 * callers compare strings rather than numbers.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cmsDeptScope: what a carrier department offers in its brand news and activities.
 */
public class CmsDeptScopeBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		/** Scope of the cars on sale; "2" means the brand search is not offered. */
		public String carsOnsaleScope;
	}

}
