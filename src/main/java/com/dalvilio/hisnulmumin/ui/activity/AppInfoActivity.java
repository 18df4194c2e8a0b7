/*
 * Fills two text views. The first gets the app name joined to the installed version name from the
 * package manager. The second gets the author rows, read through BaseActivity's mDbHelper between
 * openMainDatabase and closeMainDatabase.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;
import com.dalvilio.hisnulmumin.viewmodel.db.data.AuthorContent;
import com.google.firebase.crash.FirebaseCrash;

/**
 * About the app: its name and version, and the book's author information from the main database.
 */
public class AppInfoActivity extends BaseActivity {
    private static final String TAG = AppInfoActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_app_info);

        TextView name = findViewById(R.id.app_info_name);
        try {
            name.setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }

        StringBuilder author = new StringBuilder();
        openMainDatabase();
        for (AuthorContent row : mDbHelper.getAuthorContentList()) {
            // Each row adds its section, its name and a blank line; trim removes the trailing
            // blank lines after the last row.
            author.append(row.getSection()).append("\n").append(row.getSectionName()).append("\n\n");
        }
        closeMainDatabase();
        TextView authorText = findViewById(R.id.app_info_author);
        authorText.setText(author.toString().trim());
    }
}
