package com.tordalia.app.net;

/**
 * Common part of every reply bean: result is 0 on success, resultNote is the server's message.
 */
public class OFBaseBean {
	public int result = -1;
	public String resultNote;
}
