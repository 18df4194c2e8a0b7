/*
 * Runs the app under Robolectric as one JUnit method. run() starts the splash screen, follows its
 * start of the main screen through AppTestBase.follow, then prints that screen. print names each
 * tab's fragment from the pager adapter. It then walks the table-of-contents adapter one position
 * at a time, creating and binding header and row holders itself, so every category is printed.
 */
package com.dalvilio.hisnulmumin;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.libs.StickyHeaderAdapter;
import com.dalvilio.hisnulmumin.ui.activity.IntroAppActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here (see README): launches MainSplashActivity under Robolectric,
 * starts each screen the app asks for, as the system would, and prints what the main screen shows.
 * Not a test; run it with -Dtest=AppHost.
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() {
        MainSplashActivity splash = start(MainSplashActivity.class, new Intent());
        MainMasterActivity main = follow(splash, MainMasterActivity.class);
        // Unlike get, which follow uses, peek leaves the started intent in place; the tour is only
        // reported and never started.
        Intent next = shadowOf(main).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(IntroAppActivity.class.getName())) {
            System.out.println("First run: the main screen opened the tour (IntroAppActivity).");
        }
        print(main);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void print(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        System.out.println("Main screen: " + tabs.getTabCount() + " tabs");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + i + ": " + pager.getAdapter().instantiateItem(pager, i).getClass().getSimpleName()
                    + (tabs.getTabAt(i).getIcon() != null ? ", icon" : "")
                    + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        RecyclerView list = tabList(main, 2);
        RecyclerView.Adapter rows = list.getAdapter();
        // Tab 2's adapter must implement StickyHeaderAdapter; the raw types are why the unchecked
        // calls are suppressed.
        StickyHeaderAdapter headers = (StickyHeaderAdapter) rows;
        System.out.println("Table of contents: " + rows.getItemCount() + " categories");
        for (int p = 0; p < rows.getItemCount(); p++) {
            // Uses the same group-start rule as StickyHeaderDecoration, so each group's header
            // line prints before its first category.
            if (p == 0 || headers.getHeaderId(p - 1) != headers.getHeaderId(p)) {
                RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(list);
                headers.onBindHeaderViewHolder(header, p);
                System.out.println("  [" + ((TextView) header.itemView).getText() + "]");
            }
            // Holders are made directly instead of being taken from the list, because the list
            // holds views only for the rows it has laid out; both header and row views are assumed
            // to be TextViews.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(p));
            rows.bindViewHolder(row, p);
            System.out.println("    " + ((TextView) row.itemView).getText());
        }
    }
}
