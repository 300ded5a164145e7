/*
 * Base type that reply beans extend; result starts at -1, so a bean whose result is never filled
 * in does not equal 0.
 */
package com.tordalia.app.net;

/**
 * Common part of every reply bean: result is 0 on success, resultNote is the server's message; list
 * replies also give their page (from 0) and page count.
 */
public class OFBaseBean {
	public int result = -1;
	public String resultNote;
	public int pageNo;
	public int pages;
}
