package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the main database that ships in assets ("hisnulmumin.db", made from hisnulmumin.sql).
 * createDataBase() copies it to the app's database folder on first use; the copy already carries
 * user_version DB_VERSION, so onCreate and onUpgrade are not reached for it.
 */
public class MainDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "hisnulmumin.db";
	private static final int DB_VERSION = 3;

	private final Context mContext;

	public MainDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

		this.mContext = context;
	}

	/**
	 * Copies the shipped database from assets when no copy exists yet, then records it as
	 * installed. An existing copy is kept as it is: it holds the user's bookmark and note flags.
	 *
	 * @throws IOException if the asset cannot be copied
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream input = mContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
		} finally {
			input.close();
			output.close();
		}
		BaseActivity.mainDBInstalled(mContext);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables come with the copied asset; nothing to create here.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The shipped copy already has DB_VERSION; keep the user's data as it is.
	}

}
