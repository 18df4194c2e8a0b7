/*
 * Hosts a note screen. It reads row, category, section and data type from the launch extras and
 * sets the inherited note mode from the data type. It then places either an edit fragment (mode
 * NEW) or a view fragment (any other mode) in the placeholder. Back presses go to a listener a
 * fragment can register, and fall back to normal back handling when none is set.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.fragment.NoteEditFragment;
import com.dalvilio.hisnulmumin.ui.fragment.NoteViewFragment;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;

public class NoteContentActivity extends BaseActivity {
	public static final String TAG = NoteContentActivity.class.getSimpleName();
	private int rowID, categoryId;
	private String sectionId, dataType;
	private Toolbar toolbar;

	/**
	 * Set by a hosted fragment through setOnBackPressedListener and cleared in onDestroy, so the
	 * activity stops holding it once destroyed.
	 */
	protected OnBackPressedListener onBackPressedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//check for bugs
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_note_main);

		getIntents();
		initialiseView();
		// setUpActionBar is where mNote is set from dataType, so it must run before the mode check
		// below.
		setUpActionBar();
		if (mNote == NOTE.NEW) {
			openNewNoteFrag();
		} else {
			openViewNoteFrag();
		}
	}

	private void openNewNoteFrag() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		NoteEditFragment fragmentDemo = NoteEditFragment.newInstance(
				rowID, categoryId, sectionId, dataType);
		// replace removes whatever fragment already sits in the placeholder before adding the new
		// one.
		ft.replace(R.id.frag_placeholder, fragmentDemo);
		ft.commit();
	}

	private void openViewNoteFrag() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		NoteViewFragment fragmentDemo = NoteViewFragment.newInstance(
				rowID, categoryId, sectionId, dataType);
		ft.replace(R.id.frag_placeholder, fragmentDemo);
		ft.commit();
	}

	private void getIntents() {
		Bundle extras = getIntent().getExtras();
		// Missing extras leave rowID and categoryId at 0 and the strings null; getInt also returns
		// 0 for a single missing key.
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
		// The separate shadow view is hidden from Lollipop on and stays visible only on older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			shadow.setVisibility(View.GONE);
		}

		// the note mode comes from the data type passed in the intent
		switch(dataType) {
			// A dataType other than NEW or EDIT leaves mNote unchanged, and onCreate then opens
			// the view fragment unless it is already NEW.
			case "NEW":
				mNote = NOTE.NEW;
				break;
			case "EDIT":
				mNote = NOTE.EDIT;
				break;
		}
	}

	private void initialiseView() {
		toolbar = findViewById(R.id.toolbar);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
	}

	@Override
	public void onBackPressed() {
		// A registered listener takes over back handling completely, and the default back
		// behaviour is skipped.
		if (onBackPressedListener != null) {
			onBackPressedListener.doBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		onBackPressedListener = null;
		super.onDestroy();
	}

	public interface OnBackPressedListener {
		void doBack();
	}
}
