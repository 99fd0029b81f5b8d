/*
 * Supplies an image loader for search product summaries: the URL of the product's first image, or
 * null when there is none.
 */
package com.raldeno.farfetchshop.images.loaders;

import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFBaseImageLoader;
import com.raldeno.core.images.FFLoaderFactory;
import com.raldeno.mappers.image.ImageMappersKt;
import com.raldeno.sdk.models.search.ProductSummaryDTO;

public class ProductImagesLoaderFactory extends BaseFactory<ProductSummaryDTO> {

    @Override
    public FFBaseImageLoader<ProductSummaryDTO> getLoader(FFLoaderFactory factory) {
        return new ProductImagesLoader(factory);
    }

    public static class ProductImagesLoader extends FFBaseImageLoader<ProductSummaryDTO> {
        public ProductImagesLoader(FFLoaderFactory factory) {
            super(factory);
        }

        @Override
        public String getUrl(ProductSummaryDTO object, int reqWidth, int reqHeight) {
            // Requested width and height are ignored. A null product, a null image list and an
            // empty list all give null. Otherwise the first image is mapped to the domain model
            // and its URL is returned.
            if (object != null && object.getImages() != null && !object.getImages().isEmpty()) {
                return ImageMappersKt.toDomain(object.getImages().get(0)).getUrl();
            } else {
                return null;
            }

        }
    }
}
