/*
 * Covers notes written from the reading screen: creating, saving, viewing, editing, sharing and
 * deleting, and how the notes tab and page icon follow. The note screen swaps an edit fragment and
 * a view fragment in one placeholder, and each test checks which is shown after each action.
 * Storage checks read the notes database through a fresh adapter. They also read the main
 * database's note flag for ROW, which is 1 while a note exists and 0 after it is discarded or
 * deleted.
 */
package com.dalvilio.hisnulmumin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.activity.NoteContentActivity;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.ui.fragment.NoteEditFragment;
import com.dalvilio.hisnulmumin.ui.fragment.NoteViewFragment;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBHelper;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Notes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesTest extends AppTestBase {

    /** First page of category 24 (section "04"), the third row of the table of contents. */
    private static final int ROW = 7;

    @Test
    public void newNoteFromReadingIsSavedShownAndListedInNotesTab() {
        // Seeds an older note for another row and backdates its date_time with raw SQL. The list
        // then shows it after the new note, with a date instead of a time.
        notesDb().addNote(1, 13, 39, "05", "قديم", "01-01-2020", "09:30");
        NotesDBHelper.getInstance(app()).getWritableDatabase().execSQL("UPDATE notes SET date_time = '2020-01-01'");
        laterRun();
        MainMasterActivity main = follow(start(MainSplashActivity.class, new Intent()), MainMasterActivity.class);
        assertEquals(1, tabList(main, 0).getAdapter().getItemCount());
        // Child 2 of the contents list is the third row, which opens category 24 on ROW.
        tabList(main, 2).getChildAt(2).performClick();
        ReadContentActivity read = follow(main, ReadContentActivity.class);
        background(main);
        NoteContentActivity note = noteFrom(read);
        background(read);
        assertTrue(shown(note) instanceof NoteEditFragment);
        write(note, "نص");
        shadowOf(note).clickMenuItem(R.id.menu_save);
        idle();

        assertEquals(note.getString(R.string.save_note_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(note) instanceof NoteViewFragment);
        assertEquals("نص", text(note, R.id.textView));
        // The page number is shown in Arabic-Indic digits: ROW 7 reads "٧".
        assertEquals("٧", text(note, R.id.pageNoText));
        assertEquals(note.getString(R.string.sectionTitle24), text(note, R.id.titleText));
        Notes stored = notesDb().getNotesList().get(0);  // newest first
        // Row, category, section and text are joined into one string, so a single assertion checks
        // all four.
        assertEquals(ROW + " 24 04 نص", stored.getROWID() + " " + stored.getCATEGORYID() + " " + stored.getSECTION() + " " + stored.getTEXT());
        assertEquals(1, noteFlag());

        // back on the page: the icon tells of the note, and the button opens it for viewing
        note.onBackPressed();
        assertTrue(note.isFinishing());
        bringBack(read);
        ImageView icon = read.findViewById(R.id.noteEditorImage);
        // A green note icon marks a page that has a note, and the next tap on the note button
        // opens the view fragment, not the editor.
        assertEquals(R.drawable.ic_notes_green_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(shown(noteFrom(read)) instanceof NoteViewFragment);

        // back on the main screen the notes tab has reloaded: newest first, time if saved today
        read.finish();
        bringBack(main);
        RecyclerView notes = tabList(main, 0);
        // The tab holds both notes: the new one first with today's time, the backdated one with
        // its date in Arabic-Indic digits.
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("نص", text(notes.getChildAt(0), R.id.text_item1));
        assertEquals(new Categories(note).changeNumbersToArabic(stored.getTIMEADDED()), text(notes.getChildAt(0), R.id.text_item2));
        assertEquals(note.getString(R.string.sectionTitle24), text(notes.getChildAt(0), R.id.text_item3));
        assertEquals("٠١-٠١-٢٠٢٠", text(notes.getChildAt(1), R.id.text_item2));
        notes.getChildAt(0).performClick();
        assertEquals("نص", text(follow(main, NoteContentActivity.class), R.id.textView));
    }

    @Test
    public void emptyNoteIsRefusedAndBackAsksToSaveOrDiscard() {
        ReadContentActivity read = reading();
        NoteContentActivity note = noteFrom(read);
        // Saving an empty field is refused: a toast appears, the editor stays and nothing is
        // stored.
        shadowOf(note).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals(note.getString(R.string.empty_note), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(note) instanceof NoteEditFragment);
        assertEquals(0, notesDb().getNotesCount());

        write(note, "مسودة");
        // Back with unsaved text asks to save or discard. The negative button discards, closes the
        // screen and stores nothing.
        note.onBackPressed();
        dialog(DialogAction.NEGATIVE);
        assertTrue(note.isFinishing());
        assertEquals(0, notesDb().getNotesCount());
        assertEquals(0, noteFlag());

        note = noteFrom(read);
        write(note, "مسودة");
        note.onBackPressed();
        // The positive button saves the draft and sets the flag. It switches to the view fragment
        // instead of closing.
        dialog(DialogAction.POSITIVE);
        assertEquals("مسودة", notesDb().getTextOfNote(ROW));
        assertEquals(1, noteFlag());
        assertTrue(shown(note) instanceof NoteViewFragment);
    }

    @Test
    public void noteViewEditsSharesAndDeletesTheNote() {
        NoteContentActivity note = noteFrom(reading());
        write(note, "أول");
        shadowOf(note).clickMenuItem(R.id.menu_save);
        idle();
        // Edit reopens the editor filled with the stored text, and saving again updates the same
        // note.
        shadowOf(note).clickMenuItem(R.id.menu_edit);
        idle();
        assertEquals("أول", text(note, R.id.note_edit_text));
        write(note, "ثان");
        shadowOf(note).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals("ثان", text(note, R.id.textView));
        assertEquals("ثان", notesDb().getTextOfNote(ROW));

        // Share starts a chooser wrapping an intent whose text is the note.
        shadowOf(note).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("ثان", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // a change left by back and discarded keeps the stored text
        shadowOf(note).clickMenuItem(R.id.menu_edit);
        idle();
        write(note, "ثالث");
        note.onBackPressed();
        dialog(DialogAction.NEGATIVE);
        assertEquals("ثان", text(note, R.id.textView));
        assertEquals("ثان", notesDb().getTextOfNote(ROW));

        // Delete asks for confirmation first, so the note stays stored until the positive button
        // is clicked.
        shadowOf(note).clickMenuItem(R.id.menu_delete);
        assertEquals(1, notesDb().getNotesCount());
        dialog(DialogAction.POSITIVE);
        assertTrue(note.isFinishing());
        assertEquals(0, notesDb().getNotesCount());
        assertEquals(0, noteFlag());
    }

    /** The reading screen as the table of contents opens it, on category 24. */
    private ReadContentActivity reading() {
        return start(ReadContentActivity.class, new Intent(app(), ReadContentActivity.class).putExtra("dataType", "NORMAL")
                .putExtra("rowPosition", 1).putExtra("section_id", "00").putExtra("category_id", 24));
    }

    private NoteContentActivity noteFrom(ReadContentActivity read) {
        read.findViewById(R.id.noteEditorLayer).performClick();
        return follow(read, NoteContentActivity.class);
    }

    /**
     * Returns the fragment now in the placeholder, either the edit or the view fragment.
     */
    private static Fragment shown(NoteContentActivity note) {
        return note.getSupportFragmentManager().findFragmentById(R.id.frag_placeholder);
    }

    /**
     * Finds the field through the activity, so it works only while the edit fragment is shown.
     */
    private static void write(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.note_edit_text)).setText(text);
    }

    /**
     * Clicks a button on the most recent MaterialDialog, then idles so the click's result is
     * applied before the caller checks it.
     */
    private void dialog(DialogAction button) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Opens a new adapter on each call and returns it still open.
     */
    private NotesDBAdapter notesDb() {
        NotesDBAdapter db = new NotesDBAdapter(app());
        db.open();
        return db;
    }

    /**
     * Reads ROW's note flag from the main database and closes the adapter before returning.
     */
    private int noteFlag() {
        MainDBAdapter db = new MainDBAdapter(app()).createDatabase().open();
        int flag = db.getSpecificRowValueOfNoteColumn(ROW);
        db.close();
        return flag;
    }
}
