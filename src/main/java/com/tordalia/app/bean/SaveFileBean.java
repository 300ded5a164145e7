/*
 * Holds the upload reply, a single fileUrl inside Detail.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to saveFile: where the server stored the uploaded file.
 */
public class SaveFileBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String fileUrl;
	}

}
