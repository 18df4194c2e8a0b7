/*
 * Two RecyclerView adapters over lists handed in by the caller: the outer one lists bookmarked
 * Favourites, and the nested static RecyclerViewAdapterSearch lists BooksContent search results.
 * Both resolve the theme's selectableItemBackground once in the constructor and apply it to each
 * inflated row. Binding creates a Categories helper that converts numbers and looks up section
 * names; the search adapter also reads the current search term from the DataHolder singleton and
 * marks it with TextColorSpan. Tapping a row opens ReadContentActivity with a dataType of
 * "BOOKMARKED" or "SEARCH" and the item's 1-based row position and category.
 */
package com.dalvilio.hisnulmumin.viewmodel.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.util.TextColorSpan;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.data.DataHolder;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Favourites;
import com.dalvilio.hisnulmumin.widgets.TextViewSubTitle;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecyclerViewAdapterFavourite
        extends RecyclerView.Adapter<RecyclerViewAdapterFavourite.ViewHolder> {

    /**
     * Reused buffer for resolving the background attribute; only its resourceId is kept.
     */
    private final TypedValue mTypedValue = new TypedValue();
    private int mBackground;
    /**
     * Held by reference; the adapter does not copy the caller's list.
     */
    private List<Favourites> mValues;
    private Context mContext;

    public RecyclerViewAdapterFavourite(Context context, List<Favourites> items) {
        mContext = context;
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_favourite, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new Categories is built on every bind; it supplies both the number conversion and the
        // section-name lookup by category id.
        Categories headers = new Categories(mContext);


        holder.mTextView.setText(headers.changeNumbersToArabic(mValues.get(position).getTITLE()));


        String textssection = headers.changeNumbersToArabic(headers
                .getSetionName(String.valueOf(mValues.get(position).getCATEGORYID())));

        holder.mTextViewSub.setText(textssection);

        //listener
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                Intent intent = new Intent(context, ReadContentActivity.class);

                intent.putExtra("dataType", "BOOKMARKED");
                // The position is read when the row is tapped, not captured at bind time, so it
                // reflects the row's current place. Adding 1 makes it 1-based, so the first row
                // sends 1.
                intent.putExtra("rowPosition", holder.getAdapterPosition() + 1);
                // This list always sends the section as "00"; the category id identifies the
                // item's group.
                intent.putExtra("section_id", "00");
                intent.putExtra("category_id", mValues.get(holder.getAdapterPosition()).getCATEGORYID());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextViewSubTitle mTextView;
        public final TextViewSubTitle mTextViewSub;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTextView = (TextViewSubTitle) view.findViewById(R.id.text_item1);
            mTextViewSub = (TextViewSubTitle) view.findViewById(R.id.text_item2);
        }

    }

    /**
     * Adapter for search results; each row shows an excerpt of an item's title, content and
     * footnote, starting near the search term.
     */
    public static class RecyclerViewAdapterSearch
            extends RecyclerView.Adapter<RecyclerViewAdapterSearch.ViewHolder> {

        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private List<BooksContent> mValues;
        private Context mContext;

        public RecyclerViewAdapterSearch(Context context, List<BooksContent> items) {
            mContext = context;
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mBackground = mTypedValue.resourceId;
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.items_recycler, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Title, content and footnote are joined with newlines. The excerpt regex's ".*" stops
            // at a newline, so an excerpt never runs past the part that holds the match.
            String textsCombined = mValues.get(position).getTITLE() + "\n"
                    + mValues.get(position).getCONTENT() + "\n"
                    + mValues.get(position).getFOOTNOTE();
            Categories headers = new Categories(mContext);
            // The regex runs on the number-converted text and returns null if the search term is
            // not found there.
            holder.mTextView.setText(RegExMatchingStrings(headers
                    .changeNumbersToArabic(textsCombined), DataHolder.getInstance().getData()));

            // Colours the search term inside the excerpt already set on the TextView; it runs only
            // when the unconverted combined text contains the term.
            TextColorSpan.setTextForeground(holder.mTextView, textsCombined,  DataHolder.getInstance().getData());

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();
                    Intent intent = new Intent(context, ReadContentActivity.class);

                    intent.putExtra("dataType", "SEARCH");
                    // As in the favourites list, the current adapter position is sent 1-based,
                    // here with dataType "SEARCH".
                    intent.putExtra("rowPosition", holder.getAdapterPosition() + 1);
                    intent.putExtra("section_id", "00");
                    intent.putExtra("category_id", mValues.get(holder.getAdapterPosition()).getCATEGORYID());
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Matches from a word boundary up to 15 characters before the quoted term through the end
         * of that line, then appends " ...". For example, "abc hello world\nxyz" with "hello"
         * yields "abc hello world ...". Returns null when nothing matches.
         */
        private String RegExMatchingStrings(String matchingText, String searchText) {
            String desired = null;
            // the search text is matched literally
            Pattern p = Pattern.compile("(\\b.{0,15}" + Pattern.quote(searchText) + ".*)");
            Matcher m = p.matcher(matchingText);

            if (m.find()) {
                desired = m.group(1);
                desired = String.format("%s ...", desired);
            }
            return desired;

        }

        /**
         * Two-term form. The first excerpt takes up to 15 characters on each side of searchText1.
         * After the shortest run ending in a space, the second excerpt runs from up to 15
         * characters before searchText2 to the end of the line. The two are joined as "first ...
         * second", and the result is null if the pattern does not match.
         */
        private String RegExMatchingStrings(String matchingText, String searchText1, String searchText2) {
            String desired = null;
            Pattern p = Pattern.compile("(\\b.{0,15}" + Pattern.quote(searchText1) + ".{0,15}\\b).*? (\\b.{0,15}" + Pattern.quote(searchText2) + ".*)");
            Matcher m = p.matcher(matchingText);

            if (m.find()) {
                desired = m.group(1);
                String desired2 = m.group(2);
                desired = String.format("%s ... %s", desired, desired2);
            }
            return desired;

        }

        /**
         * Returns input from five characters before the first occurrence of contain to the end;
         * "hello world" with "world" (index 6) gives "ello world". When the match starts before
         * index 5, the result starts at the match itself. Input is returned unchanged when contain
         * does not occur.
         */
        public String getSafeSubstring(String input, String contain) {
            int half = input.indexOf(contain, 0);
            int len = input.length();
            int padding = 5;
            if (input.contains(contain)) {
                if (TextUtils.isEmpty(input)) {
                    return input;
                } else if (input.length() < len) {
                    return input;
                } else {
                    if (half < padding) {
                        return input.substring(half, len);
                    } else {
                        return input.substring(half - padding, len);
                    }
                }
            } else {
                return input;
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Holds the single text view that shows the search excerpt; it is looked up by an id
         * different from the favourites row.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextViewSubTitle mTextView;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mTextView = (TextViewSubTitle) view.findViewById(R.id.text_item);
            }

        }

    }

}
