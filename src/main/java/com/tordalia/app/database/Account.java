/*
 * Immutable pair of a username and password, the shape in which CarManager saves and returns one
 * stored account.
 */
package com.tordalia.app.database;

/**
 * 保存在本地的登录账号
 */
public class Account {

	private final String username;
	private final String password;

	public Account(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
