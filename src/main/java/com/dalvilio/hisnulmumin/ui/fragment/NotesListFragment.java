/*
 * Lists all notes in a SuperRecyclerView, reading them from the notes database in an AsyncTask and
 * binding them through RecyclerViewAdapterNote. The first load starts in onActivityCreated.
 * onResume starts another load only when the "reloadNoteFrag" preference is true (the default when
 * unset) and an adapter already exists, and it clears the flag whenever it finds it true. The edit
 * and view fragments set that flag after writes. The database is opened in onPreExecute, queried
 * in doInBackground and closed in onPostExecute.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.viewmodel.adapters.RecyclerViewAdapterNote;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Notes;
import com.google.firebase.crash.FirebaseCrash;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

public class NotesListFragment extends Fragment {

    /**
     * Opened in onPreExecute and closed in onPostExecute, so one adapter spans a whole load.
     */
    public NotesDBAdapter mD;
    private FrameLayout fragmentContainer;
    private static final String TAG = NotesListFragment.class.getName();
    /**
     * Row count from the latest load. It decides whether getNotesList is called.
     */
    private int countRow;
    private SuperRecyclerView mRecycler;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewAdapterNote adapter;

    /**
     * Starts as an empty list. A load with rows replaces it, and onResume replaces it with a new
     * empty list before a reload.
     */
    private ArrayList<Notes> fetchList = new ArrayList<>();

    public static NotesListFragment newInstance() {
        return new NotesListFragment();
    }

    public NotesListFragment() {
        //Required empty constructor
    }

    /**
     * Open database
     */
    public void openNoteDatabase() {
        try {
            mD = new NotesDBAdapter(getActivity());
            mD.open();
        } catch (Exception ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Close Note database
     */
    public void closeNoteDatabase() {
        mD.close();
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<<<< Life Cycle Methods >>>>>>>>>>>>>>>>>>>>>>>>>>>
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fetchList and adapter across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_note, container, false);
        mRecycler = (SuperRecyclerView) view.findViewById(R.id.list);
        fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before the first load binds an adapter.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(mLayoutManager);
        startFetchingProgress();
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>> Async task  <<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * Method to execute a Async Task
     */
    public void startFetchingProgress() {
        // A new task is created on every call, because an AsyncTask instance can run execute only
        // once.
        new ProgressAsyncTask().execute();
    }

    /**
     * Class to run a background task (Async Task) without locking the UI
     */
    public class ProgressAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before doInBackground, so the database is open before the query.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            openNoteDatabase();
        }

        @Override
        protected String doInBackground(String... urls) {

            try {
                countRow = mD.getNotesCount();
                // With a count of 0 the previous contents of fetchList are kept. After onResume
                // has set a new list, that list is empty.
                if (countRow > 0)
                    fetchList = mD.getNotesList();  //fetch the notes from database
            } catch (Exception ex) {
                // After a failure onPostExecute still runs and binds whatever fetchList holds.
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The database is closed before the isAdded check, so it is closed even when nothing
            // is bound.
            closeNoteDatabase();

            // If the fragment has been detached meanwhile, binding is skipped, since getActivity
            // would not be usable.
            if (isAdded()) {
                try {

                    // Each load gets a new adapter over the current fetchList.
                    adapter = new RecyclerViewAdapterNote(getActivity(), fetchList);
                    mRecycler.setAdapter(adapter);

                } catch (Exception ex) {

                    FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                    FirebaseCrash.report(ex);
                    Toast.makeText(getActivity(), getResources().getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    //>>>>>>>>>>>>>>>>>>>>>> programming the reload of fragment <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * To check if note should be reloaded
     */
    public boolean isNoteFragReloadNeeded() {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Defaults to true, so a missing value counts as needing a reload.
        return pref.getBoolean("reloadNoteFrag", true);
    }

    /**
     * Programatically enable or disable the NoteFragment to reload it when needed.
     */
    public void reloadNoteFragIsNeeded(boolean value) {
        SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Same "settings" preference and key that isNoteFragReloadNeeded reads and the other note
        // fragments write.
        pref.edit().putBoolean("reloadNoteFrag", value).apply();
    }


    /**
     * Animator
     */
    public void animateContentIn() {
        // fragmentContainer is null until onCreateView, so the animation is skipped before then.
        if (fragmentContainer != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_up);
            fragmentContainer.startAnimation(fadeIn);
        }
    }

    public void animateContentOut() {
        // Same null guard, using the fade_out animation.
        if (fragmentContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(fadeOut);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the flag is set while no adapter has been bound yet, for example while the load from
        // onActivityCreated is still running, no second load starts, but the flag is still
        // cleared.
        if (isNoteFragReloadNeeded()) {
            if (adapter != null) {
                adapter = null;
                // A new list replaces the old one, which the attached adapter keeps until the
                // refetch sets a new adapter; if the count is 0 the list ends up empty.
                fetchList = new ArrayList<>();
                startFetchingProgress();
            }
            // Clearing here means one write from another screen causes at most one reload.
            reloadNoteFragIsNeeded(false);
        }

        // The fade-in plays on every resume, whether or not a reload started.
        animateContentIn();
    }

}
