/*
 * Checks the cold launch path: the splash screen starts the main screen and finishes, and the main
 * screen opens on its third tab, whose list is the table of contents. The rows of that list are
 * then checked for room left for section headers.
 */
package com.dalvilio.hisnulmumin;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.viewmodel.adapters.StickyAdapterTableOfContent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensMainScreenWithTableOfContents() {
        // Called before the launch, as in every test here that expects the main screen rather than
        // the intro tour.
        laterRun();
        MainSplashActivity splash = start(MainSplashActivity.class, new Intent());
        assertTrue(splash.isFinishing());
        MainMasterActivity main = follow(splash, MainMasterActivity.class);

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        assertEquals(3, tabs.getTabCount());
        // Of the three tabs, index 2, the last, is the page selected on start.
        assertEquals(2, pager.getCurrentItem());

        RecyclerView list = tabList(main, 2);
        StickyAdapterTableOfContent adapter = (StickyAdapterTableOfContent) list.getAdapter();
        assertEquals(15, adapter.getItemCount());
        TextView first = (TextView) list.getChildAt(0);
        assertEquals(main.getString(R.string.sectionTitle1), first.getText().toString());
        // the first row of each section makes room for the section's header; the second does not
        assertTrue(list.getLayoutManager().getTopDecorationHeight(first) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
        // Index 2 starts the next section, so it again has room for a header.
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getChildAt(2)) > 0);
    }
}
