// Stand-in for the location SDK's client options (obfuscated name k); not the real library.
package com.baidu.location;

/**
 * Options given to the client with {@link e#a(k)}. The stand-in keeps them but reports the same
 * set location whatever they say (it has no device to configure).
 */
public final class k {

	private boolean flagA;
	private boolean flagB;
	private String coordinateType;
	private String addressType;
	private String serviceName;
	private int intervalMillis;
	private int priority;

	public k() {
	}

	/** A switch the app turns on (true). */
	public void a(boolean value) {
		flagA = value;
	}

	/** Another switch the app turns on (true). */
	public void b(boolean value) {
		flagB = value;
	}

	/** Coordinate type, e.g. "gcj02" or "bd09ll". */
	public void a(String type) {
		coordinateType = type;
	}

	/** Address type, e.g. "all". */
	public void b(String type) {
		addressType = type;
	}

	/** Service name. */
	public void c(String name) {
		serviceName = name;
	}

	/** Reporting interval in milliseconds (0: once). */
	public void a(int millis) {
		intervalMillis = millis;
	}

	/** Priority. */
	public void b(int value) {
		priority = value;
	}

}
