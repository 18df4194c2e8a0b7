/*
 * Creates notes.sqlite with one notes table for NotesDBAdapter and hands out one helper per
 * process through getInstance. SQLiteOpenHelper runs onCreate on first open. onUpgrade reruns the
 * create statement and saves the new version in shared preferences. Each note keeps
 * caller-supplied added_date and added_time strings besides a date_time column that SQLite fills
 * at insert.
 */
package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;

import java.io.File;

public class NotesDBHelper extends SQLiteOpenHelper {

	private static final String TAG = NotesDBHelper.class.getName();
	private static final String DB_NAME = "notes.sqlite";
	private static final int DB_VERSION = 1;


	/**
	 * added_date and added_time must be supplied by the caller, while date_time gets the UTC
	 * insertion time when no value is given; IF NOT EXISTS lets onUpgrade rerun this safely on an
	 * existing table.
	 */
	private static final String CREATE_NOTES_TABLE = " create table if not exists "
					+ NotesTable.TABLE_NAME
					+ " ("
					+ NotesTable.ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ NotesTable.DB_ID
					+ " INTEGER NOT NULL, "
					+ NotesTable.ROW_ID
					+ " INTEGER NOT NULL, "
					+ NotesTable.CATEGORY_ID
					+ " INTEGER NOT NULL, "
					+ NotesTable.SECTION_ID
					+ " TEXT NOT NULL, "
					+ NotesTable.TEXT
					+ " TEXT NOT NULL, "
					+ NotesTable.ADDED_DATE
					+ " TEXT NOT NULL,"
					+ NotesTable.ADDED_TIME
					+ " TEXT NOT NULL,"

					+ NotesTable.DATE_TIME+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP);";


	private final Context mContext;

	private static NotesDBHelper sInstance;

	/**
	 * Builds the single instance on the first call with the application context, so contexts
	 * passed in later are ignored.
	 */
	public static NotesDBHelper getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new NotesDBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private NotesDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

		this.mContext = context;
	}

	public static class NotesTable {
		public static final String SECTION_ID = "section_id";
		public static final String TEXT = "text";
		public static final String CATEGORY_ID = "category_id";
		public static final String DB_ID = "db_id";
		public static final String ROW_ID = "row_id";
		public static final String ADDED_DATE = "added_date";
		public static final String ADDED_TIME = "added_time";
		public static final String DATE_TIME = "date_time";
		public static final String TABLE_NAME = "notes";
		public static final String ID = "id";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_NOTES_TABLE);
		// Calls the same BaseActivity hook as FavouriteDBHelper after creating the table.
		BaseActivity.favDBInstalled(mContext);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// the table is created only if missing, so the user's notes are kept
		onCreate(db);
		// Written under the versionFavDB key in the hisnulmumin preferences, which
		// FavouriteDBHelper also writes, so the stored value is whichever helper upgraded last.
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
