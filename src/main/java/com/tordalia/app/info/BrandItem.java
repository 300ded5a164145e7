/*
 * Plain holder for one brand row of the catalogue list, filled field by field.
 */
package com.tordalia.app.info;

/**
 * One brand of the catalogue's brand list; sortTag is its index letter ("#" when it has none).
 */
public class BrandItem {
	public String id;
	public String name;
	public String logoUrl;
	public String sortTag;
}
