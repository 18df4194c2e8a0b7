/*
 * Shows the developer screen and sends taps on the Twitter entry to goToTwitter from BaseActivity.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;

/**
 * About the developer, with a link to the developer's Twitter page.
 */
public class AppDevActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is inflated, so a failure from here on reaches
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_app_dev);

        findViewById(R.id.dev_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTwitter();
            }
        });
    }
}
