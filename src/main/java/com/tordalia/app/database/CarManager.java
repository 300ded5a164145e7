/*
 * Keeps the accounts signed in on this device in one SQLite table keyed by username.
 * DatabaseHelper reads the name, version and SQL given here to create the table. The save, list
 * and delete methods then run on the inherited database field.
 */
package com.tordalia.app.database;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 账号管理: 登录过的账号和密码保存在本地数据库, 用于切换账号
 */
public class CarManager extends BaseDatabase {

	private static final String TABLE = "account";

	@Override
	protected String getTag() {
		return "CarManager";
	}

	@Override
	protected String getDatabaseName() {
		return "carmanager.db";
	}

	@Override
	protected int getDatabaseVersion() {
		return 1;
	}

	@Override
	protected String[] getCreateSql() {
		// username is the primary key, so there is at most one row per username; saveAccount's
		// replace relies on this.
		return new String[] { "CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, password TEXT)" };
	}

	@Override
	protected String[] getUpgradeSql() {
		// Version 1 has nothing to upgrade, so onUpgrade runs no statements.
		return new String[0];
	}

	/**
	 * 保存账号; 同名账号已存在时更新它的密码
	 */
	public void saveAccount(Account account) {
		// A clash on username deletes the old row and inserts a new one, so re-saving updates the
		// password and moves the account to the end of getAccounts' order.
		database.execSQL("INSERT OR REPLACE INTO " + TABLE + " (username, password) VALUES (?, ?)",
				new Object[] { account.getUsername(), account.getPassword() });
	}

	/**
	 * 所有保存的账号, 按保存顺序
	 */
	public ArrayList<Account> getAccounts() {
		ArrayList<Account> accounts = new ArrayList<Account>();
		// Ordering by the implicit rowid gives insertion order; the finally block closes the
		// cursor even if reading a row throws.
		Cursor cursor = database.rawQuery("SELECT username, password FROM " + TABLE + " ORDER BY rowid", null);
		try {
			while (cursor.moveToNext()) {
				accounts.add(new Account(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return accounts;
	}

	/**
	 * 删除保存的账号
	 */
	public void deleteAccount(String username) {
		// Deleting a username that is not stored changes nothing.
		database.execSQL("DELETE FROM " + TABLE + " WHERE username = ?", new Object[] { username });
	}
}
