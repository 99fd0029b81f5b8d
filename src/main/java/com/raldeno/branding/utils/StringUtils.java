package com.raldeno.branding.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import java.util.Locale;

/**
 * Span styling helpers and delimiter-based capitalization.
 */
public class StringUtils {

    /**
     * The style covers the whole string. With exclusive flags, text inserted at either end is not
     * styled.
     */
    public static void setStyle(SpannableString spannableString, Integer textAppearance, Context context){
        spannableString.setSpan(new TextAppearanceSpan(context, textAppearance),0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setStyle(SpannableString spannableString, Integer textAppearance, Integer textColor,Context context) {
        spannableString.setSpan(new TextAppearanceSpan(context, textAppearance),0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // textColor is a colour int, not a resource id. It covers the same full range as the
        // appearance span.
        spannableString.setSpan(new ForegroundColorSpan(textColor),0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * <p>Capitalizes all the delimiter separated words in a String.
     * Only the first letter of each word is changed. To convert the
     * rest of each word to lowercase at the same time,
     * use {@link #capitalizeFully(String, char[])}.</p>
     * <p>
     * <p>When the delimiters are null, whitespace is defined by {@link Character#isWhitespace(char)}.
     * A <code>null</code> input String returns <code>null</code>.
     * Capitalization uses the Unicode title case, normally equivalent to
     * upper case.</p>
     *
     * <pre>
     * StringUtils.capitalize(null, *)            = null
     * StringUtils.capitalize("", *)              = ""
     * StringUtils.capitalize(*, new char[0])     = *
     * StringUtils.capitalize("i am fine", null)  = "I Am Fine"
     * StringUtils.capitalize("i aM.fine", {'.'}) = "I aM.Fine"
     * </pre>
     *
     * @param str           the String to capitalize, may be null
     * @param delimiters    set of characters to determine capitalization, null means whitespace
     * @return capitalized String, <code>null</code> if null String input
     */
    public static String capitalize(String str, char... delimiters) {
        // -1 marks null delimiters, which means whitespace mode. This keeps it apart from an empty
        // array, which returns the input unchanged.
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        char[] buffer = str.toCharArray();
        // Starts true so the first character is capitalized even without a leading delimiter.
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            char ch = buffer[i];
            boolean isDelimiter = false;
            if (delimiters == null) {
                isDelimiter = Character.isWhitespace(ch);
            } else {
                for (char delimiter : delimiters) {
                    if (ch == delimiter) {
                        isDelimiter = true;
                        break;
                    }
                }
            }
            // Delimiters are never changed, and a run of them just keeps the flag set. Only the
            // first character after one is title-cased; the rest is left alone, e.g. "i aM" gives
            // "I AM".
            if (isDelimiter) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    /**
     * <p>Converts all the delimiter separated words in a String into capitalized words,
     * that is each word is made up of a titlecase character and then a series of
     * lowercase characters.  </p>
     * <p>
     * <p>When the delimiters are null, whitespace is defined by {@link Character#isWhitespace(char)}.
     * A <code>null</code> input String returns <code>null</code>.
     * Capitalization uses the Unicode title case, normally equivalent to
     * upper case.</p>
     *
     * <pre>
     * StringUtils.capitalizeFully(null, *)              = null
     * StringUtils.capitalizeFully("", *)                = ""
     * StringUtils.capitalizeFully("i am FINE", null)    = "I Am Fine"
     * </pre>
     *
     * @param str           the String to capitalize, may be null
     * @param delimiters    set of characters to determine capitalization, null means whitespace
     * @return capitalized String, <code>null</code> if null String input
     */
    public static String capitalizeFully(String str, char... delimiters) {
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        // The early return is repeated here so that null, empty or zero-delimiter input is
        // returned without being lowercased.
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        // Lowercasing uses the default locale, so results depend on the device. "i am FINE"
        // becomes "i am fine", then "I Am Fine".
        str = str.toLowerCase(Locale.getDefault());
        return capitalize(str, delimiters);
    }
}
