/*
 * Creates and upgrades bookmarks.sqlite, the database FavouriteDBAdapter reads and writes, with
 * one bookmarks table whose schema and column names live here. getInstance hands out one helper
 * per process. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version
 * is below DB_VERSION. The upgrade path also records the new version in shared preferences.
 */
package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;

import java.io.File;

public class FavouriteDBHelper extends SQLiteOpenHelper {

	private static final String TAG = FavouriteDBHelper.class.getName();
	private static final String DB_NAME = "bookmarks.sqlite";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an older file.
	 */
	private static final int DB_VERSION = 2;


	/**
	 * IF NOT EXISTS lets onUpgrade rerun this statement on a database that already has the table;
	 * added_date gets the UTC insert time when no value is given.
	 */
	private static final String CREATE_BOOKMARKS_TABLE = " create table if not exists "
					+ BookmarksTable.TABLE_NAME
					+ " ("
					+ BookmarksTable.ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ BookmarksTable.DB_ID
					+ " INTEGER NOT NULL, "
					+ BookmarksTable.ROW_ID
					+ " INTEGER NOT NULL, "
					+ BookmarksTable.CATEGORY_ID
					+ " INTEGER NOT NULL, "
					+ BookmarksTable.SECTION_ID
					+ " TEXT NOT NULL, "
					+ BookmarksTable.TITLE
					+ " TEXT NOT NULL, "
					+ BookmarksTable.ADDED_DATE
					+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP);";


	private final Context mContext;

	private SQLiteDatabase mDataBase;

	private static FavouriteDBHelper sInstance;

	/**
	 * Keeps only the application context, so the shared instance does not hold the caller's
	 * activity; later contexts passed in are ignored.
	 */
	public static FavouriteDBHelper getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new FavouriteDBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private FavouriteDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

		this.mContext = context;
	}

	public static class BookmarksTable {
		public static final String ADDED_DATE = "added_date";
		public static final String SECTION_ID = "section_id";
		public static final String TITLE = "title";
		public static final String CATEGORY_ID = "category_id";
		public static final String DB_ID = "db_id";
		public static final String ROW_ID = "row_id";
		public static final String TABLE_NAME = "bookmarks";
		public static final String ID = "id";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BOOKMARKS_TABLE);
		// Called only after the table exists, on first creation and again from onUpgrade.
		BaseActivity.favDBInstalled(mContext);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// the table is created only if missing, so the user's bookmarks are kept
		onCreate(db);
		// Stored under versionFavDB in the hisnulmumin preferences, the same key NotesDBHelper
		// writes.
		setInstalledDBVersion(newVersion);
	}

	private boolean databaseExists() {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		return dbFile.exists();
	}

	
	private int getInstalledDBVersion() {
		return mContext.getSharedPreferences("hisnulmumin", Context.MODE_PRIVATE).getInt(
				"versionFavDB", 0);
	}

	private void setInstalledDBVersion(int value) {
		SharedPreferences pref = mContext.getSharedPreferences("hisnulmumin",
				Context.MODE_PRIVATE);
		pref.edit().putInt("versionFavDB", value).apply();
	}

}
