/*
 * Base for fragments that list the table of contents. It inflates a list inside a frame and gives
 * it a linear layout and white dividers once the activity exists. It then loads the entries from
 * the main database in ProgressAsyncTask: the database is opened on the UI thread, queried in the
 * background into fetchList, and closed back on the UI thread. Only after that does the subclass's
 * setAdapterAndDecor attach its adapter. The frame fades in on each resume.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalvilio.hisnulmumin.libs.DividerDecoration;
import com.dalvilio.hisnulmumin.libs.StickyHeaderDecoration;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.data.TableOfContent;
import com.google.firebase.crash.FirebaseCrash;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class TableOfContentBaseFragment extends Fragment {
    private static final String TAG = TableOfContentBaseFragment.class.getName();
    public SuperRecyclerView mRecyclerView;
    /**
     * Replaced, not appended to, by each load; empty until the first query succeeds, and
     * subclasses read it in setAdapterAndDecor.
     */
    public List<TableOfContent> fetchList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Reassigned by every openMainDatabase call, so it names only the most recently opened
     * database.
     */
    public MainDBAdapter mySQLiteAdapter;

    /**
     * Each call makes a new adapter and runs createDatabase before open.
     */
    public void openMainDatabase() {
        mySQLiteAdapter = new MainDBAdapter(getActivity());
        mySQLiteAdapter.createDatabase();
        mySQLiteAdapter.open();
    }

    public void closeMainDatabase() {
        mySQLiteAdapter.close();
    }

    private FrameLayout fragmentContainer;
    public StickyHeaderDecoration decor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superrecyclerview, container, false);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.list);
        fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_white_1000)
                .build();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(divider);
        // Layout manager and divider are set before the load starts, so setAdapterAndDecor only
        // has to supply the adapter; every onActivityCreated starts a new load.
        startFetchingProgress();

    }

    /**
     * Called on the UI thread after a load, only while the fragment is added; anything it throws
     * is reported and shown as a toast.
     */
    protected abstract void setAdapterAndDecor(SuperRecyclerView recyclerView);


    public void startFetchingProgress() {
        // An AsyncTask can execute only once, so each call builds a new one.
        new ProgressAsyncTask().execute();

    }

    // fetch data from the database off the UI thread, then update the views in onPostExecute
    public class ProgressAsyncTask extends AsyncTask<String, Void, String> {
        // this task's own database, so a task started meanwhile can't swap or close it
        private MainDBAdapter taskAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opening on the UI thread before doInBackground starts ensures the adapter exists
            // when the query runs.
            openMainDatabase();
            taskAdapter = mySQLiteAdapter;
        }


        @Override
        protected String doInBackground(String... params) {


            try {

                // If the query throws, fetchList keeps its earlier list, and onPostExecute still
                // closes the database and sets the adapter on that list.
                fetchList = taskAdapter.getTableOfContentList();

            } catch (Exception ex) {
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
            }

            // The result is unused; the data travels through fetchList.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closed before the isAdded check, so the database is released even if the fragment
            // was detached meanwhile.
            taskAdapter.close();
            if (isAdded()) {

                try {


                    setAdapterAndDecor(mRecyclerView);
                } catch (Exception ex) {
                    FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                    FirebaseCrash.report(ex);
                    Toast.makeText(getActivity(), getResources().getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Animate fragment in and out.
     */
    public void animateContentIn() {
        // fragmentContainer is null until onCreateView runs, so an earlier call does nothing.
        if (fragmentContainer != null) {
            Animation fadIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_up);
            fragmentContainer.startAnimation(fadIn);
        }
    }

    public void animateContentOut() {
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
    public void onResume() {
        super.onResume();
        // Every resume, including the first, fades the frame in.
        animateContentIn();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



}
