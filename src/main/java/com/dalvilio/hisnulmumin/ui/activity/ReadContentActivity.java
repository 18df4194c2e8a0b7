/*
 * Shows a set of book pages in a ViewPager and lets the reader jump to a page, share or copy it,
 * toggle its bookmark and open its note. The pages are chosen by the launch mode: a category, a
 * section, bookmarks, a single note row, or search results. onCreate reads the extras and builds
 * the views, then ProgressAsyncTask loads the rows off the main thread and setAdapter fills the
 * pager on the main thread. Pager items are indexed backwards: the field position holds a page
 * number, and reversePosition converts it to and from a pager or list index using the static
 * NUM_PAGES. PageSaver keeps position in step with swipes, and the bookmark and note icons are
 * re-read from the main database whenever the pager settles.
 */
package com.dalvilio.hisnulmumin.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.fragment.BottomSheetSettingsFragment;
import com.dalvilio.hisnulmumin.ui.fragment.ReadContentFragment;
import com.dalvilio.hisnulmumin.util.ExceptionHandler;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.data.DataHolder;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.widgets.TextViewTitleFont;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relies on BaseActivity for mState, mDbHelper, mDB2, mContext and the open and close helpers that
 * every database access here wraps around its query.
 */
public class ReadContentActivity extends BaseActivity {
    private static final String TAG = ReadContentActivity.class.getName();

    /**
     * Category passed in the launch extras; it selects the rows in NORMAL mode and picks the
     * subtitle text.
     */
    public int categoryId;
    /**
     * Current page number, from 1 to NUM_PAGES, where the pager index is NUM_PAGES minus this
     * value; for example, with 10 pages, position 3 is index 7. In NOTE mode the extras give the
     * row for getSpecificRow, and the one page it loads is page 1.
     */
    public int position;
    /**
     * Static so the static callConfig can set it; it tells onConfigurationChanged to rebuild the
     * screen instead of only passing the change to the superclass.
     */
    private static boolean recreationNeeded = false;
    private ArrayList<BooksContent> listItems;
    /**
     * Starts as the launch mode string and is later overwritten with "EDIT" or "NEW" by
     * checkStatusNoteEditor, which is the value handed to the note screen.
     */
    private String dataType;
    private String sectionId;
    private ViewPager pager;
    /**
     * Cleared whenever the pager goes idle; while it is true, onPageScrolled stops tracking the
     * page.
     */
    private boolean isSeekBarScrolled;
    private View positiveAction;
    private EditText pageNumberInput;
    /**
     * Static and public, so it is shared by all instances and read by PageAdapter.getCount. It
     * keeps its previous value (0 at first) until setAdapter assigns the loaded row count, so
     * reversePosition gives meaningless results before then.
     */
    public static int NUM_PAGES;
    private Categories headers;
    private FloatingActionButton floatButton;
    private FrameLayout mainLayout;
    private TextView totalPages, pageNo;
    private TextView pagesSeparator;
    private LinearLayout pageNoLayout,noteEditorL;
    private ImageView noteEditor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Toolbar toolbar;
    /**
     * Order matters: getIntents must set mState before setUpActionBar picks a subtitle, and
     * initialiseView must find the views before the reading mode and listeners are applied. A
     * saved "viewpagerPos" overrides the page number from the extras. headers is created after the
     * task starts, but onPostExecute only runs after onCreate returns, so updatePageNumber finds
     * it set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler for every thread in the process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_read);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getIntents();
        if (savedInstanceState != null) {
            position= savedInstanceState.getInt("viewpagerPos", 0);
        }
        initialiseView();
        setUpActionBar();
        setupReadingMode();
        setButtonsAndClicks();
        startFetchingProgress();
        headers = new Categories(this);
        showCaseNotesButton(noteEditorL, INTRO_CARD, getString(R.string.show_case_note),1000);
    }

    /**
     * Saves the page number rather than the pager index, matching how onCreate restores it into
     * position; with 10 pages and item 7 showing, 3 is stored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewpagerPos", reversePosition(pager.getCurrentItem()));
    }

    /**
     * Maps the "dataType" extra onto mState; "BOOKMARKED" maps to BOOKMARK, and any other value
     * leaves mState as it was. Without extras nothing is read and the fields keep their defaults.
     */
    private void getIntents() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dataType = extras.getString("dataType");
            position = extras.getInt("rowPosition");
            categoryId = extras.getInt("category_id");
            sectionId = extras.getString("section_id");
            switch (dataType) {
                case "NORMAL":
                    mState = STATE.NORMAL;
                    break;
                case "SECTION":
                    mState = STATE.SECTION;
                    break;
                case "SEARCH":
                    mState = STATE.SEARCH;
                    break;
                case "BOOKMARKED":
                    mState = STATE.BOOKMARK;
                    break;
                case "NOTE":
                    mState = STATE.NOTE;
                    position = 1;
                    break;
            }
        }
    }

    /**
     * Chooses the subtitle from the mode: NORMAL and SECTION use the book intro text for category
     * ids up to 4 and the main subtitle otherwise, BOOKMARK and SEARCH have their own text, and
     * NOTE sets none. The separate shadow view is hidden on Lollipop and later and kept on older
     * versions.
     */
    private void setUpActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (toolbar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View shadow = findViewById(R.id.toolbar_shadow);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            shadow.setVisibility(View.GONE);
        }
        TextViewTitleFont contentType = (TextViewTitleFont) findViewById(R.id.content_type);
        if (mState == STATE.NORMAL || mState == STATE.SECTION) {
            if (categoryId <= 4) {
                contentType.setText(getResources().getString(R.string.bookIntro));
            } else {
                contentType.setText(getResources().getString(R.string.mainSubtitle));
            }
        } else if (mState == STATE.BOOKMARK) {
            contentType.setText(getResources().getString(R.string.bookmarkTitle));
        } else if (mState == STATE.SEARCH) {
            contentType.setText(getResources().getString(R.string.resultsSearch));
        }
    }

    /**
     * Must run before any method that touches the views; onConfigurationChanged calls it again
     * after re-inflating the layout so the fields point at the new views.
     */
    private void initialiseView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pager = (ViewPager) findViewById(R.id.pager_content);
        pagesSeparator = (TextView) findViewById(R.id.pagesNoSeparator);
        pageNo = (TextView) findViewById(R.id.pageNo);
        totalPages = (TextView) findViewById(R.id.totalPages);
        pageNoLayout = (LinearLayout) findViewById(R.id.pageNumberControl);
        floatButton = (FloatingActionButton) findViewById(R.id.share_action);
        mainLayout = (FrameLayout) findViewById(R.id.mainFrameLayout);
        noteEditor = (ImageView) findViewById(R.id.noteEditorImage);
        noteEditorL = (LinearLayout) findViewById(R.id.noteEditorLayer);
    }

    /**
     * The page-number box opens the jump dialog only when there is more than one page. The note
     * button passes the list index of the current page, derived from position.
     */
    private void setButtonsAndClicks() {
        pageNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NUM_PAGES > 1) {
                    showCustomViewDialog();
                }
            }
        });
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddRemoveBookmark();
            }
        });
        noteEditorL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddingRemovingNotes(reversePosition(position));
            }
        });
    }

    private static final String INTRO_CARD = "material_intro";
    /**
     * Shows a highlight circle around the given view after withDelay milliseconds, with the info
     * text beside it. performClick(true) makes tapping the highlight also click the target, and
     * usageId is the key the library stores for this intro.
     */
    private void showCaseNotesButton(View view, String usageId,String text,int withDelay){
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(withDelay)
                .setInfoTextSize(22)
                .setTargetPadding(30)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(text)
                .setTarget(view)
                .setShape(ShapeType.CIRCLE)
                .setUsageId(usageId) //THIS SHOULD BE UNIQUE ID
                .show();
    }

    /**
     * Each call starts a new load; it runs from onCreate and again whenever the screen is rebuilt.
     */
    private void startFetchingProgress() {
        new ProgressAsyncTask().execute();
    }

    /**
     * Opens the main database on the main thread, queries it in the background, and closes it on
     * the main thread before building the pager.
     */
    public class ProgressAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            openMainDatabase();
        }

        /**
         * Picks the query from mState; SEARCH reads its query text from the shared DataHolder. If
         * the query throws, the error is reported and listItems keeps its old value (null on the
         * first load), so setAdapter then fails and onPostExecute ends the activity.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                if (mState == STATE.NORMAL) {
                    listItems = mDbHelper.showPagesContentByCategory(categoryId);
                } else if (mState == STATE.SECTION) {
                    listItems = mDbHelper.showPagesContentBySection(sectionId);
                } else if (mState == STATE.BOOKMARK) {
                    listItems = mDbHelper.getAllFavouritePages();
                } else if (mState == STATE.NOTE) {
                    listItems = mDbHelper.getSpecificRow(getIntent().getExtras().getInt("rowPosition"));
                } else if (mState == STATE.SEARCH) {
                    listItems = mDbHelper.searchPagesGeneralOriginal(DataHolder.getInstance().getData());
                }
            } catch (Exception ex) {
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                Log.e("ReadActivity1", String.valueOf(ex.getMessage()));
            }
            return null;
        }

        /**
         * Any failure while building the pager, including a null list or a page index out of
         * range, shows a general error toast, is reported, and closes the screen.
         */
        @Override
        protected void onPostExecute(String result) {
            closeMainDatabase();
            try {
                setAdapter();
            } catch (Exception ex) {
                Log.e("ReadActivity2", String.valueOf(ex.getMessage()));
                showToast(R.string.errorGeneral);
                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                ReadContentActivity.this.finish();
            }
        }
    }

    /**
     * NUM_PAGES must be set before pager.setAdapter because the adapter's getCount reads it. The
     * listener is added after setCurrentItem so the initial jump is not handled as a swipe, which
     * is why the page label and icons are refreshed directly afterwards. Search results alone are
     * reversed before paging, and five pages on each side of the current one are kept alive.
     */
    private void setAdapter() {
        if(mState == STATE.SEARCH)
            Collections.reverse(listItems);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.setPages(listItems);
        NUM_PAGES = listItems.size();
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);
        pager.setCurrentItem(reversePosition(position));
        pager.addOnPageChangeListener(new PageSaver());
        updatePageNumber();
        checkBookmarkStatus();
        checkStatusNoteEditor();
    }

    /**
     * Builds a fragment for every row up front in setPages and hands them out by index; the count
     * comes from the static NUM_PAGES, not from the list, so the two must match.
     */
    private static class PageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pages;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must be called before the adapter is attached, because getItem reads the list this
         * builds.
         */
        public void setPages(List<BooksContent> pages) {
            this.pages = new ArrayList<Fragment>(pages.size());
            for (BooksContent page : pages) {
                this.pages.add(ReadContentFragment.createInstance(page));
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Builds the share text from the row at list index pos. It joins the digit-converted section
     * name of the row's category, a " (١)" mark when TITLEREF is non-zero, the content, the
     * footnote under a line of underscores when it is not empty, and the "sent from" line. For
     * example, with no footnote and TITLEREF 0, the body is the title, a blank line, the content,
     * two blank lines and the reference. The whole body is digit-converted again and sent through
     * a chooser, and an analytics event records the id, title and content.
     */
    private void onShareContent(int pos) {
    String ref = getResources().getString(R.string.was_sent_from);
    Categories headers = new Categories(this);
    String title, content, footer, shareBody;
    int refTitle;
    int id = listItems.get(pos).getID();
    title = headers.changeNumbersToArabic(headers.getSetionName(String.valueOf(listItems.get(pos).getCATEGORYID())));
    refTitle = listItems.get(pos).getTITLEREF();
    content = listItems.get(pos).getCONTENT();
    footer = listItems.get(pos).getFOOTNOTE();
        if (footer.length() == 0) {
            if (refTitle == 0) {
                shareBody = title + "\n\n" + content + "\n\n\n" + ref;
            } else {
                shareBody = title + " (١)" + "\n\n" + content + "\n\n\n" + ref;
            }
        } else {
            if (refTitle == 0) {
                shareBody = title + "\n\n" + content + "\n\n____________________\n" + footer + "\n\n\n" + ref;
            } else {
                shareBody = title + " (١)" + "\n\n" + content + "\n\n____________________\n" + footer + "\n\n\n" + ref;
            }
        }
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ref);
    sharingIntent.putExtra(Intent.EXTRA_TEXT, headers.changeNumbersToArabic(shareBody));
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.complete_action_using)));
        Bundle params = new Bundle();
        params.putInt("id", id);
        params.putString("title",title);
        params.putString("content",content);
        mFirebaseAnalytics.logEvent("shared_content", params);
}

    /**
     * Builds the same text as onShareContent but places it on the clipboard, labelled with the
     * "sent from" string, and logs a "copied_content" event instead.
     */
    private void copyInfoToClipboard(int pos){
    String ref = getResources().getString(R.string.was_sent_from);
    Categories headers = new Categories(this);
    String title, content, footer, shareBody;
    int refTitle;
    int id = listItems.get(pos).getID();
    title = headers.changeNumbersToArabic(headers.getSetionName(String.valueOf(listItems.get(pos).getCATEGORYID())));
    refTitle = listItems.get(pos).getTITLEREF();
    content = listItems.get(pos).getCONTENT();
    footer = listItems.get(pos).getFOOTNOTE();
        if (footer.length() == 0) {
            if (refTitle == 0) {
                shareBody = title + "\n\n" + content + "\n\n\n" + ref;
            } else {
                shareBody = title + " (١)" + "\n\n" + content + "\n\n\n" + ref;
            }
        } else {
            if (refTitle == 0) {
                shareBody = title + "\n\n" + content + "\n\n____________________\n" + footer + "\n\n\n" + ref;
            } else {
                shareBody = title + " (١)" + "\n\n" + content + "\n\n____________________\n" + footer + "\n\n\n" + ref;
            }
        }
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(getResources().getString(R.string.was_sent_from), headers.changeNumbersToArabic(shareBody));
    clipboard.setPrimaryClip(clip);
        showToast(R.string.copied_to_clipboard);
        Bundle params = new Bundle();
        params.putInt("id", id);
        params.putString("title",title);
        params.putString("content",content);
        mFirebaseAnalytics.logEvent("copied_content", params);
}

    /**
     * The hint shows the allowed range, 1 to NUM_PAGES, in converted digits. The OK button is
     * disabled right after the dialog is shown and re-enabled only while the input holds non-blank
     * text, so an empty entry never reaches parseInt. An entry from 1 to NUM_PAGES moves the pager
     * to NUM_PAGES minus the entry (page 5 of 20 goes to index 15) and becomes the new position; 0
     * or anything above NUM_PAGES shows a toast instead.
     */
    private void showCustomViewDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.goToPage))
                .customView(R.layout.dialog_page_no, true)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        int EnteredPageNumber;
                        try {
                            EnteredPageNumber = Integer.parseInt(pageNumberInput.getText().toString());
                        } catch (NumberFormatException tooLong) {
                            EnteredPageNumber = 0;  // no such page
                        }
                        if (EnteredPageNumber != 0 && EnteredPageNumber <= NUM_PAGES) {
                            pager.setCurrentItem(reversePosition(EnteredPageNumber));
                            updateCurrentPagePosition(EnteredPageNumber, true);
                            position = EnteredPageNumber;
                        } else {
                            showToast(R.string.pageNotAvailable);
                        }
                    }
                }).build();
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        pageNumberInput = (EditText) dialog.findViewById(R.id.setPageNumber);
        pageNumberInput.setHint(getResources().getString(R.string.insertPageNo) + " (١ - " + headers.changeNumbersToArabic(String.valueOf(NUM_PAGES)) + ")");
        pageNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                positiveAction.setEnabled(s.toString().trim().length() > 0);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        dialog.show();
        positiveAction.setEnabled(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Converts both ways between a page number and a pager or list index, since the formula undoes
     * itself: with 10 pages, page 3 maps to index 7 and index 7 maps back to page 3, while index 0
     * maps to page NUM_PAGES.
     */
    public int reversePosition(int pos){
        return NUM_PAGES - pos;
    }

    /**
     * Keeps position equal to the page number in view, and refreshes the label and icons only when
     * scrolling stops, so the database reads do not run on every scroll frame.
     */
    private class PageSaver implements ViewPager.OnPageChangeListener {
        private int currentPage = 0;

        public PageSaver() {
            this(0);
        }

        public PageSaver(int initialPage) {
            currentPage = initialPage;
        }

        /**
         * Updates position only when the selected index differs from the last one seen;
         * currentPage starts at 0, so a first selection of index 0 is ignored here.
         */
        @Override
        public void onPageSelected(int pos) {
            if (currentPage != pos) {
                currentPage = pos;
                position = reversePosition(pos);
            }
        }

        /**
         * Runs on every scroll frame with the index of the leftmost visible page, so position can
         * change several times during one swipe. The updateCurrentPagePosition call passes true
         * and therefore does not move the pager.
         */
        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            if (!isSeekBarScrolled) {
                updateCurrentPagePosition(pos, true);
                position = reversePosition(pos);
            }
        }

        /**
         * When the pager settles, refreshes the page label and reads the bookmark and note flags
         * for the page now in position.
         */
        @Override
        public void onPageScrollStateChanged(int scrollState) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                isSeekBarScrolled = false;
                updatePageNumber();
                checkBookmarkStatus();
                checkStatusNoteEditor();
            }
        }
    }

    /**
     * Shows the total page count and the current page number, both in converted digits; the
     * current number is derived from the pager index, so index 7 of 10 shows 3.
     */
    private void updatePageNumber(){
        totalPages.setText(headers.changeNumbersToArabic(String.valueOf(NUM_PAGES)));
        pageNo.setText(headers.changeNumbersToArabic(String.valueOf(reversePosition(pager.getCurrentItem()))));
    }

    /**
     * Moves the pager only when updateSeekBar is false, to one index below NUM_PAGES minus the
     * given page; with true it does nothing.
     */
    private void updateCurrentPagePosition(int position, boolean updateSeekBar){
        if(!updateSeekBar)
            pager.setCurrentItem(reversePosition(position) - 1);
    }

    /**
     * Search results get their own menu resource, and every other mode uses the same one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mState == STATE.SEARCH) {
            getMenuInflater().inflate(R.menu.read_menu4, menu);
        } else {
            getMenuInflater().inflate(R.menu.read_menu3, menu);
        }
        return true;
    }

    /**
     * Share, copy and report act on the list index derived from position. Settings first passes
     * the page number to setTrackedPosition and then opens the bottom sheet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.action_share:
                onShareContent(reversePosition(position));
                break;
            case R.id.action_report:
                onErrorReport(listItems.get(reversePosition(position)).getID());
                break;
            case R.id.action_settings:
                setTrackedPosition(position);
                showBottomSheetSettings();
                break;
            case R.id.action_copy:
                copyInfoToClipboard(reversePosition(position));
                break;
            case R.id.action_help:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the main database for a single read of the current row's favourite flag: 1 shows the
     * filled bookmark icon, and any other value shows the outline.
     */
    private void checkBookmarkStatus(){
        openMainDatabase();
        if (mDbHelper.getSpecificRowValueOfFavouriteColumn(listItems.get(reversePosition(position)).getID()) == 1) {
            floatButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_white_24dp));
        } else {
            floatButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_border_white_24dp));
        }
        closeMainDatabase();
    }

    /**
     * Reads the current flag, toggles it in both databases through setFavouriteItems, closes both,
     * marks the favourites list for reload, then refreshes the icon with a fresh read. Any
     * exception shows a general error toast and is reported.
     */
    private void toAddRemoveBookmark() {
        try {
            openMainDatabase();
            openFavouriteDatabase();
            setFavouriteItems(mDbHelper.getSpecificRowValueOfFavouriteColumn(listItems.get(reversePosition(position)).getID()));
            closeMainDatabase();
            closeFavouriteDatabase();
            reloadFavFragIsNeeded(true);
            checkBookmarkStatus();
        } catch (Exception ex) {
            showToast(R.string.errorGeneral);
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }
    }

    private void onAddingRemovingNotes(int pos) {
        Intent i = new Intent(this, NoteContentActivity.class);
        i.putExtra("dataType", dataType);
        i.putExtra("row_id", listItems.get(pos).getID());
        i.putExtra("section_id", listItems.get(pos).getSECTION());
        i.putExtra("category_id", listItems.get(pos).getCATEGORYID());
        startActivity(i);
    }

    /**
     * A value of 0 adds the row to the main database's favourites and stores a bookmark copy in
     * mDB2 with the local database number, id, category, section and content; any other value
     * removes it from both. Both databases must already be open.
     */
    private void setFavouriteItems(int value) {
        if (value == 0) {
            mDbHelper.addItemToFavourite(listItems.get(reversePosition(position)).getID());
            int localVersion = mDbHelper.getLocalDBNumber();
            mDB2.addBookmark(localVersion, listItems.get(reversePosition(position)).getID(),
                    listItems.get(reversePosition(position)).getCATEGORYID(),
                    listItems.get(reversePosition(position)).getSECTION(),
                    listItems.get(reversePosition(position)).getCONTENT());
            showToast(R.string.pageBookmarked);
        } else {
            mDbHelper.removeItemFromFavourite(listItems.get(reversePosition(position)).getID());
            mDB2.removeBookmark(listItems.get(reversePosition(position)).getID());
            showToast(R.string.pageUnBookmarked);
        }
    }

    /**
     * Sets dataType from the current row's note flag: 1 means "EDIT" with the green icon, and
     * anything else means "NEW" with the plain icon. The note screen later receives this value.
     */
    private void checkStatusNoteEditor(){
        if(getNoteItems() == 1) {
            dataType = "EDIT";
            noteEditor.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notes_green_24dp));
        } else {
            dataType = "NEW";
            noteEditor.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notes_black_24dp));
        }
    }

    /**
     * Opens and closes the main database around one read, so no connection is held between pages.
     */
    private int getNoteItems(){
        openMainDatabase();
        int value = mDbHelper.getSpecificRowValueOfNoteColumn(listItems.get(reversePosition(position)).getID());
        closeMainDatabase();
        return value;
    }

    /**
     * Static entry point: marks mContext for recreation and pushes a blank configuration through
     * callConfig so the current instance rebuilds itself.
     */
    public static void recreateViews() {
        mContext.recreateViewsIsNeeded(true);
        callConfig();
    }

    /**
     * The flag is set before the call because onConfigurationChanged rebuilds only when it sees
     * it.
     */
    private static void callConfig() {
        recreationNeeded = true;
        final Configuration newConfig = new Configuration();
        mContext.onConfigurationChanged(newConfig);
    }

    /**
     * A real configuration change only reaches the superclass. When recreation was requested, a
     * context is created from the current configuration on API 17 and later, and the resources are
     * updated with the passed configuration before that. The flag is then cleared so this runs
     * once, and the layout, views, action bar, reading mode, listeners and data are rebuilt in
     * onCreate's order, reloading all pages.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recreationNeeded == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration config = getBaseContext().getResources().getConfiguration();
                mContext.createConfigurationContext(config);
            } else {
                mContext.getResources().updateConfiguration(newConfig, mContext.getResources().getDisplayMetrics());
            }
            recreationNeeded = false;
            setContentView(R.layout.activity_read);
            initialiseView();
            setUpActionBar();
            setupReadingMode();
            setButtonsAndClicks();
            startFetchingProgress();
        }
    }

    private void showBottomSheetSettings() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetSettingsFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Any unknown or missing mode falls back to light.
     */
    private void setupReadingMode() {
        String mode = getReadingMode();
        switch (mode) {
            case "light":
                setToLightMode();
                break;
            case "dark":
                setToDarkMode();
                break;
            case "brown":
                setToBrownMode();
                break;
            default:
                setToLightMode();
                break;
        }
    }

    /**
     * The three modes differ only in background colour; the page-number text colour and box
     * background are the same in each.
     */
    private void setToLightMode() {
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.md_white_1000));
        totalPages.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pagesSeparator.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNoLayout.setBackgroundResource(R.drawable.cornered_bg);
    }

    private void setToDarkMode() {
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_900));
        totalPages.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pagesSeparator.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNoLayout.setBackgroundResource(R.drawable.cornered_bg);
    }

    private void setToBrownMode() {
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.md_orange_100));
        totalPages.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pagesSeparator.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        pageNoLayout.setBackgroundResource(R.drawable.cornered_bg);
    }

    /**
     * Re-reads the note flag on return, since the note screen may have added or removed the note
     * for this page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkStatusNoteEditor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
