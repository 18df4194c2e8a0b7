package com.dalvilio.hisnulmumin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;
import com.dalvilio.hisnulmumin.viewmodel.db.FavouriteDBHelper;
import com.dalvilio.hisnulmumin.viewmodel.db.NotesDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs screens as the manifest joins them: each started intent is followed by hand, the way the
 * system would start it. Resets the app's static state between tests, since Robolectric keeps
 * statics for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        for (Class<?> helper : new Class<?>[]{FavouriteDBHelper.class, NotesDBHelper.class}) {
            Field instance = helper.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BaseActivity.mState = BaseActivity.STATE.DEFAULT;
        BaseActivity.mNote = BaseActivity.NOTE.DEFAULT;
    }

    @After
    public void closeScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A launch after an earlier run that finished the tour. */
    protected void laterRun() {
        app().getSharedPreferences("hisnulmumin", Context.MODE_PRIVATE).edit()
                .putBoolean("isAppFirstRunTime", false).commit();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Closes a started screen, as leaving it would. */
    protected void close(Activity screen) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == screen && !screen.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + expected.getSimpleName() + " but got " + next);
        }
        return start(expected, next);
    }
}
