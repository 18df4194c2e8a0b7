/*
 * Gets header views from the adapter through getHeader, which creates, binds, measures and lays
 * out one holder per header id and caches it. getItemOffsets uses the cached header's height to
 * push the first row of each group down. onDrawOver then paints the headers over the list into
 * those gaps, pinning the top group's header. Wherever group boundaries matter, startsGroup
 * decides them by comparing the header ids of neighbouring positions.
 */
package com.dalvilio.hisnulmumin.libs;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of a StickyHeaderAdapter, and keeps the header
 * of the top group pinned to the top of the list until the next group's header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter mAdapter;
    /**
     * Entries are added but never removed here, so a header keeps the binding and size it got from
     * the first position that asked for it.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The first row of a group makes room above itself for the group's header.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        // A view with no adapter position gets no offset; the header height is valid because
        // getHeader has already measured and laid the header out.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            headerHeight = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group; after that, a change of id from the row before does.
        // For example, ids 1,1,2 make positions 0 and 2 group starts.
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    /**
     * Headers are created, bound and measured once per header id, then reused for drawing.
     */
    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // getChildMeasureSpec below reads width and height from these params, so a header
            // without params defaults to full width and content height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            // An UNSPECIFIED height lets the header be as tall as its content; its width is fixed
            // to the list width minus the list's horizontal padding.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            header.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                            header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                            header.getLayoutParams().height));
            // Laying the header out at the origin gives getHeight a value and lets draw() paint at
            // the translation that onDrawOver chooses.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderCache.put(key, holder);
        }
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Holds -1 until the first header of this pass is drawn.
        long previousHeaderId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            // one header per group on screen: the top visible row's group, then each group start
            if (headerId != previousHeaderId && (i == 0 || startsGroup(position))) {
                previousHeaderId = headerId;
                View header = getHeader(parent, position).itemView;
                // By default the header sits right above its row, in the gap made by
                // getItemOffsets.
                int top = (int) child.getY() - header.getHeight();
                if (i == 0) {
                    // For the top child, clamping to 0 keeps the header pinned after its group's
                    // first row has scrolled off.
                    top = Math.max(0, top);
                    View next = nextGroupStart(parent, i, headerId);
                    if (next != null) {
                        // The next group's header fills the gap just above next, so the pinned
                        // header must end where that gap begins. For example, header height 100
                        // and next at y 250 give a top of at most 50.
                        top = Math.min(top, (int) next.getY() - 2 * header.getHeight());
                    }
                }
                canvas.save();
                // The shift moves the header to where it belongs while it draws at its own origin;
                // save and restore keep the shift off later drawing.
                canvas.translate(parent.getPaddingLeft(), top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Returns the first later child whose header id differs from headerId, or null if every later
     * visible row is in the same group.
     */
    private View nextGroupStart(RecyclerView parent, int from, long headerId) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mAdapter.getHeaderId(position) != headerId) {
                return child;
            }
        }
        return null;
    }
}
