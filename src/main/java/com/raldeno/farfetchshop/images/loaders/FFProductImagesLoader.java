/*
 * Gives Glide a URL for a product summary, choosing among its images by width the first time and
 * storing that choice on the summary, so later loads of the same summary reuse it whatever width
 * they ask for; the Factory wraps Glide's GlideUrl loader, which fetches the URL.
 */
package com.raldeno.farfetchshop.images.loaders;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.raldeno.domain.models.FFProductImage;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.utils.ListUtils;

import java.io.InputStream;

public class FFProductImagesLoader extends BaseGlideUrlLoader<FFProductSummary> {

    /**
     * Maps an image to its width, the weight the ListUtils search compares against the requested
     * width.
     */
    private static ListUtils.CeilWeigher<FFProductImage, Integer> imageWidthWeigher = image -> image.getWidth();

    FFProductImagesLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public boolean handles(FFProductSummary model) {
        return true;
    }

    @Override
    protected String getUrl(FFProductSummary model, int width, int height, Options options) {

        FFProductImage imageToUse = model.getImage();

        if (imageToUse != null) {
            return imageToUse.getUrl();
        } else {
            // Runs only when no image is cached on the model; a null result leaves the model
            // unchanged and the method returns null.
            imageToUse = ListUtils.binarySearchCeil(model.getImages(), width, imageWidthWeigher);
            if (imageToUse != null) {
                model.setImage(imageToUse);
                return imageToUse.getUrl();
            }
        }
        return null;
    }

    public static class Factory implements ModelLoaderFactory<FFProductSummary, InputStream> {

        @Override
        public ModelLoader<FFProductSummary, InputStream> build(MultiModelLoaderFactory factories) {
            return new FFProductImagesLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
