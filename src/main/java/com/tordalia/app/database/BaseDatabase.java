/*
 * Abstract base for one SQLite database: subclasses supply the log tag, name, version and
 * create/upgrade SQL through abstract methods, open builds a DatabaseHelper from this instance and
 * keeps its writable database, and close releases both. Opening with an Activity also lets
 * manageCursor tie cursors to that Activity's lifecycle.
 */
package com.tordalia.app.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseDatabase {
	
	/**
	 * 管理数据库SQL语句的创建和升级
	 */
	protected DatabaseHelper dbHelper = null;
	
	/**
	 * 定义操作数据库的对象
	 */
	protected SQLiteDatabase database = null;

	/**
	 * 定义启动数据库上下文的Activity
	 */
	protected Activity activity = null;

	/**
	 * 返回LogCat的标签
	 */
	protected abstract String getTag();
	
	/**
	 * 返回数据库名
	 */
	protected abstract String getDatabaseName();
	
	/**
	 * 返回数据库版本
	 */
	protected abstract int getDatabaseVersion();
	
	/**
	 * 创建数据库表的SQL语句
	 */
	protected abstract String[] getCreateSql();
	
	/**
	 * 升级数据库表的SQL语句
	 */
	protected abstract String[] getUpgradeSql(); 
	
	/**
	 * 打开数据库
	 */
	public void open(Activity act) {
		Log.i(getTag(), "Open database '" + getDatabaseName() + "' with Activiy");
		this.activity = act;
		this.dbHelper = new DatabaseHelper(this, act);
		this.database = dbHelper.getWritableDatabase();
	}

	/**
	 * 打开数据库
	 */
	public void open(Context c) {
		// Leaves activity unchanged, so if only this overload was used, manageCursor does nothing.
		Log.i(getTag(), "Open database '" + getDatabaseName() + "' with Context");
		this.dbHelper = new DatabaseHelper(this, c);
		this.database = dbHelper.getWritableDatabase();
	}

	/**
	 * 管理Cursor的生命周期
	 */
	protected void manageCursor(Cursor cursor) {
		// Without an Activity the cursor is not managed and the caller has to close it.
		if (activity != null) {
			activity.startManagingCursor(cursor);
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// dbHelper is null until one of the open methods runs, so close before open does nothing.
		if (dbHelper != null) {
			Log.i(getTag(), "Close database '" + getDatabaseName() + "'");
			this.dbHelper.close();
			this.database.close();
		}
	}
}
