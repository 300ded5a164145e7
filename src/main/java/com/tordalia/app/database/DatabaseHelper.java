/*
 * The database file name and version come from the BaseDatabase at construction. Android calls
 * onCreate for a missing file and onUpgrade for an older version, and each runs that
 * BaseDatabase's statements in array order.
 */
package com.tordalia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 按BaseDatabase给出的库名、版本和SQL语句创建和升级数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final BaseDatabase base;

	public DatabaseHelper(BaseDatabase base, Context context) {
		super(context, base.getDatabaseName(), null, base.getDatabaseVersion());
		this.base = base;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(base.getTag(), "Create database '" + base.getDatabaseName() + "'");
		for (String sql : base.getCreateSql()) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(base.getTag(), "Upgrade database '" + base.getDatabaseName() + "' from " + oldVersion + " to " + newVersion);
		// The same statements run whatever oldVersion is, so they must suit every older version.
		for (String sql : base.getUpgradeSql()) {
			db.execSQL(sql);
		}
	}
}
