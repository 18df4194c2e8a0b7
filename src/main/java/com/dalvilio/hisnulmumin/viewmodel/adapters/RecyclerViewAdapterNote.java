/*
 * Lists the caller's Notes in a RecyclerView; each row shows the note text, when it was added and
 * its section name, with numbers passed through Categories.changeNumbersToArabic. For notes added
 * today the added-when field shows the stored time, and otherwise the stored date. Today is judged
 * by comparing the stored date string with today's date in the same "dd-MM-yyyy" pattern. Tapping
 * a row opens NoteContentActivity in "EDIT" mode for that note's row id, section and category.
 */
package com.dalvilio.hisnulmumin.viewmodel.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.ui.activity.NoteContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.data.Notes;
import com.dalvilio.hisnulmumin.widgets.TextViewSubTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapterNote
        extends RecyclerView.Adapter<RecyclerViewAdapterNote.ViewHolder> {

    private final TypedValue mTypedValue = new TypedValue();
    private int mBackground;
    private List<Notes> mValues;
    private Context mContext;

    public RecyclerViewAdapterNote(Context context, List<Notes> items) {
        mContext = context;
        // Resolved once; every inflated row gets the theme's selectable background resource.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_note, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Categories headers = new Categories(mContext);


        holder.mTextView.setText(headers.changeNumbersToArabic(mValues.get(position).getTEXT()));
        holder.mTextViewSub1.setText(headers.changeNumbersToArabic(mValues.get(position).getDATEADDED()));
        // getDATEADDED must be in the "dd-MM-yyyy" form that getTodayDate produces; if it does not
        // parse, the date branch is taken.
        if (isSameDay(getTodayDate(), mValues.get(position).getDATEADDED())) {
            String textDate = headers.changeNumbersToArabic(mValues.get(position).getTIMEADDED());
            holder.mTextViewSub1.setText(textDate);
        } else {
            String textDate = headers.changeNumbersToArabic(mValues.get(position).getDATEADDED());
            holder.mTextViewSub1.setText(textDate);
        }
        String textssection2 = headers.changeNumbersToArabic(headers.getSetionName(String.valueOf(mValues.get(position).getCATEGORYID())));
        holder.mTextViewSub2.setText(textssection2);

        //listener
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                Intent intent = new Intent(context, NoteContentActivity.class);

                intent.putExtra("dataType", "EDIT");
                // The note is taken from the adapter position at tap time rather than the position
                // captured at bind time.
                intent.putExtra("row_id", mValues.get(holder.getAdapterPosition()).getROWID());
                intent.putExtra("section_id", mValues.get(holder.getAdapterPosition()).getSECTION());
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
        public final TextViewSubTitle mTextViewSub1;
        public final TextViewSubTitle mTextViewSub2;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTextView = (TextViewSubTitle) view.findViewById(R.id.text_item1);
            mTextViewSub1 = (TextViewSubTitle) view.findViewById(R.id.text_item2);
            mTextViewSub2 = (TextViewSubTitle) view.findViewById(R.id.text_item3);

        }

    }

    /**
     * Parses both strings with the "dd-MM-yyyy" pattern, so each becomes midnight of its day in
     * the default time zone and the same day compares equal; an earlier or later day gives false.
     * A string that does not parse is caught and logged, and the result stays false.
     */
    private boolean isSameDay(String startDate, String endDate) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date2;
        boolean resultDate = false;
        try {
            date2 = df.parse(startDate); // Current date
            Date date1 = df.parse(endDate);
            if (date2.before(date1))
                resultDate = false;
            else if (date2.equals(date1))
                resultDate = true;
            else
                resultDate = false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * Formats the current time with the same pattern isSameDay parses, so today's string compares
     * equal to a note stored on the same day.
     */
    private String getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return df.format(c.getTime());
    }

}
