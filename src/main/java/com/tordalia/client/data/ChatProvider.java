/*
 * A ContentProvider over one SQLite table, created by the nested ChatDatabase helper. UriMatcher
 * maps the table URI and table/# to codes. where() turns an id URI into an _id condition ANDed
 * with the caller's selection; query, update and delete all go through it, while insert accepts
 * only the table URI. Every write notifies CONTENT_URI, and each query cursor registers for
 * changes at the URI it was asked for.
 */
package com.tordalia.client.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The car net's chat messages on this device, one row per message: the signed-in account (user),
 * the other party (jid), whether this device sent it (from_me, 1/0), whether it was read (read,
 * 1/0), its text, time (date, ms) and packet id (pid). CONTENT_URI is the whole table,
 * CONTENT_URI/id one message; observers of CONTENT_URI hear of every change.
 */
public class ChatProvider extends ContentProvider {

	public static final String AUTHORITY = "com.tordalia.client.chat";
	public static final String TABLE = "chats";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

	public static final String _ID = "_id";
	public static final String USER = "user";
	public static final String JID = "jid";
	public static final String FROM_ME = "from_me";
	public static final String READ = "read";
	public static final String MESSAGE = "message";
	public static final String DATE = "date";
	public static final String PID = "pid";

	private static final int MESSAGES = 1;
	private static final int MESSAGE_ID = 2;
	/**
	 * NO_MATCH as the root's code means a URI other than the two added below matches nothing.
	 * where and insert then throw IllegalArgumentException.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, TABLE, MESSAGES);
		MATCHER.addURI(AUTHORITY, TABLE + "/#", MESSAGE_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Only builds the helper. The database file is opened, and the table created, at the first
		// getReadableDatabase or getWritableDatabase call.
		helper = new ChatDatabase(getContext());
		return true;
	}

	/** The selection, narrowed to one row for an id URI. */
	private static String where(Uri uri, String selection) {
		switch (MATCHER.match(uri)) {
		case MESSAGES:
			return selection;
		case MESSAGE_ID:
			// Example: .../chats/7 with selection "read = 0" gives "_id = 7 AND (read = 0)". The
			// parentheses keep an OR in the caller's selection from escaping the id condition.
			String byId = _ID + " = " + ContentUris.parseId(uri);
			return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), selectionArgs, null,
				null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Id URIs get the item type. Every other URI, including unmatched ones, gets the directory
		// type rather than an error.
		return MATCHER.match(uri) == MESSAGE_ID ? "vnd.android.cursor.item/vnd.tordalia.chat"
				: "vnd.android.cursor.dir/vnd.tordalia.chat";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != MESSAGES)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// Copies the values so DATE can be added without changing the caller's object. Null values
		// still insert a row of defaults.
		ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
		// A missing date is stamped with the current time in milliseconds. A date the caller
		// supplied is kept as given, even if it is null.
		if (!row.containsKey(DATE))
			row.put(DATE, System.currentTimeMillis());
		long id = helper.getWritableDatabase().insert(TABLE, null, row);
		// SQLiteDatabase.insert returns -1 on failure. In that case no notification is sent and
		// null is returned.
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), selectionArgs);
		// Observers are notified even when no row matched and the count is 0.
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return count;
	}

	private static class ChatDatabase extends SQLiteOpenHelper {

		ChatDatabase(Context context) {
			// Database file "chat.db" at version 1. Raising the number makes the platform call
			// onUpgrade with the old and new numbers.
			super(context, "chat.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps ids of deleted rows from being reused. from_me and read default
			// to 0 when an insert leaves them out.
			db.execSQL("CREATE TABLE " + TABLE + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER + " TEXT, "
					+ JID + " TEXT, " + FROM_ME + " INTEGER DEFAULT 0, " + READ + " INTEGER DEFAULT 0, " + MESSAGE
					+ " TEXT, " + DATE + " INTEGER, " + PID + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
