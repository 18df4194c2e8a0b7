/*
 * Drives the first-run and main-screen flows and checks what they store and show. A first launch
 * goes splash, then main screen, which finishes and opens the intro tour. The tour keeps a
 * first-run flag in the "hisnulmumin" preferences until it is finished or skipped. The later tests
 * call laterRun before starting the main screen and check its tabs, the one-time menu hint and the
 * two-press exit. Views are found by their exact text through a depth-first search of the window.
 */
package com.dalvilio.hisnulmumin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.ui.activity.IntroAppActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.fragment.BottomSheetMenuFragment;
import com.dalvilio.hisnulmumin.ui.fragment.FavouriteFragment;
import com.dalvilio.hisnulmumin.ui.fragment.NotesListFragment;
import com.dalvilio.hisnulmumin.ui.fragment.TableOfContentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Titles of the five tour slides, in the order the tour shows them.
     */
    private static final int[] INTRO_TITLES = {R.string.intro_app_name, R.string.intro_summary,
            R.string.intro_swipe, R.string.intro_search_fav, R.string.intro_email};

    /**
     * The tests use "hisnulmumin" for run state and "settings" for reader defaults.
     */
    private SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Pre-order depth-first search: a view is tested before its children, and the first match in
     * child order wins. The match is exact on the String form of the text. Null means no view in
     * the tree carries it.
     */
    private static View findText(View view, CharSequence text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the decor view, the root of the activity window, rather than the content layout.
     */
    private static View findText(Activity screen, CharSequence text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    /**
     * With no laterRun before it, the launch counts as a first run, so the main screen must finish
     * at once; the intro it started is returned.
     */
    private IntroAppActivity firstLaunch() {
        MainSplashActivity splash = start(MainSplashActivity.class, new Intent());
        MainMasterActivity main = follow(splash, MainMasterActivity.class);
        assertTrue(main.isFinishing());
        return follow(main, IntroAppActivity.class);
    }

    @Test
    public void firstRunWritesDefaultsAndTheTourEndsOnTheMainScreen() {
        IntroAppActivity intro = firstLaunch();
        // While the tour is unfinished, the flag is already stored as true and the settings
        // defaults are written beside it.
        assertTrue(prefs("hisnulmumin").getBoolean("isAppFirstRunTime", false));
        assertEquals(9, prefs("hisnulmumin").getInt("versionNumber", 0));
        SharedPreferences settings = prefs("settings");
        assertEquals("100", settings.getString("textSize", null));
        assertEquals("light", settings.getString("readMode", null));
        assertEquals(0, settings.getInt("trackPos", -1));
        assertFalse(settings.getBoolean("reloadFavFrag", true));
        assertFalse(settings.getBoolean("reloadNoteFrag", true));

        assertNotNull(findText(intro, "تخطي"));
        for (int i = 0; i < INTRO_TITLES.length; i++) {
            assertNotNull(findText(intro, intro.getString(INTRO_TITLES[i])));
            // Advances after every slide but the last, so five titles take four clicks.
            if (i < INTRO_TITLES.length - 1) {
                findText(intro, "التالي").performClick();
            }
        }
        // The tag ends in a space and must match exactly. There is one entry per advance, and the
        // fourth reads "4".
        assertEquals(4, ShadowLog.getLogsForTag("onFragmentChanged ").size());
        assertEquals("4", ShadowLog.getLogsForTag("onFragmentChanged ").get(3).msg);
        // Finishing the tour clears the flag, closes the intro and returns to the main screen.
        findText(intro, "تم").performClick();
        assertFalse(prefs("hisnulmumin").getBoolean("isAppFirstRunTime", true));
        assertTrue(intro.isFinishing());
        follow(intro, MainMasterActivity.class);
    }

    @Test
    public void leavingTheTourHalfWayShowsItAgainUntilSkipped() {
        IntroAppActivity intro = firstLaunch();
        findText(intro, "التالي").performClick();
        // Closing after one advance leaves the flag true, so the next launch shows the tour again;
        // only skipping then clears it.
        close(intro);
        assertTrue(prefs("hisnulmumin").getBoolean("isAppFirstRunTime", false));

        intro = firstLaunch();
        findText(intro, "تخطي").performClick();
        assertFalse(prefs("hisnulmumin").getBoolean("isAppFirstRunTime", true));
        follow(intro, MainMasterActivity.class);
    }

    @Test
    public void mainScreenShowsTabsAndHighlightsTheMenuButtonOnce() {
        laterRun();
        MainMasterActivity main = start(MainMasterActivity.class, new Intent());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof NotesListFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof FavouriteFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof TableOfContentFragment);
        // Each tab icon must draw differently when selected: the current drawable in the selected
        // state has to differ from the one in the empty state.
        for (int i = 0; i < 3; i++) {
            Drawable icon = tabs.getTabAt(i).getIcon();
            icon.setState(new int[]{android.R.attr.state_selected});
            Drawable selected = icon.getCurrent();
            icon.setState(new int[0]);
            assertNotSame(selected, icon.getCurrent());
        }
        assertTrue(tabs.getTabAt(2).isSelected());

        String hint = main.getString(R.string.show_case_menu);
        // The menu hint is absent at start and appears only after one second of main-looper time.
        assertNull(findText(main, hint));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The hint text sits inside the clickable highlight, so its parent is clicked; that
        // removes the hint and opens the bottom menu sheet as the newest fragment.
        View highlight = (View) findText(main, hint).getParent();
        highlight.performClick();
        idle();
        assertNull(findText(main, hint));
        assertTrue(main.getSupportFragmentManager().getFragments().get(
                main.getSupportFragmentManager().getFragments().size() - 1) instanceof BottomSheetMenuFragment);
        close(main);

        // A new main screen shows no hint even after two seconds, since the hint appears once
        // across launches.
        MainMasterActivity later = start(MainMasterActivity.class, new Intent());
        shadowOf(later.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(findText(later, hint));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinThreeSeconds() {
        laterRun();
        MainMasterActivity main = start(MainMasterActivity.class, new Intent());
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_exit1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After a full 3000 ms the first press no longer counts, so the second press shows the
        // toast again instead of leaving. The third press, with no time passed, finishes the
        // activity.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3000));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
