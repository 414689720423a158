/*
 * Creates and versions the local SQLite database. It holds one share table whose rows are
 * auto-numbered and carry an app id string.
 */
package com.ixdalix.dianzhuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DBNAME = "uguo.db";
	private static final int DBVER = 1;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, DBVER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE share (shareid integer primary key autoincrement"
				+ ", shareappid varchar(500))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it empty, so stored rows are lost whenever
		// DBVER is raised.
		db.execSQL("DROP TABLE IF EXISTS share");
		onCreate(db);
	}
}
