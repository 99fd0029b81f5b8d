/*
 * Gives Glide the URL of a product summary's first image, ignoring the requested size; the Factory
 * wraps Glide's GlideUrl loader, which fetches that URL.
 */
package com.raldeno.farfetchshop.images.loaders;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.raldeno.sdk.models.search.ProductSummary;

import java.io.InputStream;

public class ProductImagesLoader extends BaseGlideUrlLoader<ProductSummary> {

    ProductImagesLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public boolean handles(ProductSummary model) {
        // Accepts every model; a null model or a missing or empty image list is answered in getUrl
        // with null.
        return true;
    }

    @Override
    protected String getUrl(ProductSummary model, int width, int height, Options options) {
        if (model != null && model.getImages() != null && !model.getImages().isEmpty()) {
            return model.getImages().get(0).getUrl();
        }
        return null;
    }

    public static class Factory implements ModelLoaderFactory<ProductSummary, InputStream> {

        @Override
        public ModelLoader<ProductSummary, InputStream> build(MultiModelLoaderFactory factories) {
            // Each build call makes a new loader around the GlideUrl-to-InputStream loader taken
            // from the given factories.
            return new ProductImagesLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
