/*
 * Static helpers for Android views: tinting images with a colour resolved from the theme, reading
 * screen metrics, finding where a view sits, toggling visibility, and setting text colour or text.
 * applyColorFilterImageView builds on getColorFromTheme, and the other methods stand alone.
 * Methods that take no context read display metrics through RaldenoShopApp's application object
 * rather than through a caller's context.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.raldeno.farfetchshop.RaldenoShopApp;

public class ViewUtils {

    /**
     * The third argument goes to getColorFromTheme as a theme attribute id, not as a colour value.
     * SRC_IN keeps the image's alpha shape and paints it in the resolved colour.
     */
    public static void applyColorFilterImageView(Context context, ImageView iv, @ColorInt int attr) {
        int color = getColorFromTheme(context, attr);
        iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @ColorInt
    public static int getColorFromTheme(Context context,int colorAttr){
        // resolveAttribute fills this TypedValue. With resolveRefs true, an attribute that points
        // to a colour resource is followed through to the final value, so data holds the colour
        // int.
        TypedValue typedValue = new TypedValue();

        // Resolve the attribute against the context's theme.
        context.getTheme().resolveAttribute(colorAttr, typedValue, true);

        return typedValue.data;
    }

    /**
     * Views inflated with the returned wrapper take the given style resource as their theme on top
     * of the base context's theme.
     */
    public static ContextThemeWrapper getContextWithStyle(Context context, int style) {
        return new ContextThemeWrapper(context, style);
    }

    public static int getDensity() {
        // density is the scale relative to the 160 dpi baseline, so multiplying back gives the
        // screen's dpi. For example, density 2.0 gives 320 and 2.625 gives 420.
        return (int) (160 * RaldenoShopApp.Companion.getApplication().getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = RaldenoShopApp.Companion.getApplication().getResources();
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and then 0 is returned. A 24dp dimension at density 3.0
        // gives 72 pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getViewWidth(){
        // This is the display width in pixels, not the width of any particular view.
        return RaldenoShopApp.Companion.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Coordinates are relative to the view's window, unlike getViewLocation, which gives screen
     * coordinates. A null view yields {0, 0}.
     */
    public static int[] getViewWindowLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }

        return location;
    }

    public static void showView(View view, boolean show){
        // Visibility changes only when it differs from the request. Showing moves GONE or
        // INVISIBLE to VISIBLE, and hiding moves only VISIBLE to GONE, so an INVISIBLE view passed
        // false stays INVISIBLE.
        if(show && (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE)) {
            view.setVisibility(View.VISIBLE);
        } else if(!show && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /** Screen height in pixels scaled by percentage, e.g. 0.75f of 2000 gives 1500. */
    public static int getScreenHeightWithPercentage(float percentage) {
        // The cast truncates the product, so 0.5f of 1999 gives 999.
        return (int) (RaldenoShopApp.Companion.getApplication().getResources().getDisplayMetrics().heightPixels * percentage);
    }

    /** The view's top-left corner on screen; a null view yields {0, 0}. */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** Applies a colour string such as "#FFFFFF", or the default colour resource when it is empty or invalid. */
    public static void setTextColor(TextView textView, String color, @ColorRes int defaultColor) {
        int parsed;
        try {
            // A null or empty string skips parsing and uses the resource. Color.parseColor throws
            // IllegalArgumentException on an unrecognised format, and the catch below falls back
            // to the same resource.
            parsed = TextUtils.isEmpty(color) ? ContextCompat.getColor(textView.getContext(), defaultColor) : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            parsed = ContextCompat.getColor(textView.getContext(), defaultColor);
        }
        textView.setTextColor(parsed);
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setVisibilityAndText(TextView textView, CharSequence text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view and leave its old text
        // in place.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
