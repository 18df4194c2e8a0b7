package com.dalvilio.hisnulmumin.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Text view for titles and headers: the book's font in bold.
 */
public class TextViewTitleFont extends TextViewLotusFont {

    public TextViewTitleFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
