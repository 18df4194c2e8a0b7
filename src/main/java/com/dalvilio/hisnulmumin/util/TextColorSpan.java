/*
 * Static helpers that style parts of text with Android spans. One styles the text between two
 * copies of a marker and strips the markers. Two colour every occurrence of a word already shown
 * in a TextView. Two make a leading prefix bold, and one of these also colours it. None keeps
 * state; each either returns a new CharSequence or sets the result straight onto the given
 * TextView.
 */
package com.dalvilio.hisnulmumin.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextColorSpan {


    /**
     * start is the index just past the first token and end is the index of the next token after
     * it. For example, "a*b*c" with "*" gives start 2 and end 3, so "b" gets every style, and then
     * both markers are removed to leave "abc" with "b" styled.
     */
    public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs) {
        int tokenLen = token.length();
        int start = text.toString().indexOf(token) + tokenLen;
        int end = text.toString().indexOf(token, start);

        if (start > -1 && end > -1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (CharacterStyle c : cs) {
                ssb.setSpan(c, start, end, 0);
            }
            // The closing token is removed first so that start - tokenLen still points at the
            // opening token; the builder shifts the spans left as text before them is removed.
            ssb.delete(end, end + tokenLen);
            ssb.delete(start - tokenLen, start);
            text = ssb;
        }
        return text;
    }

    /**
     * The contains check uses textToSpan, but the matches are searched in the TextView's current
     * text, so the two strings must agree for the spans to line up.
     */
    public static void setTextBackground(TextView text, String textToSpan, String matchedText) {
        if (textToSpan.contains(matchedText)) {
            String found = text.getText().toString();
            int ofs = 0;
            int ofe = found.indexOf(matchedText, 0);
            Spannable WordToSpan = new SpannableString(text.getText());
            // Each pass resumes one character after the last match, so overlapping matches are all
            // spanned: "aaa" with "aa" spans index 0 and index 1. The TextView is reset with the
            // growing Spannable after each match.
            for (; ofs < found.length() && ofe != -1; ofs = ofe + 1) {
                ofe = found.indexOf(matchedText, ofs);
                if (ofe == -1) {
                    break;
                } else {
                    WordToSpan.setSpan(new BackgroundColorSpan(0xFF72D572), ofe, ofe + matchedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(WordToSpan, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    /**
     * Same search as setTextBackground, but it colours the matched characters themselves instead
     * of their background.
     */
    public static void setTextForeground(TextView text, String textToSpan, String matchedText) {
        if (textToSpan.contains(matchedText)) {
            String found = text.getText().toString();
            int ofs = 0;
            int ofe = found.indexOf(matchedText, 0);
            Spannable WordToSpan = new SpannableString(text.getText());
            for (; ofs < found.length() && ofe != -1; ofs = ofe + 1) {
                ofe = found.indexOf(matchedText, ofs);
                if (ofe == -1)
                    break;
                else {
                    WordToSpan.setSpan(new ForegroundColorSpan(0xFF72D572), ofe, ofe + matchedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(WordToSpan, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    /**
     * Colours and bolds characters 0 up to letterToSpan; letterToSpan must lie within the text
     * length, or setSpan throws.
     */
    public static void colorSpanForeground1stEightChars(String text, TextView textView, int letterToSpan) {

        SpannableStringBuilder sb2 = new SpannableStringBuilder(text);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(0xFF1565C0);
        final StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sb2.setSpan(fcs2, 0, letterToSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb2.setSpan(bss, 0, letterToSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sb2);
    }

    /**
     * Bold-only form of colorSpanForeground1stEightChars, with the same range rule.
     */
    public static void boldSpanForeground1stEightChars(String text, TextView textView, int letterToSpan) {

        SpannableStringBuilder sb2 = new SpannableStringBuilder(text);
        final StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sb2.setSpan(bss, 0, letterToSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sb2);
    }
}
