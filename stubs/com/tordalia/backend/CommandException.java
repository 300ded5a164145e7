// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

/** A failed command: the non-zero result code and the resultNote the app shows. */
public class CommandException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int result;

	public CommandException(int result, String resultNote) {
		super(resultNote);
		this.result = result;
	}

	/** A business failure (wrong password, unknown user, ...). */
	public static CommandException failed(String resultNote) {
		return new CommandException(BackendServer.RESULT_FAILED, resultNote);
	}

	/** A missing or malformed param, named in the note. */
	public static CommandException badParam(String name) {
		return new CommandException(BackendServer.RESULT_BAD_PARAM, "参数错误: " + name);
	}

	public int getResult() {
		return result;
	}

	public String getResultNote() {
		return getMessage();
	}
}
