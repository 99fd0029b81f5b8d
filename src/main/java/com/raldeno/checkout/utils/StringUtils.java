/*
 * Static text helpers for the checkout screens: resource formatting, HTML to Spanned conversion,
 * word capitalization, accent stripping, pre-order date formatting, joining, HTML entity encoding
 * and decoding of backslash escape sequences. The only shared state is HTML_ENTITIES, which the
 * static initializer fills once at class load and encodeHtml reads on every call. capitalizeFully
 * lowercases its input and then hands it to capitalize. getPreOrderDateFormatted takes its parse
 * locale from the LocalizationData singleton and its output locale from the device default. The
 * remaining methods each stand alone and keep no state between calls.
 */
package com.raldeno.checkout.utils;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.core.utils.DateUtils;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    /**
     * Passes object as the single format argument, so the resource may use at most one
     * placeholder; a resource with two placeholders throws a MissingFormatArgumentException from
     * the formatter.
     */
    public static String format(@NonNull Resources resources, @StringRes int id, Object object) {
        return resources.getString(id, object);
    }

    /**
     * @param text The text to build into a Spanned element
     * @return the Spanned text, from the converted HTML text given
     */
    public static Spanned buildFromHtml(String text){
        // FROM_HTML_MODE_LEGACY separates block-level elements with two newlines, and this
        // two-argument overload requires API level 24 or later.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Returns a new String with each word capitalized. If the input String is empty it is returned unchanged.
     *
     * @param value  String instance to be processed
     * @param delims Delimiters used to find the words to be capitalized
     * @return New String with each word capitalized
     */
    public static String capitalize(final String value, final char... delims) {
        // delimsLength is -1 for a null array, which means words are split on whitespace, and 0
        // for an empty array, which returns value untouched, so not even the first letter is
        // capitalized.
        int delimsLength = delims == null ? -1 : delims.length;
        if (TextUtils.isEmpty(value) || delimsLength == 0) {
            return value;
        }
        final char[] buffer = value.toCharArray();
        // Starts true so the first non-delimiter character is capitalized even when the text has
        // no leading delimiter.
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            boolean isDelimiter = false;
            if (delims == null) {
                // With no delimiters given, Character.isWhitespace decides, which treats tabs and
                // newlines as separators but not the no-break space U+00A0.
                isDelimiter = Character.isWhitespace(ch);
            } else {
                for (char delimiter : delims) {
                    if (ch == delimiter) {
                        isDelimiter = true;
                        break;
                    }
                }
            }
            // For "ana maria" with delimiter ' ', the flag is cleared at 'a', set again at the
            // space and consumed at 'm', giving "Ana Maria"; the rest of each word is left as it
            // is, so "aNA" becomes "ANA".
            if (isDelimiter) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Works on single UTF-16 chars, so a character outside the Basic Multilingual
                // Plane arrives as two surrogates, which toTitleCase leaves unchanged.
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    /**
     * Returns a new value which has been normalized
     *
     * @param value the value to be normalized
     * @return a new value which has been normalized
     */
    public static String removeAccents(String value) {
        // NFD splits each accented letter into its base letter plus combining marks, and the regex
        // deletes runs of marks from the Combining Diacritical Marks block, so "é" becomes "e";
        // letters without a decomposition, such as "ø" or "ß", stay as they are, and a null value
        // throws from Normalizer.
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static String getPreOrderDateFormatted(String input) {
        // Parses with the fixed pattern yyyy-MM-dd'T'HH:mm:ss in the language locale, then formats
        // with the default locale's best pattern for an abbreviated month and a two-digit day;
        // both formats are created on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        return DateUtils.formatDateString(input,
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LocalizationData.getInstance().getLanguageLocale()),
                new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd"), Locale.getDefault()));
    }

    /**
     * @param stringsToConcatenate strings to be concatenated to others using a delimiter
     * @param delimiter the delimiter to be used to concatenate the strings
     * @return the strings within the list connected by the delimiter, one after each other
     */
    public static String joinStringsWithDelimiter(List<String> stringsToConcatenate, String delimiter) {
        // Returns an empty string, never null, for a null delimiter, a null list or an empty list;
        // ["a", "b"] with ", " gives "a, b", and a one-element list comes back with no delimiter.
        if (delimiter == null || stringsToConcatenate == null || stringsToConcatenate.size() <= 0) {
            return "";
        }

        return TextUtils.join(delimiter, stringsToConcatenate);
    }

    /**
     * Capitalizes all words of the String, including the first, after lowercasing it. If the input String is empty it is returned unchanged.
     *
     * @param value  The text to be processed
     * @param delims delimiters used to separate words
     * @return New String with all words capitalized
     */
    public static String capitalizeFully(final String value, final char... delims) {
        // Applies the same null and empty checks as capitalize before lowercasing, so toLowerCase
        // is never called on null; "JOHN SMITH" becomes "john smith" and then "John Smith".
        // Lowercasing uses the default locale, so with a Turkish default an uppercase "I" becomes
        // a dotless "ı".
        int delimsLength = delims == null ? -1 : delims.length;
        return TextUtils.isEmpty(value) || delimsLength == 0
                ? value
                : capitalize(value.toLowerCase(Locale.getDefault()), delims);
    }

    /**
     * Replaces the characters that have a known HTML entity with that entity.
     *
     * @param defaultValue Default String value
     * @return String html encoded
     */
    public static String encodeHtml(String defaultValue) {
        // Null in, null out; a string with no mapped character is returned as the same instance,
        // because the buffer is only created on the first match.
        if (defaultValue == null) {
            return null;
        }

        // Every key is a single char, so the input is looked up one UTF-16 char at a time, and
        // multi-char sequences are never matched as a unit.
        HashMap<Character, String> htmlEntities = HTML_ENTITIES;
        if (htmlEntities != null) {
            char[] chars = defaultValue.toCharArray();
            StringBuffer stringBuffer = null;
            int lastMatch = -1;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                // A character outside the Basic Multilingual Plane arrives as two surrogate chars,
                // and neither is a key, so it is copied through unchanged.
                if (htmlEntities.containsKey(c)) {
                    if (stringBuffer == null) {
                        // Created lazily with the input length as its initial capacity; it grows
                        // as entities make the text longer.
                        stringBuffer = new StringBuffer(defaultValue.length());
                    }

                    // Copies the unreplaced run between the previous match and this one. For "a<b"
                    // at i = 1, it copies from 0 with count 1 - 1 - (-1) = 1, giving "a", then
                    // appends "&lt;".
                    int copyFrom = lastMatch + 1;
                    int copyCollection = i - 1 - lastMatch;

                    if (copyCollection > 0) {
                        stringBuffer.append(chars, copyFrom, copyCollection);
                    }

                    stringBuffer.append(htmlEntities.get(c));
                    // lastMatch is the last index already written, so the next copy starts just
                    // after it; adjacent matches such as "<>" give a count of 0 and copy nothing
                    // in between.
                    lastMatch = i;
                }
            }
            if (stringBuffer != null) {
                int copyFrom = lastMatch + 1;
                // Copies the tail after the last match. For "a<b" it copies from 2 with count 3 -
                // 1 - 1 = 1, giving "b" and the result "a&lt;b".
                int copyCollection = chars.length - 1 - lastMatch;
                if (copyCollection > 0) {
                    stringBuffer.append(chars, copyFrom, copyCollection);
                }
                // Only reached after at least one replacement; otherwise defaultValue keeps the
                // original string.
                defaultValue = stringBuffer.toString();
            }
        }
        return defaultValue;
    }

    /**
     * Decodes unicode characters and escape sequences to strings.
     *
     * @param unicode The unicode characters and escape sequences to be decoded
     * @return the strings decoded from the unicode characters and escape sequences
     */
    public static String fromUnicode(String unicode) {
        // Null in, null out.
        if(unicode == null) {
            return null;
        }

        char[] chars = unicode.toCharArray();
        // Output never needs more room than the input: a two-char escape or a six-char unicode
        // escape each yields one char, and every other char is copied once; j counts the chars
        // written so far.
        char[] output = new char[chars.length];
        int j = 0;
        for (int i = 0; i < chars.length; ) {
            // A backslash that is the last character fails the i + 1 test and is copied as a plain
            // character.
            if (chars[i] == '\\' && i + 1 < chars.length) {
                // Skip the backslash and the escape character, which is then at i - 1
                i += 2;
                if (chars[i - 1] == 'u') {
                    int value = 0;
                    for (int charCounter = 0; charCounter < 4; charCounter++) {
                        // Reading past the end yields '\0', which falls to default, so a truncated
                        // escape at the end of the input, or any non-hex char among the four,
                        // throws IllegalArgumentException instead of an index error.
                        switch (i < chars.length ? chars[i] : '\0') {
                            // Decoded chars
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                // Shifts the value left by one hex digit and adds this digit's
                                // value, which the case labels keep within 0 to 9.
                                value = (value << 4) + chars[i++] - '0';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                // 'A' to 'F' map to 10 to 15, so 'C' adds 10 + 2 = 12.
                                value = (value << 4) + 10 + chars[i++] - 'A';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                // Lowercase hex digits decode to the same values as uppercase
                                // ones.
                                value = (value << 4) + 10 + chars[i++] - 'a';
                                break;
                            }
                            default: {
                                throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                            }
                        }
                    }
                    // Four hex digits fit in 16 bits, so the cast loses nothing; a surrogate pair
                    // written as two escapes becomes two chars that together form one character
                    // only when both appear in order.
                    output[j++] = (char) value;
                } else {
                    // Only the char right after the backslash decides; a backslash, b, f, n, r, t
                    // and a double quote map to their control or literal characters.
                    switch (chars[i - 1]) {
                        case '\\': {
                            output[j++] = '\\';
                            break;
                        }

                        case 'b': {
                            output[j++] = '\b';
                            break;
                        }

                        case 'f': {
                            output[j++] = '\f';
                            break;
                        }

                        case 'n': {
                            output[j++] = '\n';
                            break;
                        }

                        case 'r': {
                            output[j++] = '\r';
                            break;
                        }

                        case 't': {
                            output[j++] = '\t';
                            break;
                        }

                        case '\"': {
                            output[j++] = '\"';
                            break;
                        }
                        default: {
                            // Any other escaped char is kept without its backslash, so \q becomes
                            // q and \' becomes a single quote.
                            output[j++] = chars[i - 1];
                        }
                    }
                }
            } else {
                // Plain characters are copied one to one; this is the only branch that moves i
                // forward by exactly one.
                output[j++] = chars[i++];
            }
        }
        // Only the first j chars hold output; the rest of the array is slack left behind by
        // escapes that shrank.
        return new String(output, 0, j);
    }

    // The HTML special chars.
    public static final HashMap<Character, String> HTML_ENTITIES = new HashMap<Character, String>();

    static {
        // Special Character entities
        HTML_ENTITIES.put('&', "&amp;");
        // Because '&' is encoded too, encoding is not idempotent: "&lt;" becomes "&amp;lt;". Keys
        // are single UTF-16 chars, and encodeHtml reads this map on every call, so a new entry
        // changes its output everywhere.
        HTML_ENTITIES.put('<', "&lt;");
        HTML_ENTITIES.put('>', "&gt;");
        // The single quote has no key, so encodeHtml leaves it as it is.
        HTML_ENTITIES.put('"', "&quot;" );

        // Unicode characters from U0152 to U20ac (or 338 to 8364)
        HTML_ENTITIES.put((char) 338, "&OElig;");
        // The keys from here on are decimal code points cast to char; all lie in the Basic
        // Multilingual Plane, so each fits in one char key.
        HTML_ENTITIES.put((char) 339, "&oelig;");
        HTML_ENTITIES.put((char) 352, "&Scaron;");
        HTML_ENTITIES.put((char) 353, "&scaron;");
        HTML_ENTITIES.put((char) 376, "&Yuml;");
        HTML_ENTITIES.put((char) 710, "&circ;");
        HTML_ENTITIES.put((char) 732, "&tilde;");
        HTML_ENTITIES.put((char) 8194, "&ensp;");
        HTML_ENTITIES.put((char) 8195, "&emsp;");
        HTML_ENTITIES.put((char) 8201, "&thinsp;");
        HTML_ENTITIES.put((char) 8204, "&zwnj;");
        HTML_ENTITIES.put((char) 8205, "&zwj;");
        HTML_ENTITIES.put((char) 8206, "&lrm;");
        HTML_ENTITIES.put((char) 8207, "&rlm;");
        HTML_ENTITIES.put((char) 8211, "&ndash;");
        HTML_ENTITIES.put((char) 8212, "&mdash;");
        HTML_ENTITIES.put((char) 8216, "&lsquo;");
        HTML_ENTITIES.put((char) 8217, "&rsquo;");
        HTML_ENTITIES.put((char) 8218, "&sbquo;");
        HTML_ENTITIES.put((char) 8220, "&ldquo;");
        HTML_ENTITIES.put((char) 8221, "&rdquo;");
        HTML_ENTITIES.put((char) 8222, "&bdquo;");
        HTML_ENTITIES.put((char) 8224, "&dagger;");
        HTML_ENTITIES.put((char) 8225, "&Dagger;");
        HTML_ENTITIES.put((char) 8240, "&permil;");
        HTML_ENTITIES.put((char) 8249, "&lsaquo;");
        HTML_ENTITIES.put((char) 8250, "&rsaquo;");
        HTML_ENTITIES.put((char) 8364, "&euro;");

        // ISO Latin-1 common symbols
        // Unicode characters from U00A0 to U00ff (or 160 to 255)
        HTML_ENTITIES.put((char) 160, "&nbsp;");
        // This group covers every code point from 160 to 255 without gaps, so every Latin-1
        // character above the ASCII range is encoded.
        HTML_ENTITIES.put((char) 161, "&iexcl;");
        HTML_ENTITIES.put((char) 162, "&cent;");
        HTML_ENTITIES.put((char) 163, "&pound;");
        HTML_ENTITIES.put((char) 164, "&curren;");
        HTML_ENTITIES.put((char) 165, "&yen;");
        HTML_ENTITIES.put((char) 166, "&brvbar;");
        HTML_ENTITIES.put((char) 167, "&sect;");
        HTML_ENTITIES.put((char) 168, "&uml;");
        HTML_ENTITIES.put((char) 169, "&copy;");
        HTML_ENTITIES.put((char) 170, "&ordf;");
        HTML_ENTITIES.put((char) 171, "&laquo;");
        HTML_ENTITIES.put((char) 172, "&not;");
        HTML_ENTITIES.put((char) 173, "&shy;");
        HTML_ENTITIES.put((char) 174, "&reg;");
        HTML_ENTITIES.put((char) 175, "&macr;");
        HTML_ENTITIES.put((char) 176, "&deg;");
        HTML_ENTITIES.put((char) 177, "&plusmn;");
        HTML_ENTITIES.put((char) 178, "&sup2;");
        HTML_ENTITIES.put((char) 179, "&sup3;");
        HTML_ENTITIES.put((char) 180, "&acute;");
        HTML_ENTITIES.put((char) 181, "&micro;");
        HTML_ENTITIES.put((char) 182, "&para;");
        HTML_ENTITIES.put((char) 183, "&middot;");
        HTML_ENTITIES.put((char) 184, "&cedil;");
        HTML_ENTITIES.put((char) 185, "&sup1;");
        HTML_ENTITIES.put((char) 186, "&ordm;");
        HTML_ENTITIES.put((char) 187, "&raquo;");
        HTML_ENTITIES.put((char) 188, "&frac14;");
        HTML_ENTITIES.put((char) 189, "&frac12;");
        HTML_ENTITIES.put((char) 190, "&frac34;");
        HTML_ENTITIES.put((char) 191, "&iquest;");
        HTML_ENTITIES.put((char) 192, "&Agrave;");
        HTML_ENTITIES.put((char) 193, "&Aacute;");
        HTML_ENTITIES.put((char) 194, "&Acirc;");
        HTML_ENTITIES.put((char) 195, "&Atilde;");
        HTML_ENTITIES.put((char) 196, "&Auml;");
        HTML_ENTITIES.put((char) 197, "&Aring;");
        HTML_ENTITIES.put((char) 198, "&AElig;");
        HTML_ENTITIES.put((char) 199, "&Ccedil;");
        HTML_ENTITIES.put((char) 200, "&Egrave;");
        HTML_ENTITIES.put((char) 201, "&Eacute;");
        HTML_ENTITIES.put((char) 202, "&Ecirc;");
        HTML_ENTITIES.put((char) 203, "&Euml;");
        HTML_ENTITIES.put((char) 204, "&Igrave;");
        HTML_ENTITIES.put((char) 205, "&Iacute;");
        HTML_ENTITIES.put((char) 206, "&Icirc;");
        HTML_ENTITIES.put((char) 207, "&Iuml;");
        HTML_ENTITIES.put((char) 208, "&ETH;");
        HTML_ENTITIES.put((char) 209, "&Ntilde;");
        HTML_ENTITIES.put((char) 210, "&Ograve;");
        HTML_ENTITIES.put((char) 211, "&Oacute;");
        HTML_ENTITIES.put((char) 212, "&Ocirc;");
        HTML_ENTITIES.put((char) 213, "&Otilde;");
        HTML_ENTITIES.put((char) 214, "&Ouml;");
        HTML_ENTITIES.put((char) 215, "&times;");
        HTML_ENTITIES.put((char) 216, "&Oslash;");
        HTML_ENTITIES.put((char) 217, "&Ugrave;");
        HTML_ENTITIES.put((char) 218, "&Uacute;");
        HTML_ENTITIES.put((char) 219, "&Ucirc;");
        HTML_ENTITIES.put((char) 220, "&Uuml;");
        HTML_ENTITIES.put((char) 221, "&Yacute;");
        HTML_ENTITIES.put((char) 222, "&THORN;");
        HTML_ENTITIES.put((char) 223, "&szlig;");
        HTML_ENTITIES.put((char) 224, "&agrave;");
        HTML_ENTITIES.put((char) 225, "&aacute;");
        HTML_ENTITIES.put((char) 226, "&acirc;");
        HTML_ENTITIES.put((char) 227, "&atilde;");
        HTML_ENTITIES.put((char) 228, "&auml;");
        HTML_ENTITIES.put((char) 229, "&aring;");
        HTML_ENTITIES.put((char) 230, "&aelig;");
        HTML_ENTITIES.put((char) 231, "&ccedil;");
        HTML_ENTITIES.put((char) 232, "&egrave;");
        HTML_ENTITIES.put((char) 233, "&eacute;");
        HTML_ENTITIES.put((char) 234, "&ecirc;");
        HTML_ENTITIES.put((char) 235, "&euml;");
        HTML_ENTITIES.put((char) 236, "&igrave;");
        HTML_ENTITIES.put((char) 237, "&iacute;");
        HTML_ENTITIES.put((char) 238, "&icirc;");
        HTML_ENTITIES.put((char) 239, "&iuml;");
        HTML_ENTITIES.put((char) 240, "&eth;");
        HTML_ENTITIES.put((char) 241, "&ntilde;");
        HTML_ENTITIES.put((char) 242, "&ograve;");
        HTML_ENTITIES.put((char) 243, "&oacute;");
        HTML_ENTITIES.put((char) 244, "&ocirc;");
        HTML_ENTITIES.put((char) 245, "&otilde;");
        HTML_ENTITIES.put((char) 246, "&ouml;");
        HTML_ENTITIES.put((char) 247, "&divide;");
        HTML_ENTITIES.put((char) 248, "&oslash;");
        HTML_ENTITIES.put((char) 249, "&ugrave;");
        HTML_ENTITIES.put((char) 250, "&uacute;");
        HTML_ENTITIES.put((char) 251, "&ucirc;");
        HTML_ENTITIES.put((char) 252, "&uuml;");
        HTML_ENTITIES.put((char) 253, "&yacute;");
        HTML_ENTITIES.put((char) 254, "&thorn;");
        HTML_ENTITIES.put((char) 255, "&yuml;");

        // Greek letters, mathematical and other symbols
        // Unicode characters from U0192 to U2666 (or 402 to 9830)
        HTML_ENTITIES.put((char) 402, "&fnof;");
        // The Greek block skips 930, 970 to 976 and 979 to 981, which have no key here and pass
        // through encodeHtml unchanged.
        HTML_ENTITIES.put((char) 913, "&Alpha;");
        HTML_ENTITIES.put((char) 914, "&Beta;");
        HTML_ENTITIES.put((char) 915, "&Gamma;");
        HTML_ENTITIES.put((char) 916, "&Delta;");
        HTML_ENTITIES.put((char) 917, "&Epsilon;");
        HTML_ENTITIES.put((char) 918, "&Zeta;");
        HTML_ENTITIES.put((char) 919, "&Eta;");
        HTML_ENTITIES.put((char) 920, "&Theta;");
        HTML_ENTITIES.put((char) 921, "&Iota;");
        HTML_ENTITIES.put((char) 922, "&Kappa;");
        HTML_ENTITIES.put((char) 923, "&Lambda;");
        HTML_ENTITIES.put((char) 924, "&Mu;");
        HTML_ENTITIES.put((char) 925, "&Nu;");
        HTML_ENTITIES.put((char) 926, "&Xi;");
        HTML_ENTITIES.put((char) 927, "&Omicron;");
        HTML_ENTITIES.put((char) 928, "&Pi;");
        HTML_ENTITIES.put((char) 929, "&Rho;");
        HTML_ENTITIES.put((char) 931, "&Sigma;");
        HTML_ENTITIES.put((char) 932, "&Tau;");
        HTML_ENTITIES.put((char) 933, "&Upsilon;");
        HTML_ENTITIES.put((char) 934, "&Phi;");
        HTML_ENTITIES.put((char) 935, "&Chi;");
        HTML_ENTITIES.put((char) 936, "&Psi;");
        HTML_ENTITIES.put((char) 937, "&Omega;");
        HTML_ENTITIES.put((char) 945, "&alpha;");
        HTML_ENTITIES.put((char) 946, "&beta;");
        HTML_ENTITIES.put((char) 947, "&gamma;");
        HTML_ENTITIES.put((char) 948, "&delta;");
        HTML_ENTITIES.put((char) 949, "&epsilon;");
        HTML_ENTITIES.put((char) 950, "&zeta;");
        HTML_ENTITIES.put((char) 951, "&eta;");
        HTML_ENTITIES.put((char) 952, "&theta;");
        HTML_ENTITIES.put((char) 953, "&iota;");
        HTML_ENTITIES.put((char) 954, "&kappa;");
        HTML_ENTITIES.put((char) 955, "&lambda;");
        HTML_ENTITIES.put((char) 956, "&mu;");
        HTML_ENTITIES.put((char) 957, "&nu;");
        HTML_ENTITIES.put((char) 958, "&xi;");
        HTML_ENTITIES.put((char) 959, "&omicron;");
        HTML_ENTITIES.put((char) 960, "&pi;");
        HTML_ENTITIES.put((char) 961, "&rho;");
        HTML_ENTITIES.put((char) 962, "&sigmaf;");
        HTML_ENTITIES.put((char) 963, "&sigma;");
        HTML_ENTITIES.put((char) 964, "&tau;");
        HTML_ENTITIES.put((char) 965, "&upsilon;");
        HTML_ENTITIES.put((char) 966, "&phi;");
        HTML_ENTITIES.put((char) 967, "&chi;");
        HTML_ENTITIES.put((char) 968, "&psi;");
        HTML_ENTITIES.put((char) 969, "&omega;");
        HTML_ENTITIES.put((char) 977, "&thetasym;");
        HTML_ENTITIES.put((char) 978, "&upsih;");
        HTML_ENTITIES.put((char) 982, "&piv;");
        HTML_ENTITIES.put((char) 8226, "&bull;");
        HTML_ENTITIES.put((char) 8230, "&hellip;");
        HTML_ENTITIES.put((char) 8242, "&prime;");
        HTML_ENTITIES.put((char) 8243, "&Prime;");
        HTML_ENTITIES.put((char) 8254, "&oline;");
        HTML_ENTITIES.put((char) 8260, "&frasl;");
        HTML_ENTITIES.put((char) 8472, "&weierp;");
        // Insertion order does not matter, since a HashMap keeps no order; here 8472 is put before
        // 8465.
        HTML_ENTITIES.put((char) 8465, "&image;");
        HTML_ENTITIES.put((char) 8476, "&real;");
        HTML_ENTITIES.put((char) 8482, "&trade;");
        HTML_ENTITIES.put((char) 8501, "&alefsym;");
        HTML_ENTITIES.put((char) 8592, "&larr;");
        HTML_ENTITIES.put((char) 8593, "&uarr;");
        HTML_ENTITIES.put((char) 8594, "&rarr;");
        HTML_ENTITIES.put((char) 8595, "&darr;");
        HTML_ENTITIES.put((char) 8596, "&harr;");
        HTML_ENTITIES.put((char) 8629, "&crarr;");
        HTML_ENTITIES.put((char) 8656, "&lArr;");
        HTML_ENTITIES.put((char) 8657, "&uArr;");
        HTML_ENTITIES.put((char) 8658, "&rArr;");
        HTML_ENTITIES.put((char) 8659, "&dArr;");
        HTML_ENTITIES.put((char) 8660, "&hArr;");
        HTML_ENTITIES.put((char) 8704, "&forall;");
        HTML_ENTITIES.put((char) 8706, "&part;");
        HTML_ENTITIES.put((char) 8707, "&exist;");
        HTML_ENTITIES.put((char) 8709, "&empty;");
        HTML_ENTITIES.put((char) 8711, "&nabla;");
        HTML_ENTITIES.put((char) 8712, "&isin;");
        HTML_ENTITIES.put((char) 8713, "&notin;");
        HTML_ENTITIES.put((char) 8715, "&ni;");
        HTML_ENTITIES.put((char) 8719, "&prod;");
        HTML_ENTITIES.put((char) 8721, "&sum;");
        HTML_ENTITIES.put((char) 8722, "&minus;");
        HTML_ENTITIES.put((char) 8727, "&lowast;");
        HTML_ENTITIES.put((char) 8730, "&radic;");
        HTML_ENTITIES.put((char) 8733, "&prop;");
        HTML_ENTITIES.put((char) 8734, "&infin;");
        HTML_ENTITIES.put((char) 8736, "&ang;");
        HTML_ENTITIES.put((char) 8743, "&and;");
        HTML_ENTITIES.put((char) 8744, "&or;");
        HTML_ENTITIES.put((char) 8745, "&cap;");
        HTML_ENTITIES.put((char) 8746, "&cup;");
        HTML_ENTITIES.put((char) 8747, "&int;");
        HTML_ENTITIES.put((char) 8756, "&there4;");
        HTML_ENTITIES.put((char) 8764, "&sim;");
        HTML_ENTITIES.put((char) 8773, "&cong;");
        HTML_ENTITIES.put((char) 8776, "&asymp;");
        HTML_ENTITIES.put((char) 8800, "&ne;");
        HTML_ENTITIES.put((char) 8801, "&equiv;");
        HTML_ENTITIES.put((char) 8804, "&le;");
        HTML_ENTITIES.put((char) 8805, "&ge;");
        HTML_ENTITIES.put((char) 8834, "&sub;");
        HTML_ENTITIES.put((char) 8835, "&sup;");
        HTML_ENTITIES.put((char) 8836, "&nsub;");
        HTML_ENTITIES.put((char) 8838, "&sube;");
        HTML_ENTITIES.put((char) 8839, "&supe;");
        HTML_ENTITIES.put((char) 8853, "&oplus;");
        HTML_ENTITIES.put((char) 8855, "&otimes;");
        HTML_ENTITIES.put((char) 8869, "&perp;");
        HTML_ENTITIES.put((char) 8901, "&sdot;");
        HTML_ENTITIES.put((char) 8968, "&lceil;");
        HTML_ENTITIES.put((char) 8969, "&rceil;");
        HTML_ENTITIES.put((char) 8970, "&lfloor;");
        HTML_ENTITIES.put((char) 8971, "&rfloor;");
        HTML_ENTITIES.put((char) 9001, "&lang;");
        HTML_ENTITIES.put((char) 9002, "&rang;");
        HTML_ENTITIES.put((char) 9674, "&loz;");
        HTML_ENTITIES.put((char) 9824, "&spades;");
        HTML_ENTITIES.put((char) 9827, "&clubs;");
        HTML_ENTITIES.put((char) 9829, "&hearts;");
        // HashMap.put replaces an earlier value for the same key, so a repeated code point would
        // silently override the first entity; each code point in this block appears once.
        HTML_ENTITIES.put((char) 9830, "&diams;");
    }
}
