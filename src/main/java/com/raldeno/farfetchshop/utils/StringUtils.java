/*
 * Static text helpers for the shop app: email and name checks, title-casing words, bold, styled
 * and clickable spans for TextViews, number and header formatting, and mapping gender names to the
 * codes 0, 1 and 3 and back. The methods share no state beyond the compiled email pattern. Several
 * build on each other: capitalizeFully lowercases before calling capitalize, getHeaderLetter
 * chains removeAccents and startsWithLetter, and isNotNullOrEmpty negates isNullOrEmpty, which
 * trims through isStringWhiteSpaces. join converts Benefits to BenefitsDTO before encodeBenefits
 * filters, sorts and Base64-encodes them.
 */
package com.raldeno.farfetchshop.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.raldeno.branding.R;
import com.raldeno.checkout.utils.fonts.CustomTypefaceSpan;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.farfetchshop.views.FFTypefaceSpan;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.BenefitsDTO;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class StringUtils {

	public static final int REGEX_LIMIT = 2;

	//Just a tip of iceberg, useful for basic validations
	public static final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
			"\\@" +
			"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
			"(" +
			"\\." +
			"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
			")+");


	/**
	 * The CharSequence overloads accept any CharSequence, such as an Editable, and give false for
	 * null before toString is reached.
	 */
	public static boolean isValidEmail(CharSequence target) {
		return target != null && isValidEmail(target.toString());
	}

	public static boolean isValidName(CharSequence target) {
		return target != null && isValidName(target.toString());
	}

	public static boolean isValidEmail(String target) {
		return target != null && !target.isEmpty() && emailPattern.matcher(target).matches();
	}

	public static boolean isValidName(String target) {
		// Only emptiness is checked, so a name made of spaces passes.
		return target != null && !target.isEmpty();
	}

	@SuppressLint("NewApi")
    public static Spanned buildFromHtml(String str) {
        // FROM_HTML_MODE_LEGACY needs API 24, and the NewApi suppression on this method keeps lint
        // from flagging it.
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned fromHtml(String str) {
        return buildFromHtml(str);
    }

	/**
	 * Title-cases the first letter of every word. Words are separated by the given delimiters,
	 * or by whitespace when the delimiters are null.
	 */
	public static String capitalize(final String str, final char... delimiters) {
		// delimLen is -1 for null delimiters, so only an empty array returns str unchanged, while
		// null falls through to splitting on whitespace.
		final int delimLen = delimiters == null ? -1 : delimiters.length;
		if (TextUtils.isEmpty(str) || delimLen == 0) {
			return str;
		}
		final char[] buffer = str.toCharArray();
		boolean capitalizeNext = true;
		for (int i = 0; i < buffer.length; i++) {
			final char ch = buffer[i];
			boolean isDelimiter;
			if (delimiters != null) {
				isDelimiter = false;
				for (final char delimiter : delimiters) {
					if (ch == delimiter) {
						isDelimiter = true;
						break;
					}
				}
			} else {
				isDelimiter = Character.isWhitespace(ch);
			}
			if (isDelimiter) {
				capitalizeNext = true;
			} else if (capitalizeNext) {
				// Only the first letter of each word changes and the rest keep their case:
				// capitalize("hello-wORLD", '-') gives "Hello-WORLD".
				buffer[i] = Character.toTitleCase(ch);
				capitalizeNext = false;
			}
		}
		return new String(buffer);
	}

	public static String capitalizeFirst(String input) {
		try {
			// An empty input makes substring(0, 1) throw, and a null input throws on toLowerCase;
			// either way the catch returns input as it stands, "" or null. "bRAVO" becomes
			// "Bravo".
			input = input.toLowerCase(Locale.getDefault());
			input = input.substring(0, 1).toUpperCase(Locale.getDefault()) + input.substring(1);
		} catch (Exception ignored) {
		}
		return input;
	}

	public static String capitalizeFully(final String str, final char... delimiters) {
		final int delimLen = delimiters == null ? -1 : delimiters.length;
		if (TextUtils.isEmpty(str) || delimLen == 0) {
			return str;
		}

		// Lowercasing first leaves only word starts in upper case: "hELLO wORLD" gives "Hello
		// World".
		return capitalize(str.toLowerCase(Locale.getDefault()), delimiters);
	}

	public static boolean contains(@Nullable String str, @NonNull String searchString) {
		if (str == null) {
			return false;
		}

		// Both sides are lowercased with the default locale, so the match ignores case; a null str
		// never matches.
		return str.toLowerCase(Locale.getDefault()).contains(searchString.toLowerCase(Locale.getDefault()));
	}

	public static <T> String convertListToString(List<T> list, String separator) {
		if (list.size() > 0) {
			// The first element seeds the builder so separators fall only between elements: [1, 2,
			// 3] with ", " gives "1, 2, 3".
			StringBuilder name = new StringBuilder(list.get(0).toString());

			for (int i = 1; i < list.size(); i++) {
				name.append(separator).append(list.get(i));
			}

			return name.toString();
		} else {
			return "";
		}
	}

	public static void copyTextToClipboard(final Context context, final String label, final String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(label, text);
		// Replaces whatever the clipboard held before.
		clipboard.setPrimaryClip(clip);
	}

	@NonNull
	public static SpannableString createBoldPartSpannable(Context context, String search, String target) {
		SpannableString spannableString = new SpannableString(target);
		CustomTypefaceSpan boldTypeFaceSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.ds_basis_bold));
		// Only the first occurrence of search is bolded: "Sign in" within "Please Sign in now"
		// spans indices 7 to 14.
		spannableString.setSpan(boldTypeFaceSpan, target.indexOf(search), target.indexOf(search) + search.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableString;
	}

    @NonNull
    public static Spannable createBoldSpannable(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        FFTypefaceSpan span = new FFTypefaceSpan("", ResourcesCompat.getFont(context, R.font.ds_basis_bold));
        // The bold span covers the whole text, from 0 to its length.
        spannable.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

	public static String doubleToString(double value, int places) {
		// The mask "#." plus one '#' per place allows up to that many decimals with no trailing
		// zeros: places 2 formats 3.14159 as "3.14" and 2.50 as "2.5", using the default locale's
		// separator.
		String mask = "#.";

		for (int i = 0; i < places; i++) {
			mask += "#";
		}
		DecimalFormat decimalFormat = new DecimalFormat(mask);
		return decimalFormat.format(value);
	}

	/** The benefits encoded for the X-FFBenefits header, "" for null. */
	public static String join(List<Benefits> benefits) {
		return encodeBenefits(benefits == null ? null
				: com.raldeno.farfetchshop.rx.utils.RxUtils.as(benefits, com.raldeno.farfetchshop.rx.utils.RxUtils.listOf(BenefitsDTO.class)));
	}

	public static String encodeBenefits(List<BenefitsDTO> benefits) {
		if (benefits == null) return "";

		List<BenefitsDTO> queryBenefits = new ArrayList<>();

		for (BenefitsDTO b : benefits) {
			// Inactive benefits are dropped; if none remain the result is "", the same as for
			// null.
			if (b.isActive()) {
				queryBenefits.add(b);
			}
		}
		if (queryBenefits.isEmpty()) return "";

		// Sorting by code makes the result independent of the list's order.
		Collections.sort(queryBenefits, (o1, o2) -> o1.getCode().compareTo(o2.getCode()));
		StringBuilder queryBenefitsString = new StringBuilder(queryBenefits.get(0).getCode());

		for (int i = 1; i < queryBenefits.size(); i++) {
			// Codes are joined with '#', so active codes "B" and "A" give "A#B" before encoding.
			queryBenefitsString.append('#').append(queryBenefits.get(i).getCode());
		}

		// Base64.DEFAULT wraps long output and ends it with a newline; removing tabs, line feeds
		// and carriage returns keeps the value on one header line.
		return Base64.encodeToString(queryBenefitsString.toString().getBytes(), Base64.DEFAULT).replaceAll("[\\t\\n\\r]", "");
	}

	/** The strings joined with the delimiter; "" for a null delimiter or a null or empty list. */
	public static String joinStringsWithDelimiter(List<String> stringsToConcatenate, String delimiter) {
		return com.raldeno.checkout.utils.StringUtils.joinStringsWithDelimiter(stringsToConcatenate, delimiter);
	}

	public static List<Integer> getAsIntList(final String listParam, final String separator) {
		try {
			// split treats separator as a regular expression, so "." or "|" must be escaped by the
			// caller; "1,2,3" with "," gives [1, 2, 3].
			final String[] ids = listParam.split(separator);
			final ArrayList<Integer> idsInt = new ArrayList<>(ids.length);

			for (final String id : ids) {
				idsInt.add(Integer.valueOf(id));
			}

			return idsInt;
		} catch (final NumberFormatException nfe) {
			AppLogger.tag("StringUtils::getAsIntList").e(nfe, null);
			return new ArrayList<>();
		}
	}

	public static String getFFAndroidUserAgentStringForHttpHeader(final Application app) {
        // Builds "label/version (manufacturer model; Android release; Scale/density)". Locale.US
        // keeps the density's decimal point a dot, with two decimals such as 2.75. Line breaks,
        // tabs and byte-order marks are stripped from the manufacturer and model so the header
        // stays on one line.
        return String.format(Locale.US, "%1$s/%2$s (%3$s; Android %4$s; Scale/%5$.2f)",
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                "5.96.0",
                String.format("%1$s %2$s", Build.MANUFACTURER, Build.MODEL)
                        .replaceAll("(\r\n|\n\r|\r|\n|\t|\uFEFF)", ""),
                Build.VERSION.RELEASE,
                app.getResources().getDisplayMetrics().density);
    }

	public static String getFirstWordFromSentence(String string, Boolean applyCapitalize) {
		// split(" ", 2) yields at least one and at most two parts, so "hello big world" gives
		// "hello", or "Hello" with applyCapitalize. A null applyCapitalize fails on unboxing, and
		// the catch then returns the whole string.
		String[] sentences = string.split(" ", 2);
		try {
			String firstWord = sentences[0];
			return applyCapitalize ? capitalizeFirst(firstWord) : firstWord;
		} catch (Exception ignored) {
		}
		return string;
	}

	public static char getHeaderLetter(String value) {
		// NFD decomposes "É" into 'E' plus a combining mark, which is then dropped, so charAt(0)
		// yields the base letter.
		String withoutAccents = removeAccents(value);

		if (startsWithLetter(withoutAccents)) {
			return Character.toUpperCase(withoutAccents.charAt(0));
		}

		// Empty values and values starting with a digit or symbol, such as "9to5", fall under '#'.
		return '#';
	}

	public static SpannableString getStyledString(final String title, final String prefix,
                                                  final StyleSpan style) {
        // Styles the text ahead of prefix and the text after it, leaving prefix itself unstyled.
        int prefixIndex = title.indexOf(prefix);
        int prefixLength = prefix.length();
        SpannableString currentString = new SpannableString(title);
        // A prefix at index 0 has no text ahead of it to style.
        if (prefixIndex > 0) {
            currentString.setSpan(style, 0, prefixIndex - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (prefixIndex + prefixLength < title.length()) {
            // A new StyleSpan is needed here, because setting the same span object again would
            // only move it.
            currentString.setSpan(new StyleSpan(style.getStyle()),
                    prefixIndex + prefixLength,
                    title.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return currentString;
    }

	public static String getValidTag(CharSequence tag) {
		// %.23s keeps at most 23 characters, the tag length Android's Log accepts on older
		// releases; a null tag becomes "null".
		return String.format("%.23s", tag);
	}

	public static boolean isNotNullOrEmpty(String str) {
		return !isNullOrEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty: "  " gives true.
		return str == null || isStringWhiteSpaces(str);
	}

	public static boolean isStringWhiteSpaces(String str) {
		return str.trim().isEmpty();
	}

	@SuppressLint("ClickableViewAccessibility")
	public static void makeLinks(TextView textView, SpannableString spannableString, String[] links,
                                 final ClickableSpan[] clickableSpans, @Nullable Typeface typeface, MovementMethod movementMethod) {
        // Links and spans pair by index. Arrays of different lengths, or any null argument, end
        // the call with a debug log and leave the TextView untouched.
        if (textView == null
                || spannableString == null
                || links == null
                || clickableSpans == null
                || clickableSpans.length != links.length) {
            AppLogger.tag("STRING_UTILS").d("makeLinks method - Invalid Parameters!");
            return;
        }

        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            // Matching ignores case and only the first occurrence gets the span; its length comes
            // from link, so the span covers that range of the original text.
            if (spannableString.toString().toLowerCase().contains(link.toLowerCase())) {
                int startIndexOfLink = spannableString.toString().toLowerCase().indexOf(link.toLowerCase());
                spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                AppLogger.tag("STRING_UTILS").d("makeLinks method - Words don't match!");
            }
        }

        if (typeface != null) {
			textView.setTypeface(typeface);
		}

		textView.setOnTouchListener(new FragmentTouchListener(spannableString));
		// A transparent highlight keeps a tapped link from getting a colored background.
		textView.setHighlightColor(Color.TRANSPARENT);
		textView.setMovementMethod(movementMethod);
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	public static int nonLocalizedGenderInt(String gender) {

		int genderInt;

		switch (gender) {
			case "women":
				genderInt = 0;
				break;
			case "men":
				genderInt = 1;
				break;
			case "kids":
				genderInt = 3;
				break;
			default:
				// Any other value falls back to the gender stored in SettingsRepository, which is
				// fetched through DIFactory on each call.
				genderInt = DIFactory.getInstance(SettingsRepository.class).getApplicationGender();
				break;
		}
		return genderInt;
	}

	/**
	 * The inverse of {@link #nonLocalizedGenderInt(String)}: 0 "women", 1 "men", 3 "kids"; any other
	 * gender gives "".
	 */
	public static String nonLocalizedGenderText(int gender) {
		switch (gender) {
			case 0:
				return "women";
			case 1:
				return "men";
			case 3:
				return "kids";
			default:
				return "";
		}
	}

	public static String removeAccents(String str) {
		// NFD splits accented letters into a base letter plus combining marks, and the regex
		// removes the marks: "Crème" becomes "Creme".
		return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	public static boolean startsWithLetter(String str) {
		if (str.isEmpty()) {
			return false;
		}

		return Character.isLetter(str.charAt(0));
	}

	public static int stringToInt(String str) {
		try {
			// Any non-number gives -1, the same result as the input "-1". Null also gives -1,
			// because Integer.valueOf(null) throws NumberFormatException.
			return Integer.valueOf(str);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The string resource named {@code name}, or {@code name} itself when no such resource exists. */
	public static String getStringResourceByName(Context context, String name) {
		// A null context or name skips the lookup and yields id 0, so name comes back unchanged.
		int id = context == null || name == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : context.getString(id);
	}
}
