package com.galravex.lib.util;

public class StringUtil {

    /**
     * Keeps each character once, in the order it first appears, so an id made of zeros and dashes
     * comes out as "0-"; null gives "".
     */
    public static String filter(String s) {
        StringBuilder result = new StringBuilder();
        if (s != null) {
            for (char c : s.toCharArray()) {
                // The result is searched once per input character, so the cost grows with length
                // times distinct characters.
                if (result.indexOf(String.valueOf(c)) < 0) {
                    result.append(c);
                }
            }
        }
        return result.toString();
    }
}
