/*
 * Shows one stored note read-only: its text, its rowID as a page number, and a title looked up
 * from categoryId, with both numbers passed through Categories.changeNumbersToArabic. Menu items
 * switch to NoteEditFragment for editing, delete the note from both databases after confirmation,
 * or share its text. Up and the activity's back callback finish the activity. It takes rowID,
 * catID, secID and dType from its arguments and passes them unchanged to NoteEditFragment. After a
 * delete it sets the shared "reloadNoteFrag" preference so the notes list refetches.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.NoteContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;
import com.dalvilio.hisnulmumin.widgets.TextViewSubTitle;
import com.google.firebase.crash.FirebaseCrash;

public class NoteViewFragment extends Fragment implements NoteContentActivity.OnBackPressedListener {

    private static final String TAG = NoteViewFragment.class.getName();
    private LinearLayout mLayout;
    private TextViewSubTitle txtTitle;
    private TextViewSubTitle txtPageNo;
    private ScrollView mScroll;
    /**
     * Key of the note. It is also shown as the page number.
     */
    private int rowID;
    /**
     * Filled by getNote during initialiseView. shareNote sends this same value, so the shared text
     * matches the displayed text.
     */
    private String txtOfNote;
    private int categoryId;
    private String dataType;
    public NotesDBAdapter mDB1;
    public MainDBAdapter mDbHelper;
    private String sectionId;
    private TextView noteText;

    /**
     * Initialise the dataBase
     */
    public void openNoteDatabase() {

        // Each call creates a new adapter. Failures are reported to Firebase Crash and swallowed.
        try {
            mDB1 = new NotesDBAdapter(getActivity());
            mDB1.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Close dataBase
     */
    public void closeNoteDatabase() {
        // Must follow openNoteDatabase, since mDB1 is null before the first open.
        mDB1.close();
    }

    /**
     * Open Main Asset Database
     */
    public void openMainDatabase() {

        // createDatabase runs before open, as in the edit fragment. Exceptions are reported and
        // not rethrown.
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
        mDbHelper.close();
    }

    /**
     * Create a new instance of this fragment
     *
     * @return A new instance of fragment NoteViewFragment.
     */
    public static NoteViewFragment newInstance(int rID, int catID, String secID, String dType) {
        // Uses the same argument keys as NoteEditFragment.newInstance, so the two fragments can
        // swap with identical values.
        NoteViewFragment fragmentDemo = new NoteViewFragment();
        Bundle args = new Bundle();
        args.putInt("rowID", rID);
        args.putInt("catID", catID);
        args.putString("secID", secID);
        args.putString("dType", dType);

        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }

    public NoteViewFragment() {
        //Required empty constructor
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<< Life Cycle Methods >>>>>>>>>>>>>>>>>>>>>>>>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across activity recreation, and its view is rebuilt each time.
        setRetainInstance(true);
        setHasOptionsMenu(true); //<--Tell the activity that this frag has Actionbar options to add
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_view, container, false);
        // Data and views are set first. The host is then cast to NoteContentActivity and this
        // fragment is registered to receive back presses.
        initialiseView(view);
       ((NoteContentActivity) getActivity()).setOnBackPressedListener(this);
        return view;
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<< </Life Cycle Methods> >>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Initialise the Views
     */
    private void initialiseView(View v) {

        noteText = (TextView) v.findViewById(R.id.textView);
        mScroll = (ScrollView) v.findViewById(R.id.scrollView);
        txtTitle = (TextViewSubTitle) v.findViewById(R.id.titleText);
        txtPageNo = (TextViewSubTitle) v.findViewById(R.id.pageNoText);
        mLayout = (LinearLayout) v.findViewById(R.id.layoutNoteView);
        // Missing arguments fall back to 0 or an empty string.
        rowID = getArguments().getInt("rowID", 0);
        categoryId = getArguments().getInt("catID", 0);
        sectionId = getArguments().getString("secID", "");
        dataType = getArguments().getString("dType", "");
        // Reads the note text, opening and closing the notes database for this one query.
        noteText.setText(getNote());
        Categories headers = new Categories(getActivity());
        // rowID becomes its decimal string before the digit conversion, e.g. 12 becomes "12".
        txtPageNo.setText(headers.changeNumbersToArabic(String.valueOf(rowID)));
        // categoryId is turned into a string to look up the title text, which is then passed
        // through the same digit conversion.
        txtTitle.setText(headers.changeNumbersToArabic(headers.getSetionName(String.valueOf(categoryId))));
        // Starts at the top of the note.
        mScroll.smoothScrollTo(0, 0);
        // Requests a hidden soft keyboard state for the window while the read-only note is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * get Note from NoteList
     */
    private String getNote() {
        // Opens, reads and closes the notes database for rowID, and also caches the text in
        // txtOfNote.
        openNoteDatabase();
        txtOfNote = mDB1.getTextOfNote(rowID);
        closeNoteDatabase();
        return txtOfNote;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>> Options Menu <<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * Options Menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_note_view, menu);
    }

    /**
     * Edit swaps in the editor, Delete asks first, Share opens a chooser, and Up finishes the
     * activity. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        int id = item.getItemId();
        switch (id) {

            case R.id.menu_edit:
                openEditNoteFrag();
                handled = true;
                break;

            case R.id.menu_delete:
                deleteDialog();
                handled = true;
                break;

            case R.id.menu_share:
                shareNote();
                handled = true;
                break;

            case android.R.id.home:
                getActivity().finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Agree runs deleteNote, and Cancel only closes the dialog.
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
     * Loads NoteEditFragment
     */
    private void openEditNoteFrag() {
        // Replaces this fragment in frag_placeholder with an editor for the same note. The
        // editor's onBackPressed performs the reverse swap.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragmentDemo = NoteEditFragment.newInstance(rowID, categoryId, sectionId, dataType);
        ft.replace(R.id.frag_placeholder, fragmentDemo);
        ft.commit();
    }

    /**
     * Delete note from NoteList
     */
    private void deleteNote() {
        // No existence check is made here, since this screen only shows a stored note. The row is
        // removed from the notes database and its entry from the main database before the list is
        // flagged for reload.
        openNoteDatabase();
        openMainDatabase();
        mDB1.removeNote(rowID);
        mDbHelper.removeItemFromNotes(rowID);
        closeNoteDatabase();
        closeMainDatabase();
        reloadNoteFragIsNeeded(true);
        showToast(R.string.delete_note_successful);
        getActivity().finish();
    }

    /**
     * Share the note text through a chooser
     */
    private void shareNote() {
        // Sends txtOfNote as plain text, with the was_sent_from string as the subject. The chooser
        // is titled with complete_action_using.
        String ref = getResources().getString(R.string.was_sent_from);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ref);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, txtOfNote);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.complete_action_using)));
    }

    private void showToast(int message) {
        Toast toast = Toast.makeText(getActivity(), getResources().getString(message), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Programatically enable or disable the NoteFragment to reload it when needed.
     */
    public void reloadNoteFragIsNeeded(boolean value) {
        // Same preference key that NotesListFragment reads in onResume. apply() writes
        // asynchronously.
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        pref.edit().putBoolean("reloadNoteFrag", value).apply();
    }

    @Override
    public void doBack() {
        // Back from the read-only view always leaves the activity.
        getActivity().finish();
    }

    /**
     * Animator
     */
    public void animateContentIn() {
        // mLayout is null until initialiseView runs, so the animation is skipped before the view
        // exists.
        if (mLayout != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_up);
            mLayout.startAnimation(fadeIn);
        }
    }
    public void animateContentOut() {
        // Same null guard, using the fade_out animation.
        if (mLayout != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            mLayout.startAnimation(fadeOut);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the fade-in on every resume.
        animateContentIn();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
