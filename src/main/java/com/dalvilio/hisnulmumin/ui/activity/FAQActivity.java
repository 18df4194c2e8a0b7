package com.dalvilio.hisnulmumin.ui.activity;

import android.os.Bundle;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;

/**
 * Help: questions and answers about reading, bookmarks, notes and search.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_faq);
    }
}
