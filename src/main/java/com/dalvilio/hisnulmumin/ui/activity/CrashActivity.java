package com.dalvilio.hisnulmumin.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.R;

/**
 * Shows the report that ExceptionHandler passes in the "error" extra. It runs in a process of its
 * own (see the manifest), so it installs no handler and opens no database.
 */
public class CrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        TextView report = findViewById(R.id.crash_report);
        report.setText(getIntent().getStringExtra("error"));
        findViewById(R.id.crash_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
