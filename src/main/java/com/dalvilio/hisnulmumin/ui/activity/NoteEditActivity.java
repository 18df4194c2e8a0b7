/*
 * Edits a single note. Launch extras give the row, category, section and a data type that sets the
 * inherited note mode. In EDIT mode the saved text is loaded from the note database into a
 * wrapping multi-line field. Save and delete write to both the note database (mDB1) and the main
 * database (mDbHelper), opening each before the change and closing it after, then request a reload
 * of the note fragment. Delete also closes the screen.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NoteEditActivity extends BaseActivity {
	private int rowID, categoryId;
	private String sectionId, dataType, textContent, noteBeforeEditing;
	private Toolbar toolbar;
	private EditText noteEditText;
	private boolean isNoteDeleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_note);

		getIntents();
		initialiseView();
		// Must run before the mode check, because it is where mNote is set from dataType.
		setUpActionBar();
		if (mNote == NOTE.EDIT) {
			textContent = getSavedText();
			noteEditText.setText(textContent);
			// Puts the cursor after the last character so typing continues the loaded note.
			noteEditText.setSelection(noteEditText.getText().length());
		}
	}

	private void getIntents() {
		Bundle extras = getIntent().getExtras();
		// With no extras, rowID and categoryId stay 0 and the strings null.
		if(extras != null){
			rowID = extras.getInt("row_id");
			categoryId = extras.getInt("category_id");
			sectionId = extras.getString("section_id");
			dataType = extras.getString("dataType");
		}
	}

	private void setUpActionBar() {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();

		if(toolbar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		View shadow = findViewById(R.id.toolbar_shadow);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			shadow.setVisibility(View.GONE);
		}

		// the note mode comes from the data type passed in the intent
		switch(dataType) {
			case "NEW":
				mNote = NOTE.NEW;
				break;
			// Any other dataType leaves mNote as it was; unless that is EDIT, onCreate does not
			// load saved text.
			case "EDIT":
				mNote = NOTE.EDIT;
				break;
		}
	}

	private void initialiseView() {
		toolbar = findViewById(R.id.toolbar);
		noteEditText = findViewById(R.id.note_edit_text);
		noteEditText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		// Unlimited lines with horizontal scrolling off make long notes wrap and grow downward
		// instead of scrolling sideways.
		noteEditText.setMaxLines(Integer.MAX_VALUE);
		noteEditText.setHorizontallyScrolling(false);
		noteBeforeEditing = noteEditText.getText().toString();
	}

	private String getSavedText() {
		//query the database
		openNoteDatabase();
		String text = mDB1.getTextOfNote(rowID);
		closeNoteDatabase();
		return text;
	}

	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideSoftKeyboeard()  {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the keyboard whenever the screen stops being visible, so it does not stay open
		// over the next screen.
		hideSoftKeyboeard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_note_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays true for save and delete; only unknown ids take the superclass result.
		boolean handled = true;

		switch(item.getItemId()) {
			case R.id.menu_save:
				saveNote();
				break;
			case R.id.menu_delete:
				deleteNote();
				break;
			default:
				handled =  super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	public void shareNoteContent() {
		// Shares the text as it stands in the field, untrimmed and possibly unsaved, as plain text
		// through a chooser.
		String noteContent = noteEditText.getText().toString();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, noteContent);
		startActivity(Intent.createChooser(sharingIntent,
				getResources().getString(R.string.share_notes)));
	}

	private void clearText() {
		noteEditText.getText().clear();
	}

	private void saveNote() {
		// make sure to delete any unnecessary white space at the start and end of String
		String noteContent = noteEditText.getText().toString().trim();
		Calendar c = Calendar.getInstance();
		// Both formatters read the same Calendar instant. The date is "dd-MM-yyyy", the form the
		// notes list parses to tell today's notes; the time is 24-hour hours:minutes.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		String noteDate = df.format(c.getTime());
		SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String noteTime = tf.format(c.getTime());
		// Both databases are opened up front because the new-note branch writes to each. EDIT only
		// overwrites the text, date and time of the mDB1 row keyed by rowID.
		openNoteDatabase();
		openMainDatabase();
		if (mNote == NOTE.EDIT) {
			mDB1.updateNote(rowID, noteContent, noteDate, noteTime);
		} else {
			//1. add note into DB1
			mDB1.addNote(1, rowID, categoryId, sectionId, noteContent, noteDate, noteTime);
			//2. add note to DB0
			mDbHelper.addItemToNotes(rowID);
			// the note is stored now, so a further save on this screen updates it
			mNote = NOTE.EDIT;
		}
		closeNoteDatabase();
		closeMainDatabase();
		// Called with true after the write and before the toast, so the note display can pick up
		// the change.
		reloadNoteFragIsNeeded(true);
		showToast(R.string.save_note_successful);
	}

	private void deleteNote() {
		// Deletes by rowID from both databases, in the same order that saving a new note adds to
		// them.
		openNoteDatabase();
		openMainDatabase();
		//1. delete row from note DB1
		mDB1.removeNote(rowID);
		//2. remove note from DB0
		mDbHelper.removeItemFromNotes(rowID);
		closeNoteDatabase();
		closeMainDatabase();
		reloadNoteFragIsNeeded(true);
		showToast(R.string.delete_note_successful);
		// Closes the editor because the note it was showing has just been removed.
		finish(); //close the editor
	}
}
