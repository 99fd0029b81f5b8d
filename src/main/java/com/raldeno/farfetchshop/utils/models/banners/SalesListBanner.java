/*
 * Sale banner that extends the base list banner with a discount, a subtitle, a price type and
 * optional brand, gender and category filters.
 */
package com.raldeno.farfetchshop.utils.models.banners;

import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.sdk.models.search.FilterConstants;

public class SalesListBanner extends FFListBanner {

    private int discount;
    private String subtitle;
    /**
     * Each filter stays null until its setter is called after construction.
     */
    private FFFilterValue brandFilter, genderFilter, categoryFilter;
    private FilterConstants.PriceType priceType;

    /**
     * The price type starts as SALE and can be replaced through setPriceType; position is a field
     * inherited from FFListBanner and is assigned here, not through super.
     */
    public SalesListBanner(int id, String text, String imageUrl, int discount, int position) {
        super(id, text, imageUrl);
        this.priceType = FilterConstants.PriceType.SALE;
        this.discount = discount;
        this.position = position;
    }

    public int getDiscount() {
        return discount;
    }

    public void setPriceType(FilterConstants.PriceType priceType) {
        this.priceType = priceType;
    }

    public FilterConstants.PriceType getPriceType() {
        return priceType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public FFFilterValue getBrandFilter() {
        return brandFilter;
    }

    public void setBrandFilter(FFFilterValue brandFilter) {
        this.brandFilter = brandFilter;
    }

    public FFFilterValue getGenderFilter() {
        return genderFilter;
    }

    public void setGenderFilter(FFFilterValue genderFilter) {
        this.genderFilter = genderFilter;
    }

    public FFFilterValue getCategoryFilter() {
        return categoryFilter;
    }

    public void setCategoryFilter(FFFilterValue categoryFilter) {
        this.categoryFilter = categoryFilter;
    }
}
