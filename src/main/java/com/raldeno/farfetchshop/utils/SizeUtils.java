/*
 * Converts between dp and px using the system display density, and formats size measurements in
 * centimetre or inch form with localized unit suffixes. The formatting methods go through
 * convertToImperialValue and getUnitSuffix. Millimetre values are divided by 10 for the metric
 * text, and every unit other than millimetres is treated as centimetres when converting to inches.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raldeno.farfetchshop.R;

public class SizeUtils {

    /**
     * Multiplies by the density and truncates, so at density 2.625, 10 dp gives 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Divides by the density and truncates, so 26 px at 2.625 gives 9 dp, not 10.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static String convertToMetricsString(Context context, String metricUnits, double value) {
        double metricValue = value;

        if ("Millimetres".equals(metricUnits)) {
            // Millimetres are shown as centimetres, which matches the centimetre suffix
            // getUnitSuffix returns for that unit: 25 mm becomes 2.5.
            metricValue = value / 10;
        }

        return StringUtils.doubleToString(metricValue, 1) + getUnitSuffix(context, metricUnits);
    }

    public static String convertToImperialString(Context context, String metricUnits, double value) {
        double imperialValue = convertToImperialValue(metricUnits, value);

        return StringUtils.doubleToString(imperialValue, 1) + getUnitSuffix(context, "inches");
    }

    public static double convertToImperialValue(String metricUnits, double value) {
        double imperialValue;

        if (TextUtils.isEmpty(metricUnits)) {
            return SizeUtils.cmToInches(value);
        }

        // Any unit other than "Millimetres", including "cm" and unknown units, converts as
        // centimetres.
        switch (metricUnits) {
            case "Millimetres":
                imperialValue = SizeUtils.mmToInches(value);
                break;
            case "cm":
                imperialValue = SizeUtils.cmToInches(value);
                break;
            default:
                imperialValue = SizeUtils.cmToInches(value);
                break;
        }

        return imperialValue;
    }

    public static String getUnitSuffix(Context context, String currentUnitSystem) {
        if (TextUtils.isEmpty(currentUnitSystem)) {
            return " " + context.getString(R.string.size_unit_centimetres);
        }

        // Only "inches" gets a double-quote mark and only "g" a gram suffix; empty, "Millimetres"
        // and every other unit get the centimetre suffix.
        switch (currentUnitSystem) {
            case "inches":
                return "\"";
            case "Millimetres":
                return " " + context.getString(R.string.size_unit_centimetres);
            case "g":
                return " " + context.getString(R.string.mass_unit_gram);
            default:
                return " " + context.getString(R.string.size_unit_centimetres);
        }
    }

    public static double mmToInches(double mm) {
        // 254 mm becomes 25.4 cm and then 10.0 inches.
        return cmToInches(mm / 10);
    }

    public static double cmToInches(double cm) {
        double inches = cm / 2.54;
        // Rounds to two decimals: 10 cm is 3.937 inches, 393.7 rounds to 394, giving 3.94.
        return (Math.round(inches * 100) / 100.0);
    }
}
