/*
 * Converts an SDK ProductSummary into an FFHomeUnitProduct, copying the identity, price and
 * merchant fields, the brand name and id, and the image list.
 */
package com.raldeno.domain.mappers;

import com.raldeno.data.mapper.BaseEntityMapper;
import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFProductImage;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;
import java.util.List;

public class HomeProductSummaryMapper extends BaseEntityMapper<ProductSummary, FFHomeUnitProduct> {

    @Override
    public FFHomeUnitProduct map(final ProductSummary item) {
        FFHomeUnitProduct entity = new FFHomeUnitProduct();
        // A missing brand gives an empty brand name and leaves brandId unset on the entity.
        entity.setBrand(item.getBrand() != null ? item.getBrand().getName() : "");
        entity.setProductId(item.getId());
        entity.setDescription(item.getShortDescription());
        entity.setPrice(item.getPrice());
        entity.setPriceWithoutDiscount(item.getPriceWithoutDiscount());
        entity.setMerchantId(item.getMerchantId());
        if (item.getBrand() != null) {
            entity.setBrandId(item.getBrand().getId());
        }
        List<Image> fromImages = item.getImages();
        if (fromImages != null) {
            List<FFProductImage> images = new ArrayList<>();
            for (Image image : fromImages) {
                // Image size arrives as a string and is parsed to an int, so size "480" becomes
                // FFProductImage(480, url). A non-numeric size throws NumberFormatException and
                // aborts the whole mapping.
                images.add(new FFProductImage(Integer.parseInt(image.getSize()), image.getUrl()));
            }
            entity.setImages(images);
        }
        return entity;
    }
}
