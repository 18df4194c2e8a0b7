/*
 * Adapter that lists search hits, one row per BooksContent record. Each row shows a snippet of the
 * record's title, content and footnote around the current search keyword, read from DataHolder,
 * and highlights it through TextColorSpan. Below the snippet it shows the record ID and section
 * name, with digits converted by Categories. Tapping a row opens ReadContentActivity in search
 * mode at that row. Rows take the theme's selectable background, which the constructor resolves
 * once.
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
import com.dalvilio.hisnulmumin.widgets.TextViewSubTitle;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backs a RecyclerView; the list is kept by reference, so changes to it only show after the caller
 * notifies the adapter.
 */
public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerViewAdapterSearch.ViewHolder> {

    private List<BooksContent> mValues;
    private Context mContext;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once and reused for every
     * inflated row.
     */
    private int mBackground;
    private final TypedValue mTypedValue = new TypedValue();

    public RecyclerViewAdapterSearch(Context c, List<BooksContent> items) {
        mContext = c;
        // The final true resolves through references, so resourceId holds a drawable id rather
        // than an attribute reference.
        mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        View v = LayoutInflater.from(p.getContext()).inflate(R.layout.items_search, p, false);
        // Gives each row the touch feedback drawable resolved in the constructor.
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder h, int position) {
        // Title, content and footnote are joined with newlines; the snippet pattern's dot stops at
        // a newline, so the snippet only covers the line where the keyword first matches.
        String textsCombined = mValues.get(position).getTITLE() + "\n" + mValues.get(position).getCONTENT()+ "\n" + mValues.get(position).getFOOTNOTE();
        Categories chn = new Categories(mContext);
        // Digits are converted before matching, so the keyword is searched in the converted text.
        String  text_to_find0 = RegExMatchingStrings(chn.changeNumbersToArabic(textsCombined), DataHolder.getInstance().getData());
        h.mTextView.setText(text_to_find0);
        TextColorSpan.setTextForeground(h.mTextView, textsCombined,DataHolder.getInstance().getData());
        String page = chn.changeNumbersToArabic(String.valueOf(mValues.get(position).getID()));
        h.mTextViewSub1.setText(page);
        String section= chn.changeNumbersToArabic(chn.getSetionName(String.valueOf(mValues.get(position).getCATEGORYID())));
        h.mTextViewSub2.setText(section);
        // Reads getAdapterPosition at click time rather than the bound position, so the extras
        // follow the row's current place in the list.
        h.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ReadContentActivity.class);
                intent.putExtra("dataType","SEARCH");
                // Passed as a 1-based row number, so the first hit is sent as 1.
                intent.putExtra("rowPosition",h.getAdapterPosition()+1);
                intent.putExtra("section_id","00");
                intent.putExtra("category_id",mValues.get(h.getAdapterPosition()).getCATEGORYID());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns up to 15 characters before the keyword, starting at a word boundary, plus the rest
     * of that line, followed by " ...". It returns null when there is no match. Example: for "abc
     * hello keyword tail" and the keyword "keyword", it returns "abc hello keyword tail ...".
     */
    private String RegExMatchingStrings(String str,String keyword){
        // Pattern.quote makes the keyword match literally, so regex symbols typed by the user are
        // not treated as operators.
        String patternString = "(\\b.{0,15}"+Pattern.quote(keyword)+".*)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(str);
        String result = null;
        if (matcher.find()) {
            String da = matcher.group(1);
            result = String.format("%s ...", da);

        }
        return result;
    }

    private String RegExMatchingStrings(String str,String keyword1,String keyword2){
        String patternString = "(\\b.{0,15}"+Pattern.quote(keyword1)+".{0,15}\\b).*? (\\b.{0,15}"+Pattern.quote(keyword2)+".*)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(str);
        String result = null;
        if (matcher.find()) {
            String da = matcher.group(1);
            String db = matcher.group(2);
            result = String.format("%s ... %s",da,db);

        }
        return result;
    }



    /**
     * Cuts source so it starts up to 5 characters before the first occurrence of textToSearch and
     * keeps the rest. Example: for "0123456789xyz" and "xyz", the match is at 10 and the method
     * returns "56789xyz". When the text is not found, source is returned unchanged.
     */
    public String getSafeSubstring(String source, String textToSearch) {
        int start=source.indexOf(textToSearch,0);
        int end=source.length();
        int giveSpace=5;
        if (source.contains(textToSearch) && !TextUtils.isEmpty(source)
                && source.length() >= end) {
            // A match closer than 5 characters to the start is cut at the match itself, so no
            // leading context is kept.
            if (start<giveSpace){
                source = source.substring(start,end);
            }else{
                source = source.substring(start-giveSpace,end);
            }
        }
        return source;
    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the three subtitle views once per row so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextViewSubTitle mTextView;
        public final TextViewSubTitle mTextViewSub1;
        public final TextViewSubTitle mTextViewSub2;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTextView =  view.findViewById(R.id.text_item1);
            mTextViewSub1 = view.findViewById(R.id.text_item2);
            mTextViewSub2 = view.findViewById(R.id.text_item3);

        }
    }
}
