/*
 * Supplies the image loader for home-unit products. The loader returns the URL of an image already
 * chosen for the product if there is one. Otherwise it picks an image from the product's image
 * list with ListUtils.binarySearchCeil, keyed on width against the requested width. It stores that
 * choice back on the product, so later calls reuse it.
 */
package com.raldeno.farfetchshop.images.loaders;

import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFBaseImageLoader;
import com.raldeno.core.images.FFLoaderFactory;
import com.raldeno.domainmodels.content.FFHomeUnitProduct;
import com.raldeno.domainmodels.content.FFProductImage;
import com.raldeno.farfetchshop.utils.ListUtils;

import java.util.Comparator;

public class FFProductImagesLoaderFactory extends BaseFactory<FFHomeUnitProduct> {

    @Override
    public FFBaseImageLoader<FFHomeUnitProduct> getLoader(FFLoaderFactory factory) {
        return new FFProductImagesLoader(factory);
    }

    public static class FFProductImagesLoader extends FFBaseImageLoader<FFHomeUnitProduct> {

        /**
         * Orders images by ascending width. Integer.compare avoids the overflow that subtracting
         * two widths could cause.
         */
        public static final Comparator<FFProductImage> imageComparator = (o1, o2) -> Integer.compare(o1.getWidth(), o2.getWidth());

        public FFProductImagesLoader(FFLoaderFactory factory) {
            super(factory);
        }

        @Override
        public String getUrl(FFHomeUnitProduct object, int reqWidth, int reqHeight) {
            // Once an image is cached on the product, every later call returns its URL, even when
            // a different size is requested.
            FFProductImage selectedImage = object.getImage();
            if (selectedImage != null) {
                return selectedImage.getUrl();
            }
            // Only the requested width is used for the search; reqHeight is never read.
            selectedImage = ListUtils.binarySearchCeil(object.getImages(), reqWidth, FFProductImage::getWidth);
            if (selectedImage != null) {
                object.setImage(selectedImage);
                return selectedImage.getUrl();
            }
            // There is no cached image and the search found none, so the caller gets a null URL
            // and nothing is cached.
            return null;
        }
    }
}
