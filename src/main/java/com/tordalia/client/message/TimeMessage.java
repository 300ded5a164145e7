/*
 * Immutable row of the conversation list: TimeMessageLoader fills every field once from
 * ChatProvider and the getters only read them back, so a changed conversation means a new instance
 * from the next load.
 */
package com.tordalia.client.message;

/**
 * One conversation in the time-message list: the other party (jid and the name shown for it), its
 * latest message and when it was sent, whether this device sent it, and how many received
 * messages are still unread.
 */
public class TimeMessage {

	private final String jid;
	private final String name;
	private final String message;
	private final long date;
	private final boolean fromMe;
	/**
	 * Zero when all received messages are read; messages this device sent never add to it.
	 */
	private final int unreadCount;

	public TimeMessage(String jid, String name, String message, long date, boolean fromMe, int unreadCount) {
		this.jid = jid;
		this.name = name;
		this.message = message;
		this.date = date;
		this.fromMe = fromMe;
		this.unreadCount = unreadCount;
	}

	public String getJid() {
		return jid;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	/** Time of the latest message, ms since 1970. */
	public long getDate() {
		return date;
	}

	public boolean isFromMe() {
		return fromMe;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
