/*
 * Edits the text of one note, keyed by rowID. Any stored text is loaded into an EditText, and on
 * save the text is written back to the notes database, with the row also marked in the main
 * database. Menu items, the Up button and the activity's back callback all lead into
 * discardChanges, saveNote or deleteNote. A save, or leaving with unchanged text, replaces this
 * fragment with NoteViewFragment. A delete, or leaving an empty field, finishes the activity. Each
 * database use opens a new adapter and closes it again. contentsOnLoad is compared with the
 * current text to detect changes, and writes set the shared "reloadNoteFrag" preference so the
 * notes list refetches.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.NoteContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;
import com.google.firebase.crash.FirebaseCrash;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NoteEditFragment extends Fragment implements NoteContentActivity.OnBackPressedListener {

    private static final String TAG = NoteEditFragment.class.getName();
    /**
     * Text last read from the notes database by getNote.
     */
    private String txtOfNote;
    /**
     * Key of the note. isNoteSavedBefore looks it up, and both databases are written under it.
     */
    private int rowID;
    private String sectionId;
    private int categoryId;
    private String dataType;
    private EditText noteEditText;
    /**
     * Set only by getNote, so it stays null until a stored note has been loaded. discardChanges
     * and saveNote compare it with the live EditText text to decide whether anything changed.
     */
    private String contentsOnLoad;
    /**
     * Both adapters are replaced with a new instance on every open call, so they always refer to
     * the most recently opened connection.
     */
    public MainDBAdapter mDbHelper;
    public NotesDBAdapter mDB1;

    /**
     * Open Main Asset Database
     */
    public void openMainDatabase() {

        // createDatabase runs before open. Any failure is reported to Firebase Crash and not
        // rethrown, so the caller carries on.
        try {

            mDbHelper = new MainDBAdapter(getActivity());
            mDbHelper.createDatabase();
            mDbHelper.open();       //Open main DB

        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Close Main Asset Database
     */
    public void closeMainDatabase() {
        // Must follow openMainDatabase, since mDbHelper is null until the first open.
        mDbHelper.close();
    }

    /**
     * Open database
     */
    public void openNoteDatabase() {
        // Same pattern as the main database, without a create step. Failures are reported and
        // swallowed.
        try {
            mDB1 = new NotesDBAdapter(getActivity());
            mDB1.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Close Note database
     */
    public void closeNoteDatabase() {
        mDB1.close();
    }

    /**
     * Create a new instance of this fragment
     *
     * @return A new instance of fragment NoteEditFragment.
     */
    public static NoteEditFragment newInstance(int rID, int catID, String secID, String dType) {
        // The four values are stored under the keys "rowID", "catID", "secID" and "dType", which
        // initialiseView reads back. NoteViewFragment uses the same keys, so each fragment can
        // create the other with the same values.
        NoteEditFragment fragmentDemo = new NoteEditFragment();
        Bundle args = new Bundle();
        args.putInt("rowID", rID);
        args.putInt("catID", catID);
        args.putString("secID", secID);
        args.putString("dType", dType);

        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }

    public NoteEditFragment() {
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>> <Life Cycle Methods> >>>>>>>>>>>>>>>>>>>>>>>>>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across activity recreation. onCreateView still builds
        // a new view each time.
        setRetainInstance(true);
        setHasOptionsMenu(true); //Tell the activity that this frag has Actionbar options to add

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_edit, container, false);
        // The view and note data are set up first. The host is then cast to NoteContentActivity so
        // that doBack receives back presses.
        initialiseView(view);
        ((NoteContentActivity) getActivity()).setOnBackPressedListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>> </ Life Cycle Methods> >>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Initialise the Views
     */
    private void initialiseView(View v) {

        noteEditText = (EditText) v.findViewById(R.id.note_edit_text);
        noteEditText.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        // Unlimited lines combined with no horizontal scrolling make long text wrap inside the
        // field.
        noteEditText.setMaxLines(Integer.MAX_VALUE);
        noteEditText.setHorizontallyScrolling(false);
        // Missing arguments fall back to 0 or an empty string.
        rowID = getArguments().getInt("rowID", 0);
        categoryId = getArguments().getInt("catID", 0);
        sectionId = getArguments().getString("secID", "");
        dataType = getArguments().getString("dType", "");
        // A stored note is loaded, which also records contentsOnLoad, and the cursor is placed
        // after its last character.
        if (isNoteSavedBefore()) {
            noteEditText.setText(getNote());
            noteEditText.requestFocus();
            noteEditText.setSelection(noteEditText.getText().length());
        } else {
            // A new note starts with the cursor at the start of the empty field.
            noteEditText.setSelection(0);
        }

    }

    /**
     * Programatically show the keyboard
     */
    private void showSoftKeyboard() {
        // Requests the keyboard for the note field with SHOW_IMPLICIT. onResume calls this on
        // every resume.
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<<< Options Menu >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Options Menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_note_edit, menu);
    }

    /**
     * Home goes through the same unsaved-changes check as the back callback. Save refuses only an
     * exactly empty field: "  " is not equal to "", so it reaches saveNote and is stored as ""
     * after trimming.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                discardChanges();
                handled = true;
                break;

            case R.id.menu_save:
                if (noteEditText.getText().toString().equals("")) {
                    showToast(R.string.empty_note);
                } else
                    saveNote();
                handled = true;
                break;

            case R.id.menu_delete:

                // With nothing typed and nothing stored there is nothing to delete, so the activity
                // is simply closed without a dialog.
                if (noteEditText.length() == 0 && !isNoteSavedBefore()) {
                    getActivity().finish();
                } else {
                    deleteDialog();
                }
                handled = true;
                break;


            default:
                // Items this fragment does not know are passed to the default handling.
                handled = super.onOptionsItemSelected(item);
                break;

        }

        return handled;
    }

    /**
     * Save Note to NoteList
     */
    private void saveNote() {
        try {
            // Date (dd-MM-yyyy) and time (HH:mm) are both formatted from the same Calendar
            // reading.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String noteDate = df.format(c.getTime());
            SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String noteTime = tf.format(c.getTime());
            // The stored text is trimmed, but the change check below compares the untrimmed text.
            // For example, loaded "abc" edited to "abc " counts as changed and is saved as "abc".
            String noteContent = noteEditText.getText().toString().trim();

            openNoteDatabase();
            openMainDatabase();

            // An existing row is updated. Otherwise a new row is inserted and the note is also
            // registered in the main database through addItemToNotes.
            if (isNoteSavedBefore()) {
                // Unchanged text skips the write and the reload flag; the return to the view below
                // is all that happens.
                if (!contentsOnLoad.equals(noteEditText.getText().toString())) {
                    mDB1.updateNote(rowID, noteContent, noteDate, noteTime);
                    reloadNoteFragIsNeeded(true);
                    showToast(R.string.save_note_successful);
                }

            } else {
                // The insert uses the same rowID as its key, so later isNoteSavedBefore checks
                // find it.
                mDB1.addNote(1, rowID, categoryId, sectionId, noteContent, noteDate, noteTime);
                mDbHelper.addItemToNotes(rowID);
                reloadNoteFragIsNeeded(true);
                showToast(R.string.save_note_successful);
            }

            closeNoteDatabase();
            closeMainDatabase();
            // This runs after both branches and returns to the view once.
            onBackPressed();


        } catch (Exception e) {
            // Any exception shows the failure toast. The switch back to the view is skipped,
            // because onBackPressed sits inside the try block.
            showToast(R.string.failed_to_save);
            Log.e(TAG, "Error: " + e.toString());
        }
    }

    /**
     * Delete note from NoteList
     */
    private void deleteNote() {
        // Only a stored note is removed from both databases and flags the list for reload. The
        // activity finishes in either case, unless an exception is thrown first.
        try {

            if (isNoteSavedBefore()) {
                openNoteDatabase();
                openMainDatabase();
                mDB1.removeNote(rowID);
                mDbHelper.removeItemFromNotes(rowID);
                closeNoteDatabase();
                closeMainDatabase();
                reloadNoteFragIsNeeded(true);
                showToast(R.string.note_deleted);
            }

            getActivity().finish();

        } catch (Exception e) {
            showToast(R.string.failed_to_delet);
            Log.e(TAG, "Error: " + e.toString());
        }
    }

    /**
     * Loads NoteViewFragment when BackPressed is pressed
     */
    private void onBackPressed() {
        // A private helper, not the Activity callback. It swaps in a NoteViewFragment for the same
        // four values in frag_placeholder.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragmentDemo = NoteViewFragment.newInstance(rowID, categoryId, sectionId, dataType);
        ft.replace(R.id.frag_placeholder, fragmentDemo);
        ft.commit();
    }

    /**
     * get Note from NoteList
     */
    private String getNote() {

        // Also saves the loaded text as contentsOnLoad, the baseline for change checks.
        openNoteDatabase();
        txtOfNote = mDB1.getTextOfNote(rowID);
        contentsOnLoad = txtOfNote;
        closeNoteDatabase();

        return txtOfNote;
    }

    /**
     * Check if Note is already saved
     */
    private boolean isNoteSavedBefore() {
        // True only when getNoteRowID returns the same id that was passed in. Each call opens and
        // closes the notes database.
        int value;
        openNoteDatabase();
        value = mDB1.getNoteRowID(rowID);
        closeNoteDatabase();
        return value == rowID;

    }

    private void showToast(int message) {
        Toast toast = Toast.makeText(getActivity(), getResources().getString(message), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Called through the listener registered in onCreateView.
     */
    @Override
    public void doBack() {
        discardChanges();
    }

    /**
     * An empty field finishes without saving or deleting. A stored note whose text still equals
     * contentsOnLoad returns to the view. For example, loaded "abc" left as "abc" returns to the
     * view, while "abcd" asks first. A new note with text always asks.
     */
    private void discardChanges() {
        if (noteEditText.getText().toString().equals("")) {
            getActivity().finish();
        } else if (isNoteSavedBefore()) {
            if (contentsOnLoad.equals(noteEditText.getText().toString())) {
                onBackPressed();
            } else {
                saveDialog();
            }
        } else
            saveDialog();
    }

    /**
     * Save runs saveNote, which returns to the view on success. Discard returns to the view for a
     * stored note, or finishes the activity for a new one, and then closes the dialog.
     */
    private void saveDialog() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.save_changes)
                .content(R.string.save_dialog_msg)
                .positiveText(R.string.dialog_button_save)
                .negativeText(R.string.dialog_button_discard)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        saveNote();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isNoteSavedBefore()) {
                            onBackPressed();
                        } else {
                            getActivity().finish();
                        }
                        dialog.cancel();
                    }
                });

        dialog.show();
    }

    /**
     * Agree deletes the note, and Cancel only closes the dialog.
     */
    private void deleteDialog() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.delete)
                .content(R.string.delete_dialog_msg)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteNote();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }


    /**
     * Programatically enable or disable the NoteFragment to reload it when needed.
     */
    public void reloadNoteFragIsNeeded(boolean value) {
        // Writes to the same "settings" preference key that NotesListFragment reads on resume.
        // apply() stores it asynchronously.
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        pref.edit().putBoolean("reloadNoteFrag", value).apply();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the keyboard again each time the fragment resumes.
        showSoftKeyboard();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
