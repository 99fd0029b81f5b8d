/*
 * Flattens one product summary into a recently viewed brand tile: the brand id and name and the
 * product's images, plus an item total the caller supplies. Fields are set once in the constructor
 * and have no setters.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFBrandRecentlyViewed  {

    private int brandId;
    private String brandName;
    private List<Image> images;
    private int totalBrandItems;

    /**
     * The product must be non-null with a brand. totalBrandItems is stored as given, not counted
     * from the product.
     */
    public FFBrandRecentlyViewed(ProductSummary product, int totalBrandItems) {
        this.brandId = product.getBrand().getId();
        this.brandName = product.getBrand().getName();
        this.images = product.getImages();
        this.totalBrandItems = totalBrandItems;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getTotalBrandItems() {
        return totalBrandItems;
    }
}
