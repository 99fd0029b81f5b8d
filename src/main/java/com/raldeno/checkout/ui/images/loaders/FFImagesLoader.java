/*
 * Turns a list of Image entries into one URL for Glide to fetch, choosing by the width Glide
 * requests; the URL loader built by Factory does the actual fetch.
 */
package com.raldeno.checkout.ui.images.loaders;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.raldeno.sdk.models.common.Image;

import java.io.InputStream;
import java.util.List;

public class FFImagesLoader extends BaseGlideUrlLoader<List<Image>> {

    public FFImagesLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public boolean handles(List<Image> model) {
        // Accepts every list; null and empty lists are handled in getUrl by returning null.
        return true;
    }

    private static boolean isNumeric(String str) {
        // Plain digits with an optional decimal part match, such as 300 or 1.5; signs, units and
        // letters do not.
        return str.matches("\\d+(?:\\.\\d+)?");
    }

    @Override
    protected String getUrl(List<Image> images, int width, int height, Options options) {
        if (images != null && images.size() > 0) {
            //Return the first image at least as wide as requested
            for (Image image : images) {
                // Images are tried in list order and those with non-numeric sizes are skipped;
                // with sizes 100, 300 and 600 and a width of 250, the 300 image is returned.
                if (isNumeric(image.getSize()) && Double.valueOf(image.getSize()) >= width) {
                    return image.getUrl();
                }
            }

            //In case none fits, return the last one whatever its size
            return images.get(images.size() - 1).getUrl();
        }

        return null;
    }

    public static class Factory implements ModelLoaderFactory<List<Image>, InputStream> {

        @Override
        public ModelLoader<List<Image>, InputStream> build(MultiModelLoaderFactory factories) {
            return new FFImagesLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            //Nothing to release
        }
    }
}
