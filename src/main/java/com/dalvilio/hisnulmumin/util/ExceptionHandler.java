/*
 * Handles an uncaught exception on the thread it is installed on. It reports the exception to
 * Firebase Crash and builds a plain-text report of the stack trace plus device and firmware fields
 * from Build. It hands that report to CrashActivity as the "error" extra. The activity passed to
 * the constructor is the context used to start CrashActivity, so it must still be able to start
 * activities when the crash happens. After starting that activity the handler ends the whole
 * process.
 */
package com.dalvilio.hisnulmumin.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.dalvilio.hisnulmumin.ui.activity.CrashActivity;
import com.google.firebase.crash.FirebaseCrash;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Held for the life of the handler and used only to build and launch the crash intent.
     */
    private final Activity myContext;
    private final String LINE_SEPARATOR = "\n";
    private final String TAG = "ExceptionHandlerActivity";

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        FirebaseCrash.logcat(Log.ERROR, TAG, "UncaughtException");

        // The exception is reported before any local formatting, so the remote report does not
        // depend on the rest of this method succeeding.
        FirebaseCrash.report(exception);
        // printStackTrace writes the full trace, causes included, into the StringWriter, which
        // becomes the body of the report.
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        String errorReport = stackTrace.toString();

        //get the device data
        String brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;
        String model = android.os.Build.MODEL;
        String id = android.os.Build.ID;

        String product = android.os.Build.PRODUCT;

        //get the firmware version details
        String sdk = android.os.Build.VERSION.SDK;
        String release = android.os.Build.VERSION.RELEASE;
        String incremental = android.os.Build.VERSION.INCREMENTAL;

        //open the activity to display the error
        Intent intent = new Intent(myContext, CrashActivity.class);
        // Sections come in a fixed order: cause, device information, firmware. Each field ends
        // with LINE_SEPARATOR.
        intent.putExtra("error",

                    "****** CAUSE OF ERROR ******\n\n" +
                    errorReport +
                    "\n****** DEVICE INFORMATION ******\n" +
                    "Brand: " +
                    brand + LINE_SEPARATOR +
                    "Device: " +
                    device + LINE_SEPARATOR +
                    "Model: " +
                    model + LINE_SEPARATOR +
                    "Id: " +
                    id + LINE_SEPARATOR +
                    "Product: " +
                    product + LINE_SEPARATOR +
                    "\n" +
                    "******* FIRMWARE ******\n" +
                    "SDK: " +
                    sdk + LINE_SEPARATOR +
                    "Release: " +
                    release + LINE_SEPARATOR +
                    "Incremental: " +
                    incremental + LINE_SEPARATOR);
        // The activity is started before the process is killed; swapping these steps would end the
        // process before the crash screen is requested.
        myContext.startActivity(intent);

        //end the current operation
        Process.killProcess(Process.myPid());
        // Runs only if the process is still alive after killProcess, and then exits with status
        // 10.
        System.exit(10);
    }
}
