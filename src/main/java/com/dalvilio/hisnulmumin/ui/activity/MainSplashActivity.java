/*
 * Passes straight through on each start. It runs three inherited database-version checks and, on
 * API 25 and above, publishes three launcher shortcuts. It then starts MainMasterActivity and
 * finishes itself, so back never returns here.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dalvilio.hisnulmumin.R;

import java.util.Arrays;

public class MainSplashActivity extends BaseActivity {
	private static final String TAG = MainSplashActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The favourite, note and main version checks all run before the main screen is started.
        checkIfDBVersionsAreAdded();
        // ShortcutManager first exists in API 25 (N_MR1), which matches the @TargetApi on
        // createDynamicShortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
		    createDynamicShortcuts();
		// show the next activity
		Intent intent = new Intent(this, MainMasterActivity.class);
		startActivity(intent);
		// Close this activity
		finish();
	}

	private void checkIfDBVersionsAreAdded() {
		checkIfSharedPrefsContainsFavVersionDB();
		checkIfSharedPrefsContainsNoteVersionDB();
		checkIfSharedPrefsContainsMainVersionDB();
	}

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void createDynamicShortcuts() {
		ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

		// Each shortcut carries two intents, which the launcher starts as a stack:
		// MainMasterActivity at the bottom and ReadContentActivity on top. Back from the opened
		// content therefore lands on the main screen. The shortcuts differ only in id, labels,
		// icon and the dataType, section_id and category_id extras.
		ShortcutInfo dynamicShortcut1 = new ShortcutInfo.Builder(this, "shortcut_dynamic1")
				.setShortLabel("أذكار")
				.setLongLabel("أذكار النوم")
				.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_sleep))
                .setIntents(
						new Intent[]{
								new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MainMasterActivity.class)
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
								new Intent(Intent.ACTION_VIEW, Uri.EMPTY, this, ReadContentActivity.class)
										.putExtra("dataType", "NORMAL")
										.putExtra("rowPosition", 1)
										.putExtra("section_id", "00")
										.putExtra("category_id", 39)
						})
				.build();

		// Unlike the other two shortcuts, this one uses the SECTION data type with section "04".
		ShortcutInfo dynamicShortcut2 = new ShortcutInfo.Builder(this, "shortcut_dynamic2")
				.setShortLabel("أذكار")
				.setLongLabel("أذكار الصلاة")
				.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_prayer))
				.setIntents(
						new Intent[]{
								new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MainMasterActivity.class)
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
								new Intent(Intent.ACTION_VIEW, Uri.EMPTY, this, ReadContentActivity.class)
										.putExtra("dataType", "SECTION")
										.putExtra("rowPosition", 1)
										.putExtra("section_id", "04")
										.putExtra("category_id", 100)
						})
				.build();

		ShortcutInfo dynamicShortcut3 = new ShortcutInfo.Builder(this, "shortcut_dynamic3")
				.setShortLabel("أذكار")
				.setLongLabel("أذكار الصباح والمساء")
				.setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_daily))
				.setIntents(
						new Intent[]{
								new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MainMasterActivity.class)
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
								new Intent(Intent.ACTION_VIEW, Uri.EMPTY, this, ReadContentActivity.class)
										.putExtra("dataType", "NORMAL")
										.putExtra("rowPosition", 1)
										.putExtra("section_id", "00")
										.putExtra("category_id", 35)
						})
				.build();

        // setDynamicShortcuts replaces the whole published set, so repeating it on every start
        // never adds duplicates.
        shortcutManager.setDynamicShortcuts(
				Arrays.asList(dynamicShortcut1, dynamicShortcut2, dynamicShortcut3));
	}

}
