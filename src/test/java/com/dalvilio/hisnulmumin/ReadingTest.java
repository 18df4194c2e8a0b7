/*
 * Tests the reading screen: paging through a category, jumping to a page, bookmarks, reader
 * settings and page actions. It also covers the NOTE and shortcut entry points, plus two checks on
 * the main database and on category titles. Most tests launch the app and tap the first contents
 * row, giving category 1 with three pages. Page numbers and counts appear in Arabic-Indic digits,
 * so expected values such as "١/٣" are written that way.
 */
package com.dalvilio.hisnulmumin;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;
import com.dalvilio.hisnulmumin.ui.activity.FAQActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.activity.NoteContentActivity;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.ui.fragment.BottomSheetSettingsFragment;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.FavouriteDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Favourites;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTestBase {

    /** Launches the app and taps the first row of the table of contents: category 1, ids 1..3. */
    private ReadContentActivity openFirstCategory() {
        laterRun();
        MainMasterActivity main = follow(start(MainSplashActivity.class, new Intent()), MainMasterActivity.class);
        tabList(main, 2).getChildAt(0).performClick();
        return follow(main, ReadContentActivity.class);
    }

    /** Robolectric does not draw, so the pager's scroller is stepped by hand until it settles. */
    private static void settle(ReadContentActivity read) {
        // Sixty 16 ms steps give 960 ms of main-looper time in all, with a computeScroll call
        // before each step.
        for (int i = 0; i < 60; i++) {
            read.findViewById(R.id.pager_content).computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Settings is found by type among the attached fragments rather than by position, and the test
     * fails if no settings sheet is there.
     */
    private Dialog settingsSheet(ReadContentActivity read) {
        shadowOf(read).clickMenuItem(R.id.action_settings);
        idle();
        for (Fragment f : read.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetSettingsFragment) return ((BottomSheetSettingsFragment) f).getDialog();
        }
        throw new AssertionError("no settings sheet");
    }

    /**
     * Gives the drawable resource id an ImageView was set from, so icons can be compared by id.
     */
    private static int icon(ReadContentActivity read, int id) {
        return shadowOf(((ImageView) read.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tableOfContentsOpensCategoryOnPageOneAndSwipesOn() {
        ReadContentActivity read = openFirstCategory();
        View screen = read.getWindow().getDecorView(), page = shownPage(read);
        // Page number and total are joined, so "١/٣" checks page 1 of 3.
        assertEquals("١/٣", text(screen, R.id.pageNo) + "/" + text(screen, R.id.totalPages));
        assertEquals(read.getString(R.string.header0), text(page, R.id.titleRef1));
        assertEquals(read.getString(R.string.sectionTitle1), text(page, R.id.titleRef2));
        assertEquals("الذكر حياة القلب", text(page, R.id.title));
        assertTrue(text(page, R.id.content).startsWith("ذكر الله نور"));
        // The first page has no footer and its refs separator is hidden; on page 2 both are
        // present.
        assertEquals("", text(page, R.id.footer));
        assertEquals(View.GONE, page.findViewById(R.id.refsSeparator).getVisibility());
        assertEquals(" [ ١ ] ", text(page, R.id.fatwaNo));

        ViewPager pager = read.findViewById(R.id.pager_content);
        // A fake drag of half the pager width, then settling, moves one page on to page 2.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 2f);
        pager.endFakeDrag();
        settle(read);
        page = shownPage(read);
        assertEquals("٢", text(screen, R.id.pageNo));
        assertEquals("رطبا بالذكر: لا يفتر عنه.", text(page, R.id.footer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.refsSeparator).getVisibility());
        assertEquals(" [ ٢ ] ", text(page, R.id.fatwaNo));
    }

    @Test
    public void pageJumpTakesOnlyPagesOneToN() {
        ReadContentActivity read = openFirstCategory();
        // The entries are: empty, two out of range for three pages, then a valid one. Each is
        // typed after "2", so the text always changes before the OK button is checked. OK is
        // enabled only for non-empty input, so the empty case is dismissed instead of confirmed.
        for (String entry : new String[]{"", "0", "4", "3"}) {
            read.findViewById(R.id.pageNumberControl).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            View ok = dialog.getActionButton(DialogAction.POSITIVE);
            EditText field = (EditText) dialog.findViewById(R.id.setPageNumber);
            field.setText("2");
            field.setText(entry);
            assertEquals(!entry.isEmpty(), ok.isEnabled());
            ShadowToast.reset();
            if (entry.isEmpty()) dialog.dismiss(); else ok.performClick();
            settle(read);
            // String.matches needs the whole text to match, so "[04]" picks exactly "0" and "4",
            // the entries that raise the page-unavailable toast; "3" raises none.
            assertEquals(entry.matches("[04]") ? read.getString(R.string.pageNotAvailable) : null,
                    ShadowToast.getTextOfLatestToast());
        }
        // Only the last entry moved the page, so the screen ends on page 3.
        assertEquals("٣", text(read.getWindow().getDecorView(), R.id.pageNo));
        assertEquals(" [ ٣ ] ", text(shownPage(read), R.id.fatwaNo));
    }

    @Test
    public void bookmarkButtonTogglesBothDatabases() {
        ReadContentActivity read = openFirstCategory();
        FavouriteDBAdapter favourites = new FavouriteDBAdapter(read);
        // The first click bookmarks page 1 and the second removes it. After each click the toast,
        // the icon and both databases must agree.
        for (boolean on : new boolean[]{true, false}) {
            read.findViewById(R.id.share_action).performClick();
            assertEquals(read.getString(on ? R.string.pageBookmarked : R.string.pageUnBookmarked),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(on ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp,
                    icon(read, R.id.share_action));
            // Row 1's favourite column is read through the activity's own helper, opened and
            // closed around the read.
            read.openMainDatabase();
            assertEquals(on ? 1 : 0, read.mDbHelper.getSpecificRowValueOfFavouriteColumn(1));
            read.closeMainDatabase();
            favourites.open();
            List<Favourites> rows = favourites.getFavouritesList();
            assertEquals(on ? 1 : 0, rows.size());
            if (on) assertEquals(1, rows.get(0).getROWID());
            favourites.close();
        }
    }

    @Test
    public void settingsSheetSetsModeAndStepsTextSize() {
        ReadContentActivity read = openFirstCategory();
        Dialog sheet = settingsSheet(read);
        // button, stored mode, background, page text colour
        Object[][] modes = {{R.id.modeBlack, "dark", R.color.md_grey_900, R.color.md_white_1000},
                {R.id.modeBrown, "brown", R.color.md_orange_100, R.color.md_brown_500},
                {R.id.modeWhite, "light", R.color.md_white_1000, R.color.md_grey_900}};
        for (Object[] mode : modes) {
            // The pager is fetched before each click because changing the mode replaces the pager
            // view, which assertNotSame checks.
            View pager = read.findViewById(R.id.pager_content);
            sheet.findViewById((int) mode[0]).performClick();
            idle();
            assertNotSame(pager, read.findViewById(R.id.pager_content));
            assertEquals(mode[1], read.getReadingMode());
            assertEquals(read.getColor((int) mode[2]),
                    ((ColorDrawable) read.findViewById(R.id.mainFrameLayout).getBackground()).getColor());
            assertEquals(read.getColor((int) mode[3]),
                    ((TextView) shownPage(read).findViewById(R.id.content)).getCurrentTextColor());
        }
        float density = read.getResources().getDisplayMetrics().scaledDensity;
        // from the default 100: up to 175 and no further, then down to 75 and no further
        for (String step : new String[]{"+125", "+150", "+175", "+175", "-150", "-125", "-100", "-75", "-75"}) {
            sheet.findViewById(step.startsWith("+") ? R.id.increaseTextSize : R.id.decreaseTextSize).performClick();
            idle();
            // The number after the sign is the expected stored size; the repeated "+175" and "-75"
            // steps check the upper and lower limits.
            int size = Integer.parseInt(step.substring(1));
            assertEquals(String.valueOf(size), read.getTextSize());
            // Pixel size divided by scaledDensity gives sp. The expected value uses int
            // arithmetic: at 125, 11 + 375 / 25 = 26 sp; at 150, 29 sp.
            float sp = ((TextView) shownPage(read).findViewById(R.id.content)).getTextSize() / density;
            assertEquals(11 + size * 3 / 25, sp, 0.01); // content 20sp at 75% .. 32sp at 175%
        }
    }

    @Test
    public void textSizeStepsFromTheDefaultWhenNoneIsStored() {
        // Starts the reading screen directly, not through the launch path that MainScreenTest
        // shows writing the default "100", so no size is stored yet; one increase must still give
        // "125".
        ReadContentActivity read = start(ReadContentActivity.class, new Intent(app(), ReadContentActivity.class)
                .putExtra("dataType", "NORMAL").putExtra("rowPosition", 1).putExtra("section_id", "00").putExtra("category_id", 1));
        settingsSheet(read).findViewById(R.id.increaseTextSize).performClick();
        idle();
        assertEquals("125", read.getTextSize());
    }

    @Test
    public void pageActionsOpenNoteShareCopyReportAndHelp() {
        ReadContentActivity read = openFirstCategory();
        assertEquals(R.drawable.ic_notes_black_24dp, icon(read, R.id.noteEditorImage));
        read.findViewById(R.id.noteEditorLayer).performClick();
        // peekNextStartedActivity reads the intent without removing it from the queue, leaving it
        // there for follow.
        Intent note = shadowOf(read).peekNextStartedActivity();
        // A page with no note opens the editor in NEW mode for row 1, category 1, section "00".
        assertEquals("NEW 1 1 00", note.getStringExtra("dataType") + " " + note.getIntExtra("row_id", 0) + " "
                + note.getIntExtra("category_id", 0) + " " + note.getStringExtra("section_id"));
        NoteContentActivity editor = follow(read, NoteContentActivity.class);
        background(read);
        ((EditText) editor.findViewById(R.id.note_edit_text)).setText("ملاحظة");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        bringBack(read);
        // After the save, the resumed page shows a green note icon, and the next tap opens the
        // note in EDIT mode.
        assertEquals(R.drawable.ic_notes_green_24dp, icon(read, R.id.noteEditorImage));
        read.findViewById(R.id.noteEditorLayer).performClick();
        assertEquals("EDIT", shadowOf(read).getNextStartedActivity().getStringExtra("dataType"));

        shadowOf(read).clickMenuItem(R.id.action_share);
        String shared = shadowOf(read).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the section title, a blank line, then the page content, ending with
        // the sent-from line. Copy must put that same text on the clipboard.
        assertTrue(shared.startsWith(read.getString(R.string.sectionTitle1) + "\n\nذكر الله نور"));
        assertTrue(shared.endsWith(read.getString(R.string.was_sent_from)));
        shadowOf(read).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = read.getSystemService(ClipboardManager.class);
        assertEquals(shared, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(read.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        shadowOf(read).clickMenuItem(R.id.action_report);
        // The report subject ends with the current page, here 1.
        assertTrue(shadowOf(read).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).endsWith("page = 1"));
        shadowOf(read).clickMenuItem(R.id.action_help);
        FAQActivity help = follow(read, FAQActivity.class);
        assertEquals(help.getString(R.string.faq_text), text(help.getWindow().getDecorView(), R.id.faq_text));
    }

    @Test
    public void noteModeOpensTheRowItNames() {
        ReadContentActivity read = start(ReadContentActivity.class, new Intent(app(), ReadContentActivity.class)
                .putExtra("dataType", "NOTE").putExtra("rowPosition", 7).putExtra("section_id", "04").putExtra("category_id", 24));
        // NOTE mode shows only the named row: one page, whose id is 7.
        assertFalse(read.isFinishing());
        assertEquals("١/١", text(read.getWindow().getDecorView(), R.id.pageNo) + "/" + text(read.getWindow().getDecorView(), R.id.totalPages));
        assertEquals(" [ ٧ ] ", text(shownPage(read), R.id.fatwaNo));
    }

    @Test
    public void ascendingListsMarkTheLowestIdFirst() {
        MainDBAdapter db = new MainDBAdapter(app()).createDatabase().open();
        for (int query = 0; query < 2; query++) {
            List<BooksContent> list = query == 0 ? db.getAllPagesContentList() : db.getAllCategoriesList();
            // Both lists must come back with the first item flagged first and the last flagged
            // last.
            assertTrue(list.get(0).isFirst());
            assertTrue(list.get(list.size() - 1).isLast());
        }
        db.close();
    }

    @Test
    public void everyCategoryIdNamesItsOwnTitle() {
        Categories headers = new Categories(app());
        for (int id = 1; id <= 145; id++) {
            // getIdentifier returns 0 when no such string exists, and getString(0) then throws. So
            // for any id from 1 to 145, a missing title fails the test just as a wrong one does.
            int title = app().getResources().getIdentifier("sectionTitle" + id, "string", app().getPackageName());
            assertEquals(app().getString(title), headers.getSetionName(String.valueOf(id)));
        }
    }

    @Test
    public void sectionModeAndLauncherShortcutsOpenTheirPages() {
        // The app is launched first, and the test expects three dynamic shortcuts to exist
        // afterwards.
        openFirstCategory();
        List<ShortcutInfo> shortcuts = app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // category 39, section "04", category 35: mode, page count and id of page 1
        String[] expected = {"NORMAL ٤ [ ١٣ ]", "SECTION ٦ [ ٧ ]", "NORMAL ٣ [ ١٩ ]"};
        assertEquals(expected.length, shortcuts.size());
        for (int i = 0; i < expected.length; i++) {
            Intent[] intents = shortcuts.get(i).getIntents();
            // Each shortcut holds a stack of intents: the first opens the main screen and the last
            // is the reading screen, which the test starts on its own.
            assertEquals(MainMasterActivity.class.getName(), intents[0].getComponent().getClassName());
            ReadContentActivity read = start(ReadContentActivity.class, intents[intents.length - 1]);
            assertEquals("١", text(read.getWindow().getDecorView(), R.id.pageNo));
            // BaseActivity.mState is a static field read after the start. With the total and the
            // first page's id it forms the expected string, such as "SECTION ٦ [ ٧ ]" for section
            // "04".
            assertEquals(expected[i], BaseActivity.mState + " " + text(read.getWindow().getDecorView(), R.id.totalPages)
                    + " " + text(shownPage(read), R.id.fatwaNo).trim());
            close(read);
        }
    }
}
