/*
 * Builds image loaders that pick, from a list of image variants, the URL to fetch for a requested
 * width. getLoader wraps the given FFLoaderFactory in a nested FFImagesLoader, and its getUrl
 * scans the variants in list order.
 */
package com.raldeno.farfetchshop.images.loaders;

import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFBaseImageLoader;
import com.raldeno.core.images.FFLoaderFactory;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

public class FFImagesLoaderFactory extends BaseFactory {

    @Override
    public FFBaseImageLoader<List<Image>> getLoader(FFLoaderFactory factory) {
        return new FFImagesLoader(factory);
    }


    /**
     * Loader whose item is a whole list of variants, so one call to getUrl resolves a single URL
     * from many sizes.
     */
    public static class FFImagesLoader extends FFBaseImageLoader<List<Image>> {

        FFImagesLoader(FFLoaderFactory factory) {
            super(factory);
        }

        public Object getFactory() {
            return new FFImagesLoaderFactory();
        }

        @Override
        public String getUrl(List<Image> item, int reqWidth, int reqHeight) {
            if (item != null && item.size() > 0) {
                // First image whose numeric size reaches the requested width, otherwise the last one
                for (Image image: item) {
                    // The regex accepts only plain numbers such as "300" or "1.5", so a size like
                    // "large" is skipped rather than making Double.valueOf throw. For sizes "50",
                    // "200", "300" and reqWidth 150, "50" fails the test and the "200" image's URL
                    // is returned.
                    if (image.getSize().matches("\\d+(?:\\.\\d+)?") && Double.valueOf(image.getSize()) >= reqWidth) {
                        return image.getUrl();
                    }
                }

                // Reached when no numeric size is wide enough, or none is numeric.
                return item.get(item.size() - 1).getUrl();
            }
            // A null or empty list yields null, not an exception.
            return null;
        }

    }
}
