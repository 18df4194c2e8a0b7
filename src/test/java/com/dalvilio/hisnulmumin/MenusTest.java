/*
 * Exercises the main screen's menus: the bottom quick-menu sheet, the toolbar options and the
 * update check. Each test starts the main screen after laterRun, triggers an item and checks the
 * intent it starts or the screen it opens. The update check is run against a local HTTP server
 * whose address is passed through the "appupdater.store.url" system property. The property is
 * cleared again afterwards.
 */
package com.dalvilio.hisnulmumin;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.ui.activity.AppDevActivity;
import com.dalvilio.hisnulmumin.ui.activity.AppInfoActivity;
import com.dalvilio.hisnulmumin.ui.activity.IntroAppActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.ui.activity.SearchContentActivity;
import com.dalvilio.hisnulmumin.ui.fragment.BottomSheetMenuFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenusTest extends AppTestBase {

    private MainMasterActivity mainScreen() {
        laterRun();
        return start(MainMasterActivity.class, new Intent());
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees the intent that this
     * item produced.
     */
    private Intent next(MainMasterActivity main, int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void quickMenuOptionsOpenTheirPages() throws Exception {
        MainMasterActivity main = mainScreen();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The support Toolbar's navigation button is read from its private field by reflection so
        // it can be clicked directly. After idling, the quick menu sheet is the newest fragment.
        Field navButton = Toolbar.class.getDeclaredField("mNavButtonView");
        navButton.setAccessible(true);
        ((View) navButton.get(toolbar)).performClick();
        idle();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        Dialog sheet = ((BottomSheetMenuFragment) fragments.get(fragments.size() - 1)).getDialog();

        int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5,
                R.id.option6, R.id.option7};
        // Expected page counts, by position, of the reading screen each option opens; for example,
        // option4 gives 9 pages.
        int[] pages = {6, 3, 6, 9, 4, 5, 6};
        for (int i = 0; i < options.length; i++) {
            TextView option = sheet.findViewById(options[i]);
            assertTrue(option.getText().length() > 0);
            option.performClick();
            ReadContentActivity read = follow(main, ReadContentActivity.class);
            // NUM_PAGES is a static field of the reading screen, read after it opens. Each screen
            // is closed before the next option is clicked.
            assertEquals(pages[i], ReadContentActivity.NUM_PAGES);
            assertNotEquals(main.getString(R.string.errorGeneral), ShadowToast.getTextOfLatestToast());
            close(read);
        }
    }

    @Test
    public void optionsMenuItemsStartTheirScreensAndLinks() {
        MainMasterActivity main = mainScreen();
        // The share item starts a chooser; the SEND intent sits inside it as EXTRA_INTENT. Its
        // text begins with the app's share text and ends with the store details link for this
        // package.
        Intent share = next(main, R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_app_text)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        Intent apps = next(main, R.id.action_apps);
        assertEquals(Uri.parse(main.getString(R.string.googlePlay_id)), apps.getData());
        assertEquals(IntroAppActivity.class.getName(), next(main, R.id.action_tour).getComponent().getClassName());
        assertEquals(SearchContentActivity.class.getName(), next(main, R.id.action_search).getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_about_app);
        AppInfoActivity info = follow(main, AppInfoActivity.class);
        // The version shown, 1.0.9, is the same one the update test serves as current.
        assertEquals(main.getString(R.string.app_name) + " 1.0.9",
                ((TextView) info.findViewById(R.id.app_info_name)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.app_info_author)).getText().toString().startsWith("التعريف بالمؤلف"));

        shadowOf(main).clickMenuItem(R.id.action_about_dev);
        AppDevActivity dev = follow(main, AppDevActivity.class);
        dev.findViewById(R.id.dev_twitter).performClick();
        Intent twitter = shadowOf(dev).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertTrue(twitter.getDataString().startsWith("http://twitter.com/"));
    }

    /**
     * Returns the latest toast text raised by one update check, or null if none was shown; the
     * reset keeps an earlier toast from being read as the answer. The loop sleeps real time and
     * idles the main looper up to 500 times of 10 ms, about five seconds. It stops as soon as the
     * wait dialog closes.
     */
    private String checkForUpdate(MainMasterActivity main) throws InterruptedException {
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.action_update);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.update_please_wait), progress.getContentView().getText().toString());
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void updateCheckReportsTheStoreAnswer() throws Exception {
        MainMasterActivity main = mainScreen();
        // With no store address set, the check shows the update error.
        System.clearProperty("appupdater.store.url");
        assertEquals(main.getString(R.string.errorAppUpdate), checkForUpdate(main));

        final String[] latest = {"1.0.9"};
        // Port 0 lets the system pick a free port, which is read back for the URL. The one-element
        // array lets the handler serve a version the test changes later.
        HttpServer store = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        store.createContext("/latest", exchange -> {
            byte[] body = latest[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        store.start();
        System.setProperty("appupdater.store.url", "http://localhost:" + store.getAddress().getPort() + "/latest");
        try {
            // A served "1.0.9" equals the installed version, so no update is offered.
            assertEquals(main.getString(R.string.update_not_available), checkForUpdate(main));

            // The test expects "1.0.10" to count as newer than "1.0.9". That holds when the last
            // parts are compared as numbers (10 > 9), not as text, where "1.0.10" sorts lower.
            latest[0] = "1.0.10";
            assertEquals(null, checkForUpdate(main));
            MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertNotNull(update.getCustomView());
            update.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(Uri.parse("market://details?id=" + main.getPackageName()),
                    shadowOf(main).getNextStartedActivity().getData());
        } finally {
            // This runs in finally, so a failed assertion does not leave the property pointing at
            // a stopped server for later tests.
            System.clearProperty("appupdater.store.url");
            store.stop(0);
        }
    }
}
