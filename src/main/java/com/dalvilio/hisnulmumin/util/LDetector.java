package com.dalvilio.hisnulmumin.util;

/**
 * The book is Arabic, so a search text may hold only characters of the Arabic block and white
 * space; anything else (Latin letters, ASCII digits, symbols) is unwanted.
 */
public class LDetector {

    public static boolean isUnwantedCharactersDetected(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC && !Character.isWhitespace(c)) {
                return true;
            }
        }
        return false;
    }
}
