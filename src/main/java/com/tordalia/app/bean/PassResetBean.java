/*
 * Holds the password reset reply, whose single field is the message text shown to the user.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of userPasswordReset: detail.msg is the text FindPassActivity shows (where the new password
 * went).
 */
public class PassResetBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String msg;
	}
}
