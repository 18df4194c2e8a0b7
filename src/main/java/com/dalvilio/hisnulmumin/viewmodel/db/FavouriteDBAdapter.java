/*
 * Manages the bookmarks table through the database handed out by the shared FavouriteDBHelper
 * singleton: counting, listing, adding and deleting rows. open() caches a writable handle in mDb.
 * The count and list queries use mDb as is, so they need open() first. The add and delete methods
 * open it themselves when it is null.
 */
package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvilio.hisnulmumin.viewmodel.db.data.Favourites;

import java.util.ArrayList;

public class FavouriteDBAdapter {
	protected static final String TAG = FavouriteDBAdapter.class.getName();

	/**
	 * Null until open() runs and again after close().
	 */
	private SQLiteDatabase mDb;
	private FavouriteDBHelper mDbHelper;
	private Cursor cursor;

	public FavouriteDBAdapter(Context context) {
		this.mDbHelper = FavouriteDBHelper.getInstance(context);
	}

	public void open() throws SQLException {
		if (mDb == null)
			mDb = mDbHelper.getWritableDatabase();
	}

	/**
	 * The helper is one instance for the whole process, so this closes the database that any other
	 * adapter's mDb still points at; clearing mDb lets a later open() fetch a fresh handle.
	 */
	public void close() throws SQLException {
		if (mDb != null) {
			mDbHelper.close();
			mDb = null;
		}
	}

	/**
	 * Counts by loading every row into a cursor and reading its size, giving 0 for an empty table.
	 */
	public int getFavouriteCount() {

		String selectQuery = "SELECT  * FROM bookmarks";
		Cursor cursor = mDb.rawQuery(selectQuery, null);
		int row = cursor.getCount();
		cursor.close();
		return row;
	}

	public ArrayList<Favourites> getFavouritesList() {
		ArrayList<Favourites> contactList = new ArrayList<Favourites>();
		contactList.clear();
		// added_date holds SQLite's text timestamp (UTC); it is read as milliseconds since the epoch
		cursor = mDb.query(FavouriteDBHelper.BookmarksTable.TABLE_NAME, new String[] {"*",
				"strftime('%s', " + FavouriteDBHelper.BookmarksTable.ADDED_DATE + ") * 1000 AS added_millis"}, null, null,
				null, null, FavouriteDBHelper.BookmarksTable.ROW_ID+" ASC");

		// moveToFirst is false on an empty table, so an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.ID));
				int db_id = cursor.getInt(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.DB_ID));
				int row_id = cursor.getInt(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.ROW_ID));
				int cat_id = cursor.getInt(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.CATEGORY_ID));
				String sec_id = cursor.getString(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.SECTION_ID));
				String title = cursor.getString(cursor.getColumnIndex(FavouriteDBHelper.BookmarksTable.TITLE));
				long time = cursor.getLong(cursor.getColumnIndex("added_millis"));
				Favourites listItems = new Favourites(id, db_id,row_id, cat_id,sec_id,title,time);
				contactList.add(listItems);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}

	/**
	 * id and added_date are left out so SQLite fills them by AUTOINCREMENT and CURRENT_TIMESTAMP;
	 * returns the new row id, or -1 when no handle could be had or the insert fails.
	 */
	public long addBookmark(int db, int row, int cat, String sec, String title) {
		if (mDb == null) {
			open();
			if (mDb == null)
				return -1;
		}
		
		ContentValues values = new ContentValues();
		values.put(FavouriteDBHelper.BookmarksTable.DB_ID, db);
		values.put(FavouriteDBHelper.BookmarksTable.ROW_ID, row);
		values.put(FavouriteDBHelper.BookmarksTable.CATEGORY_ID, cat);
		values.put(FavouriteDBHelper.BookmarksTable.SECTION_ID, sec);
		values.put(FavouriteDBHelper.BookmarksTable.TITLE, title);

		long id = mDb.insert(FavouriteDBHelper.BookmarksTable.TABLE_NAME, null, values);
		return id;
	}

	public boolean removeBookmark(int bookmarkId) {

		boolean result = true;

		if (mDb == null) {
			open();
			if (mDb == null)
				return false;
		}

		int cleared = clearBookmarkTags(bookmarkId);
		System.out.println("clearBookmarkID = " + bookmarkId);

		// The argument is matched against row_id, not id. clearBookmarkTags has already deleted
		// the matching rows, so this delete normally removes none: one match gives 1 + 0 and true,
		// while none or two matches give 0 or 2 and false.
		result = (1 == cleared + mDb.delete(FavouriteDBHelper.BookmarksTable.TABLE_NAME, FavouriteDBHelper.BookmarksTable.ROW_ID
				+ "=" + bookmarkId, null)) ? true : false;

		return result;
	}

	/**
	 * Returns how many rows with this row_id were deleted, or -1 when no handle is available.
	 */
	public int clearBookmarkTags(int bookmarkId) {
		if (mDb == null) {
			open();
			if (mDb == null)
				return -1;
		}
		return mDb.delete(FavouriteDBHelper.BookmarksTable.TABLE_NAME, FavouriteDBHelper.BookmarksTable.ROW_ID
				+ "=" + bookmarkId, null);
	}

}
