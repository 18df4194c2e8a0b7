package com.dalvilio.hisnulmumin.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view for list rows and subtitles, in the book's font.
 */
public class TextViewSubTitle extends TextViewLotusFont {

    public TextViewSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
