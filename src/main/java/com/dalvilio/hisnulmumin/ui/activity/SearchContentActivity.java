/*
 * Runs a text search over the book content and shows the matches in a list. The options menu
 * expands a SearchView straight away. A submitted query is checked for unwanted characters, Arabic
 * numerals and a minimum length of three, and a passing query is stored in searchText and
 * DataHolder before ProgressAsyncTask starts. That task opens the main database, runs
 * searchPagesGeneralOriginal off the main thread into fetchToList, then closes the database and
 * binds a fresh adapter over the results. Leaving the search field finishes the activity.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;
import com.dalvilio.hisnulmumin.util.LDetector;
import com.dalvilio.hisnulmumin.viewmodel.adapters.RecyclerViewAdapterSearch;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.data.DataHolder;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.widgets.TextViewLotusFont;
import com.google.firebase.crash.FirebaseCrash;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;


public class SearchContentActivity extends BaseActivity {

	private SuperRecyclerView mRecycler;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * The background task replaces this list on every search; the adapter built in
	 * setupRecyclerView holds whichever list this field refers to at that moment.
	 */
	private ArrayList<BooksContent> fetchToList = new ArrayList<BooksContent>();
	/**
	 * Set on each accepted submit and read by doInBackground, so it must be assigned before the
	 * task is executed.
	 */
	private String searchText;
	private TextViewLotusFont textView;
	/**
	 * Created in onCreate; it rejects Arabic-numeral queries and converts the result count to
	 * Arabic digits.
	 */
	private Categories headers;
	private final String TAG = SearchContentActivity.class.getName();
	private FrameLayout frameContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// From here on, uncaught exceptions on threads without their own handler go to
		// ExceptionHandler, including any raised while the views are set up.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_search);

		initialiseActionBar();
		initialiseAllViews();

		headers = new Categories(this);

	}

	private void initialiseActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	private void initialiseAllViews() {
		textView = (TextViewLotusFont) findViewById(R.id.text);
		mRecycler = (SuperRecyclerView) findViewById(R.id.list);
		frameContainer = (FrameLayout) findViewById(R.id.frame_container);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		// Expanding the action view opens the search field as soon as the menu is built.
		searchItem.expandActionView();



		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchView.setLongClickable(true);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {

				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The checks run in order and only the first failing one shows a toast: flagged
				// characters, then Arabic numerals, then length. For example "ab" passes the first
				// two checks and is rejected as shorter than three characters, while "abc" is
				// searched.
				int length = query.length();
				if (LDetector.isUnwantedCharactersDetected(query)) {
					showToast(R.string.searchError2);
				}
				else if (headers.isArabicNumbers(query)) {
					showToast(R.string.searchError1);
				} else if (length < 3) {
					showToast(R.string.searchError0);
				} else {
					querySearchMethodWithAllCharacters(query);
				}

				// Returning false also lets the SearchView perform its default submit action.
				return false;
			}
		});
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus closes the whole screen rather than only collapsing the search
				// field.
				if (!hasFocus) {
					SearchContentActivity.this.finish();
				}
			}
		});

		return true;
	}

	private void querySearchMethodWithAllCharacters(String query) {


		searchText = query;
		// The query is also put in the DataHolder singleton, which doInBackground logs after the
		// query.
		DataHolder.getInstance().setData(searchText);
		startFetchingProgress();
	}





	private void setupRecyclerView(SuperRecyclerView recyclerView) {
		// A new layout manager and adapter are created on every call, so each search replaces the
		// previous list instead of adding to it.
		mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(new RecyclerViewAdapterSearch(this, fetchToList));

		animateContentIn();


	}

	public void animateContentIn() {
		// Fade in the activity contents to reveal it
		if (frameContainer != null) {
			Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_up);
			frameContainer.startAnimation(fadeIn);
		}
	}

	public void animateContentOut() {
		// Fade out the activity contents to hide it
		if (frameContainer != null) {
			Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			frameContainer.startAnimation(fadeOut);
		}

	}

	private void startFetchingProgress() {
		// A new task instance is needed per search, since an AsyncTask can be executed only once.
		new ProgressAsyncTask().execute();
	}

	public class ProgressAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			openMainDatabase();
			// Hides the result count from any previous search while the new one runs.
			if (textView.getVisibility() == View.VISIBLE) {
				textView.setVisibility(View.GONE);
			}
		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				// The result replaces the list field wholesale; if the query throws, no results
				// are shown below.
				fetchToList = mDbHelper.searchPagesGeneralOriginal(searchText);
				Log.e("getData", DataHolder.getInstance().getData());
			} catch (Exception ex) {
				fetchToList = new ArrayList<>();
				FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
				FirebaseCrash.report(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The database opened in onPreExecute is closed before the results are bound, even
			// when doInBackground caught an exception.
			closeMainDatabase();
			try {

				setupRecyclerView(mRecycler);
				// With zero matches the count stays hidden, because onPreExecute hid it, and the
				// list is empty. Otherwise the count, for example 12, is converted to Arabic
				// digits and placed into the resultsSearchCount format.
				if (fetchToList.size() > 0) {
					textView.setVisibility(View.VISIBLE);
					textView.setText(String.format(getResources().getString(R.string.resultsSearchCount), headers.changeNumbersToArabic(String.valueOf(fetchToList.size()))));
				}
			} catch (Exception e) {
				showToast(R.string.errorGeneral);
				SearchContentActivity.this.finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is routed to onBackPressed and the key event is reported as consumed.
			case KeyEvent.KEYCODE_BACK:
				super.onBackPressed();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
