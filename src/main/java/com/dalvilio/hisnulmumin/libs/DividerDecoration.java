/*
 * Reserves a gap of mHeight pixels below every row in getItemOffsets, then fills that gap with a
 * rectangle in onDraw, so the line sits between rows and never covers their content. Builder turns
 * resource ids into pixel and colour values against its Context, and build() hands them to the
 * private constructor.
 */
package com.dalvilio.hisnulmumin.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given height and colour under every row, inset by the padding on both sides.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final int mPadding;
    private final Paint mPaint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        mHeight = height;
        mPadding = padding;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so rows move apart by exactly the line height, and that
        // gap is the space onDraw paints.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPadding;
        // The line spans the list's own padding plus mPadding on each side; for example, width
        // 1080, no list padding and mPadding 16 give a line from 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight() - mPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Each visible child's bottom edge is the top of its divider.
            int top = parent.getChildAt(i).getBottom();
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    /**
     * Takes resource ids: dimensions for height and padding, a colour for the line.
     */
    public static class Builder {
        private final Context mContext;
        /**
         * A setter that is never called leaves 0 here, which gives a line of zero height, no
         * inset, or colour 0 (transparent).
         */
        private int mHeight;
        private int mPadding;
        private int mColor;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHeight(int dimenRes) {
            mHeight = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setPadding(int dimenRes) {
            mPadding = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mPadding, mColor);
        }
    }
}
