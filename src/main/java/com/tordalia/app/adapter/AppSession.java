package com.tordalia.app.adapter;

/**
 * Keys under which screens hand objects to each other through MyApplication's data store
 * (putData / getCachedObject).
 */
public class AppSession {
	/** The session object of the sell-a-car screens. */
	public static final String KEY = "appSession";
	/** The bind info CarBindActivity hands to CarAddActivity. */
	public static final String BIND_KEY = "bindInfo";
}
