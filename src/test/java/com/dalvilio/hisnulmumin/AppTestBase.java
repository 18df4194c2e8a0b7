package com.dalvilio.hisnulmumin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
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

    private ActivityController<? extends Activity> controllerOf(Activity screen) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError(screen + " was not started here");
    }

    /** Closes a started screen, as leaving it would. */
    protected void close(Activity screen) {
        if (!screen.isDestroyed()) {
            controllerOf(screen).pause().stop().destroy();
        }
    }

    /** Sends a started screen to the background, as a screen opened over it does. */
    protected void background(Activity screen) {
        controllerOf(screen).pause().stop();
    }

    /** Brings a screen back from the background, as leaving the screen over it does. */
    protected void bringBack(Activity screen) {
        controllerOf(screen).restart().resume();
        idle();
    }

    /** The list of a main screen tab: 0 notes, 1 favourites, 2 table of contents. */
    protected static RecyclerView tabList(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return ((SuperRecyclerView) tab.getView().findViewById(R.id.list)).getRecyclerView();
    }

    /** The page the reading screen shows. */
    protected static View shownPage(Activity read) {
        ViewPager pager = read.findViewById(R.id.pager_content);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
