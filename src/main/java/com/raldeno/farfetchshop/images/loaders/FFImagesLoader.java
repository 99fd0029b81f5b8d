/*
 * Lets Glide load an image from a list of sized images by choosing one URL for the requested
 * width; the Factory builds the loader around Glide's GlideUrl-to-InputStream loader, which then
 * fetches the chosen URL.
 */
package com.raldeno.farfetchshop.images.loaders;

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
        // Accepts every list, including empty ones, which getUrl answers with null.
        return true;
    }

    @Override
    protected String getUrl(List<Image> imagesList, int width, int height, Options options) {
        if (imagesList != null && imagesList.size() > 0) {
            // Scans in list order and takes the first image whose numeric size is at least the
            // width: sizes 50, 200, 480 with width 180 pick 200; a non-numeric size is skipped,
            // and with no match the last image is used.
            for (Image image : imagesList) {
                if (isNumeric(image.getSize()) && Double.parseDouble(image.getSize()) >= width) {
                    return image.getUrl();
                }
            }
            return imagesList.get(imagesList.size() - 1).getUrl();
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

        }
    }

    private static boolean isNumeric(String str) {
        return str.matches("\\d+(?:\\.\\d+)?");
    }
}
