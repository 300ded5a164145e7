// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonObject;

/**
 * One backend command ("cmd"). A handler reads its params from the request, works on the in-memory
 * data and returns the reply, built with {@link BackendServer#ok}. A failure the app should show is
 * thrown as a {@link CommandException}. The server runs handlers one at a time (synchronized on the
 * store), so a handler may read and change the data freely.
 */
public interface Command {
	JsonObject handle(Request request, Store store) throws CommandException;
}
