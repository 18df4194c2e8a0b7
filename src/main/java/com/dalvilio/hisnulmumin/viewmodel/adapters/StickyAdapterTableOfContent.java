/*
 * Table-of-contents adapter that shows TableOfContent entries grouped under sticky headers.
 * Entries whose section strings share their first two characters fall under one header, whose
 * title Categories derives from the section. Rows show the section name with its digits converted.
 * Tapping a row opens ReadContentActivity in normal mode at its first row, for that entry's ID.
 */
package com.dalvilio.hisnulmumin.viewmodel.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.hisnulmumin.R;
import com.dalvilio.hisnulmumin.libs.StickyHeaderAdapter;
import com.dalvilio.hisnulmumin.ui.activity.ReadContentActivity;
import com.dalvilio.hisnulmumin.viewmodel.common.Categories;
import com.dalvilio.hisnulmumin.viewmodel.db.data.TableOfContent;
import com.dalvilio.hisnulmumin.widgets.TextViewTitleFont;

import java.util.List;

public class StickyAdapterTableOfContent extends RecyclerView.Adapter<StickyAdapterTableOfContent.ViewHolder>
        implements StickyHeaderAdapter<StickyAdapterTableOfContent.HeaderHolder> {
    private Context mContext;
    private List<TableOfContent> items;
    /**
     * Inflater is created once from the constructor's context and reused for rows and headers.
     */
    private LayoutInflater mInflater;
    public StickyAdapterTableOfContent(Context context, List<TableOfContent> items) {
        this.mContext = context;
        this.items = items;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.items_recycler, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        Categories chn = new Categories(mContext);
        viewHolder.item.setText(chn.changeNumbersToArabic(items.get(position).getSectionName()));
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ReadContentActivity.class);
                intent.putExtra("dataType","NORMAL");
                // Normal reading always starts at row 1 of the chosen category.
                intent.putExtra("rowPosition",1);
                intent.putExtra("section_id","00");
                // The entry's own ID is sent as category_id, looked up at click time through
                // getAdapterPosition.
                intent.putExtra("category_id",items.get(viewHolder.getAdapterPosition()).getID());
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getHeaderId(int position) {

        // Items sharing the first two characters of their section share a header
        return items.get(position).getSection().subSequence(0, 2).hashCode();

    }
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.section_h, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        Categories chn = new Categories(mContext);
        // The title uses the full section string of the item at this position, not just the
        // two-character prefix.
        viewholder.header.setText(chn.getContentTitle(items.get(position).getSection()));

    }


    static class HeaderHolder extends RecyclerView.ViewHolder  {



        public TextViewTitleFont header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root of section_h must itself be a TextViewTitleFont, or this cast throws
            // ClassCastException.
            header = (TextViewTitleFont) itemView;
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of items_recycler must itself be a TextView for this cast to succeed.
            item = (TextView) itemView;
        }




    }
}
