package com.dalvilio.hisnulmumin;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.db.FavouriteDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FavouritesTest extends AppTestBase {

    private MainMasterActivity main;

    /** Taps a row: the main screen goes to the background while reading opens. */
    private ReadContentActivity open(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        background(main);
        return follow(main, ReadContentActivity.class);
    }

    /** Leaves reading: the main screen comes back to the front. */
    private RecyclerView back(ReadContentActivity read) {
        close(read);
        bringBack(main);
        return tabList(main, 1);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bookmarkedPagesAreListedAndOpenThePageTapped() throws InterruptedException {
        laterRun();
        main = follow(start(MainSplashActivity.class, new Intent()), MainMasterActivity.class);
        assertEquals(0, tabList(main, 1).getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // the first category holds pages 1 to 3; bookmark page 1, then page 3 a second later (the
        // favourites database stamps rows in whole seconds), so newest-first would list page 3 first
        ReadContentActivity read = open(tabList(main, 2), 0);
        assertEquals("[ ١ ]", text(shownPage(read), R.id.fatwaNo).trim());
        String page1 = text(shownPage(read), R.id.content);
        read.findViewById(R.id.share_action).performClick();
        Thread.sleep(1000);
        ((ViewPager) read.findViewById(R.id.pager_content)).setCurrentItem(0, false);
        assertEquals("[ ٣ ]", text(shownPage(read), R.id.fatwaNo).trim());
        String page3 = text(shownPage(read), R.id.content);
        read.findViewById(R.id.share_action).performClick();

        RecyclerView favourites = back(read);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(page1, text(row(favourites, 0), R.id.text_item1));
        assertEquals(page3, text(row(favourites, 1), R.id.text_item1));
        assertEquals(read.getString(R.string.sectionTitle1), text(row(favourites, 1), R.id.text_item2));

        read = open(favourites, 1);
        assertEquals(read.getString(R.string.bookmarkTitle), text(read.getWindow().getDecorView(), R.id.content_type));
        assertEquals("[ ٣ ]", text(shownPage(read), R.id.fatwaNo).trim());
        assertEquals(page3, text(shownPage(read), R.id.content));

        // removing the bookmark on the reading screen drops its row on return
        read.findViewById(R.id.share_action).performClick();
        favourites = back(read);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(page1, text(row(favourites, 0), R.id.text_item1));
    }

    @Test
    public void bookmarkFlagsCountsAndRowsStayRight() {
        MainDBAdapter mainDb = new MainDBAdapter(app()).createDatabase().open();
        assertEquals(0, mainDb.getAllFavouritePages().size());
        // a note on page 7, then bookmarks on pages 8 and 9: they get no note flag
        mainDb.addItemToNotes(7);
        mainDb.addItemToFavourite(8);
        mainDb.addItemToFavourite(9);
        assertEquals(0, mainDb.getSpecificRowValueOfNoteColumn(8));
        assertEquals(2, mainDb.getBookmarkedCount1());
        mainDb.close();

        // an update from version 1 keeps the stored bookmarks, with the time they were added
        FavouriteDBAdapter favourites = new FavouriteDBAdapter(app());
        favourites.open();
        favourites.addBookmark(1, 8, 2, "00", "page 8");
        favourites.close();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app().getDatabasePath("bookmarks.sqlite").getPath(), null, 0);
        file.setVersion(1);
        file.close();
        favourites.open();
        assertEquals(1, favourites.getFavouriteCount());
        assertEquals(System.currentTimeMillis(), favourites.getFavouritesList().get(0).getTIMEADDED(), 60000);
        favourites.close();
    }
}
