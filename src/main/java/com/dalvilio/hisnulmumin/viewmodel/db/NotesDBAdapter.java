/*
 * Stores and reads notes in the notes table, finding each by its row_id, through the database of
 * the shared NotesDBHelper singleton. open() caches the writable handle in mDb. The count, lookup,
 * list and update methods use mDb as is and need open() first. addNote, removeNote and
 * clearNoteTags open it themselves when it is null. The cursor field is reused by the lookup and
 * list methods, each closing it before returning.
 */
package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvilio.hisnulmumin.viewmodel.db.data.Notes;

import java.util.ArrayList;

public class NotesDBAdapter {
	protected static final String TAG = NotesDBAdapter.class.getName();

	private SQLiteDatabase mDb;
	private NotesDBHelper mDbHelper;
	private Cursor cursor;

	public NotesDBAdapter(Context context) {
		this.mDbHelper = NotesDBHelper.getInstance(context);
	}

	public void open() throws SQLException {
		if (mDb == null)
			mDb = mDbHelper.getWritableDatabase();
	}

	public void close() throws SQLException {
	}

	/**
	 * Counts by loading every row into a cursor and reading its size, giving 0 for an empty table.
	 */
	public int getNotesCount() {

		String selectQuery = "SELECT  * FROM notes";
		Cursor cursor = mDb.rawQuery(selectQuery, null);
		int row = cursor.getCount();
		cursor.close();
		return row;
	}

	/**
	 * Returns the text of the first note with this row_id, or an empty string when none matches;
	 * the finally block closes the cursor even if reading throws.
	 */
	public String getTextOfNote(int type) {
		String note="";
		String selectQuery = "SELECT  * FROM notes WHERE "+NotesDBHelper.NotesTable.ROW_ID+"="+type;
		cursor = mDb.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) note = cursor.getString(cursor.getColumnIndex(NotesDBHelper.NotesTable.TEXT));

		} finally {
			if (cursor != null)  cursor.close();
		}
		return note;
	}
	/**
	 * Returns the matching row_id, which is the argument itself, when a note exists for it, and 0
	 * otherwise, so callers can read it as an existence check for any nonzero row_id.
	 */
	public int getNoteRowID(int type) {

		String selectQuery = "SELECT  * FROM notes WHERE "+NotesDBHelper.NotesTable.ROW_ID+"="+type;
		cursor = mDb.rawQuery(selectQuery, null);
		int noteRowId=0;
		try {
			if (cursor.moveToFirst()) noteRowId = cursor.getInt(cursor.getColumnIndex(NotesDBHelper.NotesTable.ROW_ID));

		} finally {
			if (cursor != null)  cursor.close();
		}
		return noteRowId;
	}
	public ArrayList<Notes> getNotesList() {
		ArrayList<Notes> contactList = new ArrayList<Notes>();
		contactList.clear();
		// date_time holds SQLite's text timestamp (UTC); it is read as milliseconds since the epoch
		cursor = mDb.query(NotesDBHelper.NotesTable.TABLE_NAME, new String[] {"*",
				"strftime('%s', " + NotesDBHelper.NotesTable.DATE_TIME + ") * 1000 AS date_time_millis"}, null, null,
				null, null, NotesDBHelper.NotesTable.DATE_TIME+" DESC");

		// Rows arrive newest first by date_time, and an empty table yields an empty list;
		// date_time is set only at insert, so editing a note does not move it.
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(NotesDBHelper.NotesTable.ID));
				int db_id = cursor.getInt(cursor.getColumnIndex(NotesDBHelper.NotesTable.DB_ID));
				int row_id = cursor.getInt(cursor.getColumnIndex(NotesDBHelper.NotesTable.ROW_ID));
				int cat_id = cursor.getInt(cursor.getColumnIndex(NotesDBHelper.NotesTable.CATEGORY_ID));
				String sec_id = cursor.getString(cursor.getColumnIndex(NotesDBHelper.NotesTable.SECTION_ID));
				String text = cursor.getString(cursor.getColumnIndex(NotesDBHelper.NotesTable.TEXT));
				String date = cursor.getString(cursor.getColumnIndex(NotesDBHelper.NotesTable.ADDED_DATE));
				String time = cursor.getString(cursor.getColumnIndex(NotesDBHelper.NotesTable.ADDED_TIME));
				// strftime gives whole seconds as text and the query multiplies by 1000, so a
				// stamp 1700 seconds after the epoch reads as 1700000.
				long time_full = cursor.getLong(cursor.getColumnIndex("date_time_millis"));
				Notes listItems = new Notes(id, db_id,row_id, cat_id,sec_id,text,date,time,time_full);
				contactList.add(listItems);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}

	/**
	 * Rewrites text, added_date and added_time on every row with this row_id and leaves date_time
	 * as it was.
	 */
	public void updateNote(int id,String text,String date,String time) {

		ContentValues values = new ContentValues();
		values.put(NotesDBHelper.NotesTable.TEXT, text);
		values.put(NotesDBHelper.NotesTable.ADDED_DATE, date);
		values.put(NotesDBHelper.NotesTable.ADDED_TIME, time);

		mDb.update(NotesDBHelper.NotesTable.TABLE_NAME, values, NotesDBHelper.NotesTable.ROW_ID
				+ "=" + id, null);
		System.out.println("updatedNote = " + id);
	}
	/**
	 * id and date_time are left to AUTOINCREMENT and CURRENT_TIMESTAMP, while the date and time
	 * strings are stored as given; returns the new row id, or -1 when no handle could be had or
	 * the insert fails.
	 */
	public long addNote(int db, int row, int cat, String sec, String text, String date, String time) {
		if (mDb == null) {
			open();
			if (mDb == null)
				return -1;
		}
		
		ContentValues values = new ContentValues();
		values.put(NotesDBHelper.NotesTable.DB_ID, db);
		values.put(NotesDBHelper.NotesTable.ROW_ID, row);
		values.put(NotesDBHelper.NotesTable.CATEGORY_ID, cat);
		values.put(NotesDBHelper.NotesTable.SECTION_ID, sec);
		values.put(NotesDBHelper.NotesTable.TEXT, text);
		values.put(NotesDBHelper.NotesTable.ADDED_DATE, date);
		values.put(NotesDBHelper.NotesTable.ADDED_TIME, time);

		long id = mDb.insert(NotesDBHelper.NotesTable.TABLE_NAME, null, values);
		return id;
	}

	public boolean removeNote(int noteId) {

		boolean result = true;

		if (mDb == null) {
			open();
			if (mDb == null)
				return false;
		}

		int cleared = clearNoteTags(noteId);
		System.out.println("clearNoteID = " + noteId);

		// clearNoteTags has already deleted rows with this row_id, so this delete normally finds
		// none; the result is true only when exactly one note matched (1 + 0), false for none or
		// several.
		result = (1 == cleared + mDb.delete(NotesDBHelper.NotesTable.TABLE_NAME, NotesDBHelper.NotesTable.ROW_ID
				+ "=" + noteId, null)) ? true : false;

		return result;
	}

	/**
	 * Returns how many rows with this row_id were deleted, or -1 when no handle is available.
	 */
	public int clearNoteTags(int noteId) {
		if (mDb == null) {
			open();
			if (mDb == null)
				return -1;
		}
		return mDb.delete(NotesDBHelper.NotesTable.TABLE_NAME, NotesDBHelper.NotesTable.ROW_ID
				+ "=" + noteId, null);
	}

}
