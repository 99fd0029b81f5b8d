/*
 * Provides string helpers for HTML entity encoding, HTML-to-Spanned conversion, word
 * capitalization, backslash-escape decoding, joining and accent stripping. encodeHtml passes the
 * shared character-to-entity table to the private encode loop. capitalizeFully lowercases first
 * and then defers to capitalize, which asks isDelimiter about each character. The entity table is
 * written only in the object's init block and is only read afterwards, so its contents are fixed
 * before any method can run.
 */
package com.raldeno.paymentsdk.web

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.StringRes
import java.text.Normalizer
import java.util.HashMap
import java.util.Locale

/**
 * As a Kotlin object this is a single instance, and its init block fills the table once, on first
 * access, before any method body runs.
 */
object StringUtils {
    /**
     * Keys are single UTF-16 chars, so only characters that fit in one Char can have an entry. Any
     * character without a key is copied to the output unchanged.
     */
    private val htmlEncodeChars = HashMap<Char, String>()

    init {
        // '&' is encoded like any other character, so text that already holds entities is encoded
        // again: "&amp;" becomes "&amp;amp;".
        htmlEncodeChars['&'] = "&amp;"
        // Only these three markup characters are escaped here; the apostrophe has no entry and
        // passes through as is.
        htmlEncodeChars['<'] = "&lt;"
        htmlEncodeChars['>'] = "&gt;"
        htmlEncodeChars['\"'] = "&quot;"
        // Each put on an existing key overwrites the earlier value, so a character listed twice
        // keeps only its last entity.
        htmlEncodeChars['Œ'] = "&OElig;"
        htmlEncodeChars['œ'] = "&oelig;"
        htmlEncodeChars['Š'] = "&Scaron;"
        htmlEncodeChars['š'] = "&scaron;"
        htmlEncodeChars['Ÿ'] = "&Yuml;"
        htmlEncodeChars['ˆ'] = "&circ;"
        htmlEncodeChars['˜'] = "&tilde;"
        htmlEncodeChars['\u2002'] = "&ensp;"
        htmlEncodeChars['\u2003'] = "&emsp;"
        htmlEncodeChars['\u2009'] = "&thinsp;"
        htmlEncodeChars['\u200C'] = "&zwnj;"
        htmlEncodeChars['\u200D'] = "&zwj;"
        htmlEncodeChars['\u200E'] = "&lrm;"
        htmlEncodeChars['\u200F'] = "&rlm;"
        htmlEncodeChars['\u2013'] = "&ndash;"
        htmlEncodeChars['\u2014'] = "&mdash;"
        htmlEncodeChars['\u2018'] = "&lsquo;"
        htmlEncodeChars['\u2019'] = "&rsquo;"
        htmlEncodeChars['\u201A'] = "&sbquo;"
        htmlEncodeChars['\u201C'] = "&ldquo;"
        htmlEncodeChars['\u201D'] = "&rdquo;"
        htmlEncodeChars['\u201E'] = "&bdquo;"
        htmlEncodeChars['\u2020'] = "&dagger;"
        htmlEncodeChars['\u2021'] = "&Dagger;"
        htmlEncodeChars['\u2030'] = "&permil;"
        htmlEncodeChars['\u2039'] = "&lsaquo;"
        htmlEncodeChars['\u203A'] = "&rsaquo;"
        htmlEncodeChars['\u20AC'] = "&euro;"
        // From here the Latin-1 block from U+00A0 to U+00FF follows in code-point order, so a
        // missing or doubled character is easy to spot.
        htmlEncodeChars['\u00A0'] = "&nbsp;"
        htmlEncodeChars['¡'] = "&iexcl;"
        htmlEncodeChars['¢'] = "&cent;"
        htmlEncodeChars['£'] = "&pound;"
        htmlEncodeChars['¤'] = "&curren;"
        htmlEncodeChars['¥'] = "&yen;"
        htmlEncodeChars['¦'] = "&brvbar;"
        htmlEncodeChars['§'] = "&sect;"
        htmlEncodeChars['¨'] = "&uml;"
        htmlEncodeChars['©'] = "&copy;"
        htmlEncodeChars['ª'] = "&ordf;"
        htmlEncodeChars['«'] = "&laquo;"
        htmlEncodeChars['¬'] = "&not;"
        htmlEncodeChars['\u00AD'] = "&shy;"
        htmlEncodeChars['®'] = "&reg;"
        htmlEncodeChars['¯'] = "&macr;"
        htmlEncodeChars['°'] = "&deg;"
        htmlEncodeChars['±'] = "&plusmn;"
        htmlEncodeChars['²'] = "&sup2;"
        htmlEncodeChars['³'] = "&sup3;"
        htmlEncodeChars['´'] = "&acute;"
        htmlEncodeChars['µ'] = "&micro;"
        htmlEncodeChars['¶'] = "&para;"
        htmlEncodeChars['·'] = "&middot;"
        htmlEncodeChars['¸'] = "&cedil;"
        htmlEncodeChars['¹'] = "&sup1;"
        htmlEncodeChars['º'] = "&ordm;"
        htmlEncodeChars['»'] = "&raquo;"
        htmlEncodeChars['¼'] = "&frac14;"
        htmlEncodeChars['½'] = "&frac12;"
        htmlEncodeChars['¾'] = "&frac34;"
        htmlEncodeChars['¿'] = "&iquest;"
        htmlEncodeChars['À'] = "&Agrave;"
        htmlEncodeChars['Á'] = "&Aacute;"
        htmlEncodeChars['Â'] = "&Acirc;"
        htmlEncodeChars['Ã'] = "&Atilde;"
        htmlEncodeChars['Ä'] = "&Auml;"
        htmlEncodeChars['Å'] = "&Aring;"
        htmlEncodeChars['Æ'] = "&AElig;"
        htmlEncodeChars['Ç'] = "&Ccedil;"
        htmlEncodeChars['È'] = "&Egrave;"
        htmlEncodeChars['É'] = "&Eacute;"
        htmlEncodeChars['Ê'] = "&Ecirc;"
        htmlEncodeChars['Ë'] = "&Euml;"
        htmlEncodeChars['Ì'] = "&Igrave;"
        htmlEncodeChars['Í'] = "&Iacute;"
        htmlEncodeChars['Î'] = "&Icirc;"
        htmlEncodeChars['Ï'] = "&Iuml;"
        htmlEncodeChars['Ð'] = "&ETH;"
        htmlEncodeChars['Ñ'] = "&Ntilde;"
        htmlEncodeChars['Ò'] = "&Ograve;"
        htmlEncodeChars['Ó'] = "&Oacute;"
        htmlEncodeChars['Ô'] = "&Ocirc;"
        htmlEncodeChars['Õ'] = "&Otilde;"
        htmlEncodeChars['Ö'] = "&Ouml;"
        htmlEncodeChars['×'] = "&times;"
        htmlEncodeChars['Ø'] = "&Oslash;"
        htmlEncodeChars['Ù'] = "&Ugrave;"
        htmlEncodeChars['Ú'] = "&Uacute;"
        htmlEncodeChars['Û'] = "&Ucirc;"
        htmlEncodeChars['Ü'] = "&Uuml;"
        htmlEncodeChars['Ý'] = "&Yacute;"
        htmlEncodeChars['Þ'] = "&THORN;"
        htmlEncodeChars['ß'] = "&szlig;"
        htmlEncodeChars['à'] = "&agrave;"
        htmlEncodeChars['á'] = "&aacute;"
        htmlEncodeChars['â'] = "&acirc;"
        htmlEncodeChars['ã'] = "&atilde;"
        htmlEncodeChars['ä'] = "&auml;"
        htmlEncodeChars['å'] = "&aring;"
        htmlEncodeChars['æ'] = "&aelig;"
        htmlEncodeChars['ç'] = "&ccedil;"
        htmlEncodeChars['è'] = "&egrave;"
        htmlEncodeChars['é'] = "&eacute;"
        htmlEncodeChars['ê'] = "&ecirc;"
        htmlEncodeChars['ë'] = "&euml;"
        htmlEncodeChars['ì'] = "&igrave;"
        htmlEncodeChars['í'] = "&iacute;"
        htmlEncodeChars['î'] = "&icirc;"
        htmlEncodeChars['ï'] = "&iuml;"
        htmlEncodeChars['ð'] = "&eth;"
        htmlEncodeChars['ñ'] = "&ntilde;"
        htmlEncodeChars['ò'] = "&ograve;"
        htmlEncodeChars['ó'] = "&oacute;"
        htmlEncodeChars['ô'] = "&ocirc;"
        htmlEncodeChars['õ'] = "&otilde;"
        htmlEncodeChars['ö'] = "&ouml;"
        htmlEncodeChars['÷'] = "&divide;"
        htmlEncodeChars['ø'] = "&oslash;"
        htmlEncodeChars['ù'] = "&ugrave;"
        htmlEncodeChars['ú'] = "&uacute;"
        htmlEncodeChars['û'] = "&ucirc;"
        htmlEncodeChars['ü'] = "&uuml;"
        htmlEncodeChars['ý'] = "&yacute;"
        htmlEncodeChars['þ'] = "&thorn;"
        htmlEncodeChars['ÿ'] = "&yuml;"
        htmlEncodeChars['ƒ'] = "&fnof;"
        // Greek capitals and then small letters, including the final-sigma form, which has its own
        // entity.
        htmlEncodeChars['Α'] = "&Alpha;"
        htmlEncodeChars['Β'] = "&Beta;"
        htmlEncodeChars['Γ'] = "&Gamma;"
        htmlEncodeChars['Δ'] = "&Delta;"
        htmlEncodeChars['Ε'] = "&Epsilon;"
        htmlEncodeChars['Ζ'] = "&Zeta;"
        htmlEncodeChars['Η'] = "&Eta;"
        htmlEncodeChars['Θ'] = "&Theta;"
        htmlEncodeChars['Ι'] = "&Iota;"
        htmlEncodeChars['Κ'] = "&Kappa;"
        htmlEncodeChars['Λ'] = "&Lambda;"
        htmlEncodeChars['Μ'] = "&Mu;"
        htmlEncodeChars['Ν'] = "&Nu;"
        htmlEncodeChars['Ξ'] = "&Xi;"
        htmlEncodeChars['Ο'] = "&Omicron;"
        htmlEncodeChars['Π'] = "&Pi;"
        htmlEncodeChars['Ρ'] = "&Rho;"
        htmlEncodeChars['Σ'] = "&Sigma;"
        htmlEncodeChars['Τ'] = "&Tau;"
        htmlEncodeChars['Υ'] = "&Upsilon;"
        htmlEncodeChars['Φ'] = "&Phi;"
        htmlEncodeChars['Χ'] = "&Chi;"
        htmlEncodeChars['Ψ'] = "&Psi;"
        htmlEncodeChars['Ω'] = "&Omega;"
        htmlEncodeChars['α'] = "&alpha;"
        htmlEncodeChars['β'] = "&beta;"
        htmlEncodeChars['γ'] = "&gamma;"
        htmlEncodeChars['δ'] = "&delta;"
        htmlEncodeChars['ε'] = "&epsilon;"
        htmlEncodeChars['ζ'] = "&zeta;"
        htmlEncodeChars['η'] = "&eta;"
        htmlEncodeChars['θ'] = "&theta;"
        htmlEncodeChars['ι'] = "&iota;"
        htmlEncodeChars['κ'] = "&kappa;"
        htmlEncodeChars['λ'] = "&lambda;"
        htmlEncodeChars['μ'] = "&mu;"
        htmlEncodeChars['ν'] = "&nu;"
        htmlEncodeChars['ξ'] = "&xi;"
        htmlEncodeChars['ο'] = "&omicron;"
        htmlEncodeChars['π'] = "&pi;"
        htmlEncodeChars['ρ'] = "&rho;"
        htmlEncodeChars['ς'] = "&sigmaf;"
        htmlEncodeChars['σ'] = "&sigma;"
        htmlEncodeChars['τ'] = "&tau;"
        htmlEncodeChars['υ'] = "&upsilon;"
        htmlEncodeChars['φ'] = "&phi;"
        htmlEncodeChars['χ'] = "&chi;"
        htmlEncodeChars['ψ'] = "&psi;"
        htmlEncodeChars['ω'] = "&omega;"
        htmlEncodeChars['ϑ'] = "&thetasym;"
        htmlEncodeChars['ϒ'] = "&upsih;"
        htmlEncodeChars['ϖ'] = "&piv;"
        // The remaining entries cover punctuation, letterlike symbols, arrows, math operators and
        // card suits.
        htmlEncodeChars['\u2022'] = "&bull;"
        htmlEncodeChars['\u2026'] = "&hellip;"
        htmlEncodeChars['\u2032'] = "&prime;"
        htmlEncodeChars['\u2033'] = "&Prime;"
        htmlEncodeChars['\u203E'] = "&oline;"
        htmlEncodeChars['\u2044'] = "&frasl;"
        htmlEncodeChars['\u2118'] = "&weierp;"
        htmlEncodeChars['\u2111'] = "&image;"
        htmlEncodeChars['\u211C'] = "&real;"
        htmlEncodeChars['\u2122'] = "&trade;"
        htmlEncodeChars['\u2135'] = "&alefsym;"
        htmlEncodeChars['\u2190'] = "&larr;"
        htmlEncodeChars['\u2191'] = "&uarr;"
        htmlEncodeChars['\u2192'] = "&rarr;"
        htmlEncodeChars['\u2193'] = "&darr;"
        htmlEncodeChars['\u2194'] = "&harr;"
        htmlEncodeChars['\u21B5'] = "&crarr;"
        htmlEncodeChars['\u21D0'] = "&lArr;"
        htmlEncodeChars['\u21D1'] = "&uArr;"
        htmlEncodeChars['\u21D2'] = "&rArr;"
        htmlEncodeChars['\u21D3'] = "&dArr;"
        htmlEncodeChars['\u21D4'] = "&hArr;"
        htmlEncodeChars['\u2200'] = "&forall;"
        htmlEncodeChars['\u2202'] = "&part;"
        htmlEncodeChars['\u2203'] = "&exist;"
        htmlEncodeChars['\u2205'] = "&empty;"
        htmlEncodeChars['\u2207'] = "&nabla;"
        htmlEncodeChars['\u2208'] = "&isin;"
        htmlEncodeChars['\u2209'] = "&notin;"
        htmlEncodeChars['\u220B'] = "&ni;"
        htmlEncodeChars['\u220F'] = "&prod;"
        htmlEncodeChars['\u2211'] = "&sum;"
        htmlEncodeChars['\u2212'] = "&minus;"
        htmlEncodeChars['\u2217'] = "&lowast;"
        htmlEncodeChars['\u221A'] = "&radic;"
        htmlEncodeChars['\u221D'] = "&prop;"
        htmlEncodeChars['\u221E'] = "&infin;"
        htmlEncodeChars['\u2220'] = "&ang;"
        htmlEncodeChars['\u2227'] = "&and;"
        htmlEncodeChars['\u2228'] = "&or;"
        htmlEncodeChars['\u2229'] = "&cap;"
        htmlEncodeChars['\u222A'] = "&cup;"
        htmlEncodeChars['\u222B'] = "&int;"
        htmlEncodeChars['\u2234'] = "&there4;"
        htmlEncodeChars['\u223C'] = "&sim;"
        htmlEncodeChars['\u2245'] = "&cong;"
        htmlEncodeChars['\u2248'] = "&asymp;"
        htmlEncodeChars['\u2260'] = "&ne;"
        htmlEncodeChars['\u2261'] = "&equiv;"
        htmlEncodeChars['\u2264'] = "&le;"
        htmlEncodeChars['\u2265'] = "&ge;"
        htmlEncodeChars['\u2282'] = "&sub;"
        htmlEncodeChars['\u2283'] = "&sup;"
        htmlEncodeChars['\u2284'] = "&nsub;"
        htmlEncodeChars['\u2286'] = "&sube;"
        htmlEncodeChars['\u2287'] = "&supe;"
        htmlEncodeChars['\u2295'] = "&oplus;"
        htmlEncodeChars['\u2297'] = "&otimes;"
        htmlEncodeChars['\u22A5'] = "&perp;"
        htmlEncodeChars['\u22C5'] = "&sdot;"
        htmlEncodeChars['\u2308'] = "&lceil;"
        htmlEncodeChars['\u2309'] = "&rceil;"
        htmlEncodeChars['\u230A'] = "&lfloor;"
        htmlEncodeChars['\u230B'] = "&rfloor;"
        htmlEncodeChars['\u2329'] = "&lang;"
        htmlEncodeChars['\u232A'] = "&rang;"
        htmlEncodeChars['\u25CA'] = "&loz;"
        htmlEncodeChars['\u2660'] = "&spades;"
        htmlEncodeChars['\u2663'] = "&clubs;"
        htmlEncodeChars['\u2665'] = "&hearts;"
        htmlEncodeChars['\u2666'] = "&diams;"
    }

    /**
     * Returns null for a null source and the source itself for a null table. When no character has
     * an entry, the same String instance comes back and no buffer is ever allocated.
     */
    private fun encode(source: String?, encodingTable: Map<Char, String>?): String? {
        if (source == null) {
            return null
        } else if (encodingTable == null) {
            return source
        }
        // Created only at the first match, so text that needs no encoding costs only the scan.
        var buffer: StringBuffer? = null
        val cs = source.toCharArray()
        var i = 0
        // Index of the last replaced character; -1 so copying starts at the beginning
        var prev = -1
        while (i < cs.size) {
            val c = cs[i]
            if (encodingTable.containsKey(c)) {
                if (buffer == null) {
                    // The starting capacity is the source length; the buffer grows as needed,
                    // because each entity is longer than the character it replaces.
                    buffer = StringBuffer(source.length)
                }
                // This copies the run of untouched characters between the previous match and this
                // one. For "<<" both runs have length 0 and nothing is copied.
                val from = prev + 1
                val len = i - from
                if (len > 0) {
                    buffer.append(cs, from, len)
                }
                // Non-null here because containsKey passed; for "a<b" this appends "a" then
                // "&lt;", and the tail step adds "b".
                buffer.append(encodingTable[c])
                prev = i
            }
            i++
        }
        // No character matched, so the input is returned without copying.
        if (buffer == null) {
            return source
        }
        // Appends whatever follows the last replaced character. For "a<b" the tail starts at index
        // 2 and has length 1; for "a<" it has length 0.
        val from = prev + 1
        val len = cs.size - from
        if (len > 0) {
            buffer.append(cs, from, len)
        }
        return buffer.toString()
    }

    /**
     * A null array means any whitespace character counts as a delimiter. Otherwise the given
     * characters are compared one by one, so the cost grows with the number of delimiters.
     */
    private fun isDelimiter(ch: Char, delimiters: CharArray?): Boolean {
        if (delimiters == null) {
            return Character.isWhitespace(ch)
        }
        for (c in delimiters) {
            if (ch == c) {
                return true
            }
        }
        return false
    }

    /**
     * From API 24 the two-argument form is used with FROM_HTML_MODE_LEGACY, which keeps the block
     * spacing of the older one-argument call. The result is therefore the same on either side of
     * the version check.
     */
    fun buildFromHtml(string: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(string)
        }
    }

    /**
     * Title-cases the first character of the string and each character that follows one or more
     * delimiters. All other characters are left as they are, so capitalize("hello-wORLD", '-')
     * gives "Hello-WORLD". An empty string, or a call with no delimiters, is returned unchanged
     * rather than having its first letter capitalized.
     */
    fun capitalize(str: String, vararg delimiters: Char): String {
        val delimLen = delimiters.size
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str
        }
        val buffer = str.toCharArray()
        // Starts true so the very first non-delimiter character is capitalized. Runs of
        // consecutive delimiters simply keep the flag set.
        var capitalizeNext = true

        for (i in buffer.indices) {
            val ch = buffer[i]
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true
            } else if (capitalizeNext) {
                // toTitleCase rather than toUpperCase matters for digraph letters, which have a
                // distinct title-case form.
                buffer[i] = Character.toTitleCase(ch)
                capitalizeNext = false
            }
        }

        return String(buffer)
    }

    /**
     * Lowercases the whole string with the default locale before capitalizing, so "hELLO wORLD"
     * with ' ' becomes "Hello World". Under a Turkish locale, 'I' lowercases to a dotless i. On
     * the early-return path the input is returned without being lowercased.
     */
    fun capitalizeFully(str: String, vararg delimiters: Char): String {
        val delimLen = delimiters.size

        return if (TextUtils.isEmpty(str) || delimLen == 0) str else capitalize(str.lowercase(Locale.getDefault()), *delimiters)
    }

    /**
     * Entities are looked up only in htmlEncodeChars.
     */
    fun encodeHtml(source: String?): String? {
        return encode(source, htmlEncodeChars)
    }

    /**
     * Passes text as the single format argument of the string resource. The resource's
     * placeholders decide how text is rendered.
     */
    fun format(resources: Resources, @StringRes stringId: Int, text: Any?): String {
        return resources.getString(stringId, text)
    }

    fun fromUnicode(text: String?): String? {
        if (text == null)
            return null

        val chars = text.toCharArray()

        // Each escape yields one char from at least two input chars, so the output can never be
        // longer than the input. That makes an array of the input length sufficient.
        val ret = CharArray(chars.size)
        var retIndex = 0

        var i = 0
        while (i < chars.size) {
            var c = chars[i++]

            if (c == '\\' && i < chars.size) {
                c = chars[i++]

                if (c == 'u') {
                    var value = 0

                    for (j in 0..3) {
                        c = chars.getOrElse(i++) { '\u0000' }
                        when (c) {
                            in '0'..'9' -> value = (value shl 4) + c.code - '0'.code
                            in 'a'..'f' -> value = (value shl 4) + 10 + c.code - 'a'.code
                            in 'A'..'F' -> value = (value shl 4) + 10 + c.code - 'A'.code
                            else -> throw IllegalArgumentException("Malformed \\uxxxx encoding.")
                        }
                    }

                    // Four hex digits give at most 0xFFFF, which always fits in one Char.
                    ret[retIndex++] = value.toChar()
                } else {
                    if (c == 't') {
                        c = '\t'
                    } else if (c == 'r') {
                        c = '\r'
                    } else if (c == 'n') {
                        c = '\n'
                    } else if (c == '\\') {
                        c = '\\'
                    } else if (c == 'b') {
                        c = '\b'
                    } else if (c == '\"') {
                        c = '\"'
                    }

                    ret[retIndex++] = c
                }
            } else {
                ret[retIndex++] = c
            }
        }

        return String(ret, 0, retIndex)
    }

    /**
     * Returns "" for a null delimiter or for a null or empty list. A single-element list comes
     * back as that element, with no delimiter.
     */
    fun joinStringsWithDelimiter(strings: List<String>?, delimiter: String?): String {
        return if (delimiter != null && strings != null && strings.size > 0)
            TextUtils.join(delimiter, strings)
        else
            ""
    }

    /**
     * NFD splits precomposed letters into a base letter followed by combining marks, and the marks
     * are then dropped, so 'é' comes back as 'e'.
     */
    fun removeAccents(string: String?): String {
        // Only marks in the U+0300–U+036F block are removed. Letters with no decomposition, such
        // as 'ø' or 'ß', stay as they are. The result stays in NFD, so other characters that
        // decompose, such as Hangul syllables, are not recombined.
        return Normalizer.normalize(string, Normalizer.Form.NFD).replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
    }
}
