/*
 * Chooses image urls that fit the screen density, from maps keyed "Xs" to "Lg" or from asset lists
 * tagged "hdpi" to "xxxhdpi", and loads drawables by resource name.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.raldeno.contentapi.models.bwcontents.Asset;
import com.raldeno.domain.models.FFImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FFImageUtils {

    /**
     * An unknown name gives identifier 0, for which getDrawable throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawableResourceByName(Context context, String name) {
        int resource = context.getResources().getIdentifier(name,
                "drawable", context.getPackageName());
        return context.getResources().getDrawable(resource);
    }

    public static String getImageUrl(Context context, Map<String, FFImage> urls) {
        String url;
        double density = context.getResources().getDisplayMetrics().density;

        // Density 4 or more takes "Lg", 3 takes "Md", 2 takes "Sm", and anything lower takes "Xs";
        // a 2.625 screen gets "Sm". The chosen key must be in the map.
        if (density >= 4) {
            url = urls.get("Lg").getUrl();
        }else if (density >= 3) {
            url = urls.get("Md").getUrl();
        }else if (density >= 2) {
            url = urls.get("Sm").getUrl();
        }else {
            url = urls.get("Xs").getUrl();
        }

        return url;
    }

    /** The url of the asset in this screen's density bucket, else the original, else the first; null without assets. */
    public static String getImageUrl(Context context, List<Asset> assets) {
        if (assets == null || assets.isEmpty()) return null;
        float density = context.getResources().getDisplayMetrics().density;
        // Same thresholds as the map overload: density 2.75 wants "xhdpi" and 1.5 wants "hdpi".
        String wanted = density >= 4 ? "xxxhdpi" : density >= 3 ? "xxhdpi" : density >= 2 ? "xhdpi" : "hdpi";
        Asset original = null;
        for (Asset asset : assets) {
            if (asset == null) continue;
            if (wanted.equals(asset.getSize())) return asset.getUrl();
            // Only the first "original" asset is kept, as the fallback when no asset has the
            // wanted size.
            if (original == null && "original".equals(asset.getSize())) original = asset;
        }
        if (original != null) return original.getUrl();
        for (Asset asset : assets) if (asset != null) return asset.getUrl();
        return null;
    }

    public static List<String> getImagesUrlList(Context context, Map<String, List<FFImage>> urls) {
        List<FFImage> list;

        List<String> imagesUrls = new ArrayList<>();
        float density = context.getResources().getDisplayMetrics().density;

        // Same thresholds as getImageUrl; the chosen key must map to a list.
        if (density >= 4) {
            list = urls.get("Lg");
        }else if (density >= 3) {
            list = urls.get("Md");
        }else if (density >= 2) {
            list = urls.get("Sm");
        }else {
            list = urls.get("Xs");
        }

        for (FFImage image : list) {
            imagesUrls.add(image.getUrl());
        }
        return imagesUrls;
    }

}
