/*
 * Mutable public fields, filled on the request side and read in OFNetHandler's callbacks; which of
 * them are set depends on how the request ended.
 */
package com.tordalia.app.net;

/**
 * What a request hands back to its handler: the request's name (threadName), the caller's tag
 * (object), and either the parsed bean, the raw reply with its unpacked ResultJson, or the error text.
 */
public class OFNetMessage {
	public String threadName;
	public Object object;
	public Class<?> beanType;
	public OFBaseBean responsebean;
	public String results;
	public ResultJson rjson;
	public String errors;
}
