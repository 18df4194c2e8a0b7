/*
 * Tests the note editor screen on its own, with the notes database and the main database's per-row
 * note flag seeded or read through their adapters. One test edits and then deletes a stored note
 * for row 7, checking how the notes tab shows it in between. The other saves a new note twice and
 * expects a single stored row.
 */
package com.dalvilio.hisnulmumin;

import android.content.Intent;
import android.widget.EditText;

import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.activity.NoteEditActivity;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteEditActivityTest extends AppTestBase {

    @Test
    public void savesAndDeletesAStoredNote() {
        NotesDBAdapter notes = new NotesDBAdapter(app());
        notes.open();
        // Seeds a note for row 7, category 24, section "04", and sets row 7's note flag in the
        // main database to match.
        notes.addNote(1, 7, 24, "04", "قديم", "01-01-2020", "09:30");
        MainDBAdapter mainDb = new MainDBAdapter(app()).createDatabase().open();
        mainDb.addItemToNotes(7);

        NoteEditActivity editor = start(NoteEditActivity.class, new Intent(app(), NoteEditActivity.class)
                .putExtra("row_id", 7).putExtra("category_id", 24).putExtra("section_id", "04").putExtra("dataType", "EDIT"));
        EditText field = editor.findViewById(R.id.note_edit_text);
        assertEquals("قديم", field.getText().toString());
        field.setText("جديد");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        assertEquals(editor.getString(R.string.save_note_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("جديد", notes.getTextOfNote(7));
        // Saving in EDIT mode replaces the text of the same row, so the count stays at one.
        assertEquals(1, notes.getNotesCount());

        // stored with today's date, so the notes tab shows the time it was saved
        laterRun();
        MainMasterActivity main = follow(start(MainSplashActivity.class, new Intent()), MainMasterActivity.class);
        assertEquals(new Categories(main).changeNumbersToArabic(notes.getNotesList().get(0).getTIMEADDED()),
                text(tabList(main, 0).getChildAt(0), R.id.text_item2));

        shadowOf(editor).clickMenuItem(R.id.menu_delete);
        assertEquals(editor.getString(R.string.delete_note_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(0, notes.getNotesCount());
        // Deleting also clears row 7's flag in the main database, read back as 0.
        assertEquals(0, mainDb.getSpecificRowValueOfNoteColumn(7));
        mainDb.close();
    }

    @Test
    public void newNoteSavedTwiceIsOneStoredNote() {
        NoteEditActivity editor = start(NoteEditActivity.class, new Intent(app(), NoteEditActivity.class)
                .putExtra("row_id", 7).putExtra("category_id", 24).putExtra("section_id", "04").putExtra("dataType", "NEW"));
        EditText field = editor.findViewById(R.id.note_edit_text);
        field.setText("أول");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        field.setText("ثان");
        // The second save in NEW mode must update the note made by the first instead of adding
        // another.
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        NotesDBAdapter notes = new NotesDBAdapter(app());
        notes.open();
        assertEquals(1, notes.getNotesCount());
        assertEquals("ثان", notes.getTextOfNote(7));
        // The full save time is in milliseconds and must lie within one minute of now.
        assertEquals(System.currentTimeMillis(), notes.getNotesList().get(0).getFULLTIMEADDED(), 60000);
        // Removes the only stored note, and removeNote must report success.
        assertTrue(notes.removeNote(7));
    }
}
