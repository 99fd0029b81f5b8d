package com.raldeno.farfetchshop.images.loaders;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.raldeno.sdk.models.search.ProductSummary;

import java.io.InputStream;

public class ProductImagesLoader extends BaseGlideUrlLoader<ProductSummary> {

    ProductImagesLoader(Context context) {
        super(context);
    }

    /**
     * Always the first image; width and height are ignored.
     */
    @Override
    protected String getUrl(ProductSummary model, int width, int height) {
        // A null model, or a null or empty image list, yields no URL.
        if (model != null && model.getImages() != null && !model.getImages().isEmpty()) {
            return model.getImages().get(0).getUrl();
        }
        return null;
    }

    public static class Factory implements ModelLoaderFactory<ProductSummary, InputStream> {

        @Override
        public ModelLoader<ProductSummary, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ProductImagesLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
