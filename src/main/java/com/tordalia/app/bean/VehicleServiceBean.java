/*
 * Adds no fields to OFBaseBean; only the nested Attr pairs an attribute name with its value as
 * text.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * A vehicle service's settings; each Attr is one named value, such as the speed limit.
 */
public class VehicleServiceBean extends OFBaseBean {

	public static class Attr {
		public String attributeName;
		public String attributeValue;
	}
}
