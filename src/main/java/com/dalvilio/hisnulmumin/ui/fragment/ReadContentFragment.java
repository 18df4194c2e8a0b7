/*
 * Shows one page of a book: a title, body text and footnote, with a page number and two reference
 * labels, each passed through Categories.changeNumbersToArabic. The page travels as a Bundle built
 * by createInstance. onCreate rebuilds it, onViewCreated replaces it with saved state when there
 * is some, and onSaveInstanceState writes it back, all under the same keys. onViewCreated stores
 * the fragment in the static mContext, binds the views, and applies text size and colour mode from
 * the "settings" preferences through static methods that act on mContext. It then fills the views
 * in refreshData. In the search state it also highlights the word held by DataHolder and shows how
 * often it occurs.
 */
package com.dalvilio.hisnulmumin.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.libs.StickyScrollView;
import com.dalvilio.hisnulmumin.ui.activity.BaseActivity;
import com.dalvilio.hisnulmumin.util.TextColorSpan;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.data.DataHolder;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.widgets.TextViewLotusFont;
import com.dalvilio.hisnulmumin.widgets.TextViewTitleFont;
import com.google.firebase.crash.FirebaseCrash;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance shows one BooksContent, but the static theme and size methods act only on the
 * instance whose view was created last.
 */
public class ReadContentFragment extends Fragment {

    /**
     * Tag passed to FirebaseCrash.logcat when an exception is reported.
     */
    private final String TAG = ReadContentFragment.class.getName();
    private TextViewTitleFont Title;
    private TextViewLotusFont Content;
    private TextViewLotusFont PageNo;
    private TextViewLotusFont Footnote;
    private TextViewLotusFont mTextCounter;
    private NestedScrollView mContainer;
    private View separator;
    /**
     * The page being shown; it stays null until onCreate finds arguments or onViewCreated finds
     * saved state, and refreshData dereferences it without a check.
     */
    private BooksContent page;
    private Categories headers;
    private TextViewTitleFont titleRef;
    private TextViewLotusFont titleRef1;
    private TextViewLotusFont titleRef2;
    private ImageView folderView;
    private LinearLayout titleLayout;
    private View mView1, mView2, mView3, mView4;
    /**
     * Set in onViewCreated to the fragment whose view was created last; every static theme and
     * size method works through it, so those methods may run only after some view exists, and they
     * change that instance's views, not any other page's.
     */
    private static ReadContentFragment mContext;
    /**
     * Last values read from preferences by setupTextSize and setupReadingMode; they are kept only
     * for the switch that follows each read.
     */
    String mSize, mode;

    /**
     * Copies every page field into the arguments under the keys that onCreate and onViewCreated
     * read and onSaveInstanceState writes; a key renamed in one place must change in all four.
     */
    public static ReadContentFragment createInstance(BooksContent page) {
        ReadContentFragment f = new ReadContentFragment();
        Bundle args = new Bundle();
        args.putInt("id", page.getID());
        args.putString("title", page.getTITLE());
        args.putString("content", page.getCONTENT());
        args.putString("footnote", page.getFOOTNOTE());
        args.putInt("note", page.getNOTES());
        args.putInt("bookmark", page.getFAVOURITE());
        args.putInt("title_ref", page.getTITLEREF());
        args.putInt("category_id", page.getCATEGORYID());
        args.putString("section", page.getSECTION());
        f.setArguments(args);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this object across configuration changes, so page is not
        // rebuilt from the arguments when the activity is recreated.
        setRetainInstance(true);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments page stays null, and unless saved state supplies it, refreshData
            // throws and onViewCreated shows the general error toast.
            page = new BooksContent(args.getInt("id"), args.getString("title"), args.getString("content"), args.getString("footnote"), args.getInt("note"), args.getInt("bookmark"), args.getInt("title_ref"), args.getInt("category_id"), args.getString("section"));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_read, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come before setupTextSize and setupReadingMode, which reach their views through
        // mContext.
        mContext = this;
        initialiseViews(view);
        setupTextSize();
        setupReadingMode();
        // Saved state wins over the arguments; size and mode are applied before it because they
        // don't depend on the page.
        if (savedInstanceState != null) {

            page = new BooksContent(
                    savedInstanceState.getInt("id"),
                    savedInstanceState.getString("title"),
                    savedInstanceState.getString("content"),
                    savedInstanceState.getString("footnote"),
                    savedInstanceState.getInt("note"),
                    savedInstanceState.getInt("bookmark"),
                    savedInstanceState.getInt("title_ref"),
                    savedInstanceState.getInt("category_id"),
                    savedInstanceState.getString("section")
            );
        }

        // Any exception from refreshData is logged, reported and shown as a short toast; views
        // filled before the failure keep their new values.
        try {
            refreshData();
        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null".
            Log.e("ReadFragment", String.valueOf(ex.getMessage()));
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
            Toast.makeText(getActivity(), getResources().getString(R.string.errorGeneral), Toast.LENGTH_SHORT).show();
        }
    }

    private void initialiseViews(View view) {

        // Each cast must match the widget class in fragment_read; a mismatch throws
        // ClassCastException here, outside the try around refreshData.
        Title = (TextViewTitleFont) view.findViewById(R.id.title);
        Content = (TextViewLotusFont) view.findViewById(R.id.content);
        Footnote = (TextViewLotusFont) view.findViewById(R.id.footer);
        PageNo = (TextViewLotusFont) view.findViewById(R.id.fatwaNo);
        mTextCounter = (TextViewLotusFont) view.findViewById(R.id.textCounter);
        mContainer = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        separator = view.findViewById(R.id.refsSeparator);
        titleRef = (TextViewTitleFont) view.findViewById(R.id.titleRef);
        titleRef1 = (TextViewLotusFont) view.findViewById(R.id.titleRef1);
        titleRef2 = (TextViewLotusFont) view.findViewById(R.id.titleRef2);
        titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        folderView = (ImageView) view.findViewById(R.id.folderView);
        mView1 = view.findViewById(R.id.view1);
        mView2= view.findViewById(R.id.view2);
        mView3 = view.findViewById(R.id.view3);
        mView4= view.findViewById(R.id.view4);
    }

    //Update displayed data
    private void refreshData() {
        // A fresh Categories per refresh, built on the current activity, does the digit conversion
        // and the lookups for the two reference labels.
        headers = new Categories(getActivity());
        String text1 = headers.changeNumbersToArabic(page.getTITLE());
        String text2 = headers.changeNumbersToArabic(page.getCONTENT());
        String text3 = headers.changeNumbersToArabic(page.getFOOTNOTE());
        // titleRef1 shows the title found for the page's section, and titleRef2 the name found for
        // its category id, passed as a string.
        titleRef1.setText(headers.changeNumbersToArabic(headers.getContentTitle(page.getSECTION())));
        titleRef2.setText(headers.changeNumbersToArabic(headers.getSetionName(String.valueOf(page.getCATEGORYID()))));

        // Title Update
        if (page.getTITLE().length() == 0) {
            Title.setVisibility(View.GONE);
        } else {
            Title.setVisibility(View.VISIBLE);

            // A TITLEREF of 0 means a plain title; any other value, for example 3, appends the
            // same fixed marker, not the number itself.
            if (page.getTITLEREF() == 0) {
                Title.setText(text1);
            } else {
                // The title is an argument, not part of the format, so a '%' in it stays text.
                Title.setText(String.format("%s%s", text1, " (١)"));
            }

        }
        // Content Update
        if (page.getCONTENT().length() == 0) {
            // GONE rather than INVISIBLE, so an empty body takes no space.
            Content.setVisibility(View.GONE);

        } else {
            Content.setVisibility(View.VISIBLE);

            Content.setText(text2);
        }


        // Footer Update
        if (text3.length() == 0) {
            Footnote.setText("");
            separator.setVisibility(View.GONE);
        } else {
            Footnote.setText(text3);
            separator.setVisibility(View.VISIBLE);
        }


        // ID Update
        String i = String.valueOf(page.getID());
        // The converted id is joined into the format string and the brackets are the two
        // arguments, so id 12 yields " [ ", then the converted 12, then " ] ".
        PageNo.setText(String.format("%s" + headers.changeNumbersToArabic(i) + "%s", " [ ", " ] "));

        // Highlighting and counting happen only while BaseActivity is in the search state;
        // otherwise this method leaves the counter as the layout sets it.
        if (BaseActivity.mState == BaseActivity.STATE.SEARCH) {
            try {
                // Highlighting runs first; if it throws, the count is skipped and only the
                // display-error toast appears.
                matchTextColorSpan(text1, text2, text3);
                // The same word that matchTextColorSpan reads from DataHolder.
                String word = DataHolder.getInstance().getData();
                // a whole page content
                String content = text1 + " " + text2 + " " + text3;

                // a number of matched words in the whole content
                int num = wordCounter(content, word);

                mTextCounter.setVisibility(View.VISIBLE);
                // The count goes through the same digit conversion before it fills the
                // wordSearchCount format.
                mTextCounter.setText(String.format(getResources().getString(R.string.wordSearchCount), headers.changeNumbersToArabic(String.valueOf(num))));

            } catch (Exception ex) {

                FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
                FirebaseCrash.report(ex);
                Toast.makeText(getActivity(), "" + getContext().getResources().getString(R.string.errorDisplayingFoundText), Toast.LENGTH_SHORT).show();

            }

        }
    }

    /*
    highlight the searched word in title, content and footnote
     */
    private void matchTextColorSpan(String title, String content, String footnote) {

        // Each view is highlighted in its own converted text with the same word, even when that
        // view is hidden.
        TextColorSpan.setTextBackground(Title, title, DataHolder.getInstance().getData());
        TextColorSpan.setTextBackground(Content, content, DataHolder.getInstance().getData());
        TextColorSpan.setTextBackground(Footnote, footnote, DataHolder.getInstance().getData());
    }

    /*
    find how many words is matched
     */
    private int wordCounter(String sentences, String word) {
        // The search word is matched literally, so characters such as '.' or '(' are plain text.
        Pattern p = Pattern.compile(Pattern.quote(word));
        // find resumes after the end of the last match, so matches never overlap: "aaaa" with the
        // word "aa" counts 2. An empty word matches at every position, giving the length plus one,
        // for example 4 for "abc". Matching is case-sensitive.
        Matcher m = p.matcher(sentences);
        int count = 0;
        while (m.find()) {
            count += 1;
        }
        return count;
    }

    public static void bringStringIntoView(TextViewLotusFont articleContentTv, final StickyScrollView articleScrollView, int lineStart) {
        // getLayout is null until the text view has been laid out, so this must run after layout.
        Layout layout = articleContentTv.getLayout();
        // lineStart is a character offset; the layout maps it to the line that contains it.
        int line = layout.getLineForOffset(lineStart);
        int lineHeight = articleContentTv.getLineHeight();
        // scroll so that the middle of the line is centred in the view
        final int scrollHeight = (int) ((line + 0.5) * lineHeight);
        articleScrollView.smoothScrollTo(0, scrollHeight - articleScrollView.getHeight() / 2);
    }

    private boolean isFirst() {
        // Both delegate to the page, so page must already be set.
        return (page.isFirst());
    }

    private boolean isLast() {
        return (page.isLast());
    }


    private void setupReadingMode() {
        // The default "mode" matches no case, so with no stored preference no colours are set and
        // the layout's own colours stay.
        mode = getReadingMode();

        switch (mode) {
            case "light":
                setToLightMode(getActivity());
                break;
            case "dark":
                setToDarkMode(getActivity());
                break;
            case "brown":
                setToBrownMode(getActivity());
                break;
        }
    }

    /*
    change theme to white/light mode
     */public static void setToLightMode(Context context) {

        // Acts on mContext, not necessarily the caller's fragment; context only resolves colours.
        // Each of the three modes sets the same fifteen properties, so switching modes leaves
        // nothing of the previous one, while mTextCounter is never themed.
        mContext.Title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        mContext.Title.setBackgroundResource(R.drawable.header_background_light);
        mContext.Content.setTextColor(ContextCompat.getColor(context, R.color.md_grey_900));
        mContext.Footnote.setTextColor(ContextCompat.getColor(context, R.color.md_grey_800));
        mContext.PageNo.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        mContext.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_300));
        mContext.titleRef.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.folderView.setImageResource(R.drawable.ic_folder_dark);
        mContext.titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_500));
        mContext.titleRef1.setTextColor(ContextCompat.getColor(context, R.color.md_green_500));
        mContext.titleRef2.setTextColor(ContextCompat.getColor(context, R.color.md_green_500));
        mContext.mView1.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_500));
        mContext.mView3.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_500));
        mContext.mView2.setBackgroundResource(R.drawable.dot_light);
        mContext.mView4.setBackgroundResource(R.drawable.dot_light);


    }


    /*
    Change theme to dark mode
     */
    public static void setToDarkMode(Context context) {

        // White text throughout, with a semi-transparent header strip in place of the light mode's
        // green one.
        mContext.Title.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.Title.setBackgroundResource(R.drawable.header_background_dark);
        mContext.Content.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.Footnote.setTextColor(ContextCompat.getColor(context, R.color.md_grey_50));
        mContext.PageNo.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_300));
        mContext.titleRef.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.folderView.setImageResource(R.drawable.ic_folder_dark);
        mContext.titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_semi_transparent));
        mContext.titleRef1.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.titleRef2.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.mView1.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.mView3.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.mView2.setBackgroundResource(R.drawable.dot_dark);
        mContext.mView4.setBackgroundResource(R.drawable.dot_dark);


    }

    /*
    change theme to brown mode
     */
    public static void setToBrownMode(Context context) {
        // Brown text, with the separator on a lighter grey than in the other two modes.
        mContext.Title.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.Title.setBackgroundResource(R.drawable.header_background_brown);
        mContext.Content.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.Footnote.setTextColor(ContextCompat.getColor(context, R.color.md_brown_400));
        mContext.PageNo.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_100));
        mContext.titleRef.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.folderView.setImageResource(R.drawable.ic_folder_dark);
        mContext.titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_semi_transparent));
        mContext.titleRef1.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.titleRef2.setTextColor(ContextCompat.getColor(context, R.color.md_brown_500));
        mContext.mView1.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.mView3.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
        mContext.mView2.setBackgroundResource(R.drawable.dot_brown);
        mContext.mView4.setBackgroundResource(R.drawable.dot_brown);
    }

    private String getReadingMode() {
        // Same "settings" file as getTextSize; getActivity must be non-null, so this works only
        // while the fragment is attached.
        SharedPreferences readPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        return readPrefs.getString("readMode", "mode");
    }
    /*
    change text size
     */public static void setupTextSize() {

        // Being public and static, it can be called again after the stored size changes, to
        // re-apply it to mContext's views; the default "size" matches no case and leaves the
        // layout's sizes.
        mContext.mSize = mContext.getTextSize();

        switch (mContext.mSize) {
            case "75":
                setupTextTo75();
                break;
            case "100":
                setupTextTo100();
                break;
            case "125":
                setupTextTo125();
                break;
            case "150":
                setupTextTo150();
                break;
            case "175":
                setupTextTo175();
                break;
        }

    }

    public static void setupTextTo75() {
        // Each level from 75 to 175 adds 3 to all three sizes; content is always 1 above the title
        // and the footnote 3 below it, so 75 gives 19, 20 and 17.
        mContext.Title.setTextSize(19);
        mContext.Content.setTextSize(20);
        mContext.Footnote.setTextSize(17);
    }

    public static void setupTextTo100() {
        mContext.Title.setTextSize(22);
        mContext.Content.setTextSize(23);
        mContext.Footnote.setTextSize(20);
    }

    public static void setupTextTo125() {
        mContext.Title.setTextSize(25);
        mContext.Content.setTextSize(26);
        mContext.Footnote.setTextSize(23);
    }

    public static void setupTextTo150() {
        mContext.Title.setTextSize(28);
        mContext.Content.setTextSize(29);
        mContext.Footnote.setTextSize(26);
    }

    public static void setupTextTo175() {
        mContext.Title.setTextSize(31);
        mContext.Content.setTextSize(32);
        mContext.Footnote.setTextSize(29);

    }

    private String getTextSize() {
        SharedPreferences textPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // setupTextSize recognises only "75", "100", "125", "150" and "175"; any other stored
        // value changes nothing.
        return textPrefs.getString("textSize", "size");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as createInstance, so onViewCreated can rebuild the page after recreation.
        outState.putInt("id", page.getID());
        outState.putString("title", page.getTITLE());
        outState.putString("content", page.getCONTENT());
        outState.putString("footnote", page.getFOOTNOTE());
        outState.putInt("note", page.getNOTES());
        outState.putInt("bookmark", page.getFAVOURITE());
        outState.putInt("title_ref", page.getTITLEREF());
        outState.putInt("category_id", page.getCATEGORYID());
        outState.putString("section", page.getSECTION());

    }

    /**
     * Animates content in and out.
     */
    public void animateContentIn() {
        // mContainer is null until the view is bound, so a call before onViewCreated does nothing.
        if (mContainer != null) {
            Animation fadIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_up);
            mContainer.startAnimation(fadIn);
        }
    }

    public void animateContentOut() {
        if (mContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            mContainer.startAnimation(fadeOut);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, fades the page in.
        animateContentIn();

    }

    @Override
    public void onDestroy() {
        // Only calls super; mContext is not cleared here, so it keeps pointing at this fragment
        // until another view is created.
        super.onDestroy();

    }


}
