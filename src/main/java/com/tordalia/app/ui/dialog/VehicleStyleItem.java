/*
 * One selectable vehicle style: id, name, formatted displacement and transmission type, tied to
 * its dialog.
 */
package com.tordalia.app.ui.dialog;

public class VehicleStyleItem {
	public String styleId;
	public String styleName;
	public String displacement;
	public String transmissionType;
	final VehicleStyleDialog owner;
	
	public VehicleStyleItem(VehicleStyleDialog owner) {
		this.owner=owner;
	}
}
