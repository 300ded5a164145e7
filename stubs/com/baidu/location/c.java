// Stand-in for the location SDK's listener interface (obfuscated name c); not the real library.
package com.baidu.location;

/** Registered with {@link e#b(c)}; called on the UI thread. */
public interface c {

	/** A location was received. */
	void a(a location);

	/** The second callback the app's listeners implement; this stand-in never calls it. */
	void b(a location);
}
