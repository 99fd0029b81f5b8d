package com.raldeno.checkout.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.core.content.res.ResourcesCompat;

import com.raldeno.branding.R;

public class FontUtils {

    /**
     * Applies a bold font and a medium text size to a range of text within a SpannableString.
     * <p>
     * This method:
     * <ul>
     *   <li>Creates a bold version of the Basis font</li>
     *   <li>Sets this custom font as a span style for the specified range</li>
     *   <li>Sets the text size from the font_medium dimension resource</li>
     * </ul>
     *
     * @param context       Context used to access font and dimension resources
     * @param str           The SpannableString to modify
     * @param startPosition Starting position of the text range (inclusive)
     * @param endPosition   Ending position of the text range (exclusive)
     */
    public static void applyMBoldStyle(Context context, SpannableString str, int startPosition, int endPosition) {
        // Applies BOLD style on top of the bold font resource; if getFont returns null,
        // Typeface.create uses the default family in bold.
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.ds_basis_bold), Typeface.BOLD);
        // startPosition and endPosition must lie within str, or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge later does not take the font.
        str.setSpan(new CustomTypefaceSpan(typeface), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int fontDimension = context.getResources().getDimensionPixelSize(R.dimen.font_medium);
        // getDimensionPixelSize gives pixels, which matches the pixel unit of
        // AbsoluteSizeSpan(int). The size span covers the same range as the font span.
        str.setSpan(new AbsoluteSizeSpan(fontDimension), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
