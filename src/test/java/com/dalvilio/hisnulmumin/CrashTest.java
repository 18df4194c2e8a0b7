/*
 * Checks the crash path. Clearing the main screen's static mContext stands for a fresh process,
 * and starting MainMasterActivity must install an ExceptionHandler. Calling that handler must exit
 * with status 10, kill the process and start a screen whose error extra holds the cause and the
 * device information. CrashActivity must then show that text and finish when close is tapped.
 */
package com.dalvilio.hisnulmumin;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.ui.activity.CrashActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashTest extends AppTestBase {

    /** Keeps the handler's System.exit from ending the test JVM. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Turning the exit into an exception lets the test read the status and continue.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @Test
    public void uncaughtExceptionOnFirstStartShowsTheCrashScreen() throws Exception {
        // a fresh process: the main screen has never run
        Field running = MainMasterActivity.class.getDeclaredField("mContext");
        running.setAccessible(true);
        running.set(null, null);
        MainMasterActivity main = start(MainMasterActivity.class, new Intent());

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionHandler);
        SecurityManager saved = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException exited) {
            // The message carries the exit status that checkExit received.
            assertEquals("exit 10", exited.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps NoExit from affecting later tests,
            // even if an assertion fails.
            System.setSecurityManager(saved);
        }
        // wasKilled reads Robolectric's record of a kill, so no real process ends.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Intent crash = shadowOf(main).getNextStartedActivity();
        String report = crash.getStringExtra("error");
        assertTrue(report.startsWith("****** CAUSE OF ERROR ******"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        // The SDK value is that of the Robolectric runtime running this test.
        assertTrue(report.contains("DEVICE INFORMATION") && report.contains("SDK: 35"));

        CrashActivity screen = start(CrashActivity.class, crash);
        assertEquals(report, ((TextView) screen.findViewById(R.id.crash_report)).getText().toString());
        screen.findViewById(R.id.crash_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
