/*
 * Mutable domain model of a product summary that mappers fill through its setters. Equality
 * compares both prices, the merchant and product ids, the image list, the brand and the
 * description. The single image field is left out of both equals and hashCode, so two summaries
 * that differ only in that field compare equal.
 */
package com.raldeno.domain.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FFProductSummary extends FFModel {

    private String brand;
    private String description;
    private int productId;
    private FFProductImage image;
    /**
     * Starts as an empty list, so a summary never given images returns an empty list rather than
     * null. setImages can still replace it with null.
     */
    private List<FFProductImage> images = new ArrayList<>();
    private int merchantId;
    private double price;
    private double priceWithoutDiscount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an FFProductSummaryCTA never equals a plain FFProductSummary.
        // That subclass does not override equals, so two CTA instances differing only in slider
        // text compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        FFProductSummary that = (FFProductSummary) o;
        // Double.compare, unlike ==, treats NaN as equal to NaN and treats 0.0 and -0.0 as
        // different.
        return Double.compare(that.price, price) == 0 &&
                Double.compare(that.priceWithoutDiscount, priceWithoutDiscount) == 0 &&
                merchantId == that.merchantId &&
                productId == that.productId &&
                Objects.equals(images, that.images) &&
                Objects.equals(brand, that.brand) &&
                Objects.equals(description, that.description);
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return productId;
    }

    public FFProductImage getImage() {
        return image;
    }

    public List<FFProductImage> getImages() {
        return images;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceWithoutDiscount() {
        return priceWithoutDiscount;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal summaries always produce equal hash
        // codes.
        return Objects.hash(images, brand, description, price, priceWithoutDiscount, merchantId, productId);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int productId) {
        this.productId = productId;
    }

    public void setImage(FFProductImage image) {
        this.image = image;
    }

    public void setImages(List<FFProductImage> images) {
        this.images = images;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceWithoutDiscount(double priceWithoutDiscount) {
        this.priceWithoutDiscount = priceWithoutDiscount;
    }
}
