/*
 * Drives the search screen end to end under Robolectric. Each test starts the app from the splash
 * activity, clicks the search menu item on the master activity, and types queries into the
 * SearchView found in the window's view tree. Each submit clears the toast record first, so toast
 * assertions only see what that one query produced; it then returns the list that
 * SuperRecyclerView wraps. The tests check the refusal messages for bad queries, the result count
 * and highlighting, that tapping a result opens its reading page with the word marked, and the
 * database's category count.
 */
package com.dalvilio.hisnulmumin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.ui.activity.MainMasterActivity;
import com.dalvilio.hisnulmumin.ui.activity.MainSplashActivity;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.ui.activity.SearchContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.data.DataHolder;
import com.dalvilio.hisnulmumin.viewmodel.db.MainDBAdapter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private static final String WORD = "السكينة"; // in pages 1, 8, 17, 26 and 32

    /**
     * The search screen is reached by the same route a user takes, through the base class helpers,
     * so the splash and master activities run before it.
     */
    private SearchContentActivity searchScreen() {
        laterRun();
        MainMasterActivity main = follow(start(MainSplashActivity.class, new Intent()), MainMasterActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_search);
        return follow(main, SearchContentActivity.class);
    }

    /**
     * Depth-first walk from the given view that returns the first SearchView it meets, or null
     * when the subtree has none; a view that is not a ViewGroup ends the loop at once.
     */
    private static SearchView searchField(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private RecyclerView submit(SearchContentActivity search, String query) {
        ShadowToast.reset();
        // Passing true submits the query as if the user pressed search, instead of only filling in
        // the field.
        searchField(search.getWindow().getDecorView()).setQuery(query, true);
        idle();
        return ((SuperRecyclerView) search.findViewById(R.id.list)).getRecyclerView();
    }

    /** True when the view's text marks the first occurrence of word, and only it, with the span. */
    private static boolean marked(TextView view, String word, Class<?> span) {
        CharSequence text = view.getText();
        int at = text.toString().indexOf(word);
        // A plain String carries no spans, so it counts as unmarked, as does text that lacks the
        // word.
        if (at < 0 || !(text instanceof Spanned)) {
            return false;
        }
        // getSpans returns every span of the type that overlaps the word, so a second span or a
        // wider one fails the check; for a 7-letter word at index 10, the single span must run
        // exactly from 10 to 17.
        Object[] spans = ((Spanned) text).getSpans(at, at + word.length(), span);
        return spans.length == 1 && ((Spanned) text).getSpanStart(spans[0]) == at
                && ((Spanned) text).getSpanEnd(spans[0]) == at + word.length();
    }

    @Test
    public void tappedResultOpensItsPageWithTheMatchHighlighted() {
        SearchContentActivity search = searchScreen();
        assertFalse(searchField(search.getWindow().getDecorView()).isIconified());
        RecyclerView results = submit(search, WORD);
        // A submitted query is stored in the DataHolder singleton.
        assertEquals(WORD, DataHolder.getInstance().getData());
        // Counts are written with Arabic-Indic digits, so the five pages listed beside WORD show
        // as ٥.
        assertEquals(search.getString(R.string.resultsSearchCount, "٥"), text(search.getWindow().getDecorView(), R.id.text));
        assertEquals(5, results.getAdapter().getItemCount());

        // Adapter position 1 is the second match, which is page 8 in the list beside WORD.
        View row = results.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(marked((TextView) row.findViewById(R.id.text_item1), WORD, ForegroundColorSpan.class));
        assertEquals("٨", text(row, R.id.text_item2));
        assertEquals(search.getString(R.string.sectionTitle24), text(row, R.id.text_item3));

        row.performClick();
        ReadContentActivity read = follow(search, ReadContentActivity.class);
        View page = shownPage(read);
        // The text is trimmed so that only the bracketed page number is compared.
        assertEquals("[ ٨ ]", text(page, R.id.fatwaNo).trim());
        assertTrue(marked((TextView) page.findViewById(R.id.content), WORD, BackgroundColorSpan.class));
        // The reading page's counter reports one match of the word on page 8.
        assertEquals(read.getString(R.string.wordSearchCount, "١"), text(page, R.id.textCounter));
    }

    @Test
    public void checksRunInOrderAndAQueryFoundNowhereListsNothing() {
        // DataHolder is a singleton and can still hold a query from an earlier test; clearing it
        // here lets the loop below prove that refused queries store nothing.
        DataHolder.getInstance().setData(null);
        SearchContentActivity search = searchScreen();
        TextView count = search.findViewById(R.id.text);
        // Latin characters are refused before the length check, Arabic-Indic digits pass the
        // character check but are refused before the length check
        String[] refused = {"ab", "١٢", "نو"};
        // Each error is paired by index with the query above it, and a refused query leaves the
        // list without an adapter.
        int[] errors = {R.string.searchError2, R.string.searchError1, R.string.searchError0};
        for (int i = 0; i < refused.length; i++) {
            RecyclerView results = submit(search, refused[i]);
            assertEquals(refused[i], search.getString(errors[i]), ShadowToast.getTextOfLatestToast());
            assertNull(results.getAdapter());
            assertNull(DataHolder.getInstance().getData());
        }

        RecyclerView results = submit(search, "نور"); // three letters are enough: pages 1, 15, 21
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, count.getVisibility());

        // A word with no matches gives an empty adapter and hides the count text, and no toast is
        // shown, since submit cleared the toast record.
        results = submit(search, "البرتقال");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void searchCountIsTheNumberOfMatchingCategories() {
        MainDBAdapter db = new MainDBAdapter(app()).createDatabase().open();
        assertEquals(3, db.getSearchCount("0", "5")); // section "05"
        db.close();
    }
}
