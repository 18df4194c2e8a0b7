package com.dalvilio.hisnulmumin.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for the book's text; sets its font from assets. The font is loaded once and shared.
 */
public class TextViewLotusFont extends AppCompatTextView {

    private static Typeface font;

    public TextViewLotusFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/AlM.ttf");
        }
        setTypeface(font);
    }
}
