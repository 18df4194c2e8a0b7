/*
 * Lists the user's favourites in a SuperRecyclerView, loading them from FavouriteDBAdapter on an
 * AsyncTask. The fragment is retained across configuration changes, and every onActivityCreated
 * starts a load. onResume starts a second load only when the "reloadFavFrag" preference is true
 * and an adapter already exists, then clears that flag and fades the content in. The task opens
 * the database on the UI thread before running, reads the count and the list in the background,
 * then closes the database and, if the fragment is still added, sets a new adapter built from
 * fetchList.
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
import com.dalvilio.hisnulmumin.viewmodel.adapters.RecyclerViewAdapterFavourite;
import com.dalvilio.hisnulmumin.viewmodel.db.FavouriteDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Favourites;
import com.google.firebase.crash.FirebaseCrash;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

     private final static String TAG = FavouriteFragment.class.getName();
     private SuperRecyclerView mRecycler;
     private RecyclerViewAdapterFavourite adapter;
     private RecyclerView.LayoutManager mLayoutManager;
     /**
      * Shared with the background task, which replaces it with the fetched list; the adapter is
      * built from whatever list it holds when the task finishes.
      */
     private ArrayList<Favourites> fetchList = new ArrayList<>();
     /**
      * Written on the background thread; when it is 0 the task keeps fetchList as it was.
      */
     private int countRow;

     private FrameLayout fragmentContainer;
     /**
      * Opened in onPreExecute and closed in onPostExecute, so it is open only while a load runs.
      */
     public FavouriteDBAdapter mD;


     public static FavouriteFragment newInstance() {
          return new FavouriteFragment();
     }

     public void openFavouriteDatabase() {

          try {
               mD = new FavouriteDBAdapter(getActivity());
               mD.open();
          } catch (Exception ex) {
               FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
               FirebaseCrash.report(ex);
          }
     }


     public void closeFavouriteDatabase() {
          mD.close();
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Keeps this instance and its fields across configuration changes; the view is still
          // rebuilt, so onActivityCreated loads the list again.
          setRetainInstance(true);
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View view = inflater.inflate(R.layout.recyclerview_favourite, container, false);
          mRecycler = (SuperRecyclerView) view.findViewById(R.id.list);
          fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
          return view;
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          mLayoutManager = new LinearLayoutManager(getActivity());
          mRecycler.setLayoutManager(mLayoutManager);
          startFetchingProgress();
     }


     public void startFetchingProgress() {
          new ProgressAsyncTask().execute();
     }



     public boolean isFavFragReloadNeeded() {
          SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
          // Defaults to true, so with no stored flag the first resume clears it.
          return pref.getBoolean("reloadFavFrag", true);
     }

     public void reloadFavFragIsNeeded(boolean value) {
          SharedPreferences pref = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
          pref.edit().putBoolean("reloadFavFrag", value).apply();
     }



     public void animateContentIn() {
          if (fragmentContainer != null) {
               Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_up);
               fragmentContainer.startAnimation(fadeIn);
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

          if (isFavFragReloadNeeded()) {
               // With no adapter yet, no second load starts here; only the flag is cleared.
               if (adapter != null) {
                    adapter = null;
                    // A new list replaces the old one, which the attached adapter keeps until the
                    // refetch sets a new adapter; when the count is 0 the task keeps it empty.
                    fetchList = new ArrayList<>();
                    startFetchingProgress();
               }
               reloadFavFragIsNeeded(false);
          }
          animateContentIn();
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
     }



     /**
      * Takes no real arguments and returns null; its only output is the shared fields fetchList
      * and countRow.
      */
     public class ProgressAsyncTask extends AsyncTask<String, Void, String> {

          @Override
          protected void onPreExecute() {
               super.onPreExecute();
               // Runs on the UI thread before doInBackground, so the database is open before the
               // background read begins.
               FavouriteFragment.this.openFavouriteDatabase();
          }

          @Override
          protected String doInBackground(String... urls) {
               try {

                    // Any exception here is reported and swallowed, leaving fetchList unchanged,
                    // so the adapter still gets built afterwards.
                    countRow = mD.getFavouriteCount();
                    if (countRow > 0) {
                         fetchList = mD.getFavouritesList();
                    }

               } catch (Exception ex) {
                    FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                    FirebaseCrash.report(ex);
               }
               return null;
          }

          @Override
          protected void onPostExecute(String result) {
               // Closes the database before the isAdded check, so it is closed even when the
               // fragment has been detached meanwhile.
               FavouriteFragment.this.closeFavouriteDatabase();

               // After detach getActivity() can return null, so the adapter is set only while the
               // fragment is still added.
               if (FavouriteFragment.this.isAdded()) {
                    try {

                         adapter = new RecyclerViewAdapterFavourite(getActivity(), fetchList);
                         mRecycler.setAdapter(adapter);

                    } catch (Exception ex) {
                         FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                         FirebaseCrash.report(ex);
                         Toast.makeText(getActivity(), FavouriteFragment.this.getResources().
                                 getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
                    }

               }

          }

     }
}
