/*
 * The two HTTP methods with which a request can be sent.
 */
package com.tordalia.app.net;

public enum RequestMode {
	GET, POST
}
