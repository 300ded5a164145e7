/*
 * Row record for ModelDialog, whose ArrayAdapter shows each row through toString.
 */
package com.tordalia.app.ui.dialog;

/**
 * One row of a ModelDialog: a model (series) of the chosen brand.
 */
public class ModelInfo {
	public String id;
	public String name;
	/**
	 * The model's displacements as the server lists them, e.g. "1.6L/2.0T"; DisplacementDialog
	 * offers them. Empty when the server has none, and the screen then asks for free input.
	 */
	public String displacementType;

	@Override
	public String toString() {
		// ArrayAdapter takes the row text from toString, so a missing name shows an empty row
		// instead of "null".
		return name == null ? "" : name;
	}
}
