package com.raldeno.farfetchshop.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * This class is used to filter invalid characters.
 */
public class CharacterUtils {
    /**
     * Printable ASCII characters plus LF and CR chars, the symbols ªº and the Latin-1 range À-ÿ.
     */
    private static final String ALLOWED_CHAR_RANGES = "\\u0020-\\u007E\\u000A\\u000D\\u00AA\\u00BA\\u00C0-\\u00FF";
    private static final Pattern nrcPattern = Pattern.compile(".*[^" + ALLOWED_CHAR_RANGES + "].*", Pattern.DOTALL);

    static {
        new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (containsNRC(source)) {
                    return "";
                }
                return null;
            }
        };
    }


    /**
     *
     * @param source The source text of the field.
     * @return If source contains NRC characters.
     */
    public static boolean containsNRC(CharSequence source) {
        return nrcPattern.matcher(source).matches();
    }
}
