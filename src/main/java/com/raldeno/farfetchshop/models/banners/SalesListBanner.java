package com.raldeno.farfetchshop.models.banners;

import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.sdk.models.search.FilterConstants;

/**
 * Sale banner that also holds a gender, two price type fields and optional filters set by its
 * creator.
 */
public class SalesListBanner extends FFListBanner {
    /**
     * Final, so it is fixed at construction and has no setter.
     */
    private final int gender;
    /**
     * The category, designer and set filters stay null until their setters are called.
     */
    private FFFilterValue categoryFilter;
    private FFFilterValue designerFilter;
    private FFFilterValue setFilter;
    /**
     * Both price type fields start as SALE but are stored separately. Changing one through its
     * setter leaves the other unchanged.
     */
    private String salePriceType = FilterConstants.PriceType.SALE.toString();
    private FilterConstants.PriceType priceType = FilterConstants.PriceType.SALE;
    /**
     * Null until setListName is called.
     */
    private String listName;

    /**
     * Constructor of the FFListBanner for the listProducts.
     *
     * @param imageId   ID branded in the res.drawable folder.
     * @param title     Title of the {@link FFListBanner}.
     * @param subText   Subtitle of the {@link FFListBanner}.
     * @param gender    Current gender value.
     * @param frequency Frequency of the banner in the list.
     */
    public SalesListBanner(int imageId, String title, String subText, int gender, int frequency) {
        super(imageId, title, subText);
        this.gender = gender;
        // Assigned after super() because the base class field initializer sets 40 during that
        // call. Any value, including zero or a negative one, is stored without a check.
        mFrequency = frequency;
    }

    /**
     * Getter of the CategoryFilter.
     *
     * @return FFFilterValue from cached filter.
     */
    public FFFilterValue getCategoryFilter() {
        return categoryFilter;
    }

    /**
     * Getter of the designer filter.
     *
     * @return Returns the designer filter item or null if none is set.
     */
    public FFFilterValue getDesignerFilter() {
        return designerFilter;
    }

    /**
     * Getter of the gender.
     *
     * @return gender selected by the user.
     */
    public int getGender() {
        return gender;
    }

    /**
     * Getter for the listName.
     *
     * @return Returns the name of the list.
     */
    public String getListName() {
        return listName;
    }

    /**
     * Getter of the PriceType.
     *
     * @return The price type of the current shown products.
     */
    public FilterConstants.PriceType getPriceType() {
        return priceType;
    }

    /**
     * Getter of the SalePriceType.
     *
     * @return Return the sale price type.
     */
    public String getSalePriceType() {
        return salePriceType;
    }

    /**
     * Getter of the SetFilter.
     *
     * @return FFFilterValue from cached filter.
     */
    public FFFilterValue getSetFilter() {
        return setFilter;
    }

    /**
     * Setter of the CategoryFilter.
     *
     * @param categoryFilter FFFilterValue that has to be set.
     */
    public void setCategoryFilter(FFFilterValue categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    /**
     * Sets the designer filter.
     *
     * @param designerFilter Designer filter.
     */
    public void setDesignerFilter(FFFilterValue designerFilter) {
        this.designerFilter = designerFilter;
    }

    /**
     * Setter of the list name.
     *
     * @param listName Name of the list.
     */
    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * Setter of the PriceType.
     *
     * @param priceType PriceType to be set.
     */
    public void setPriceType(FilterConstants.PriceType priceType) {
        this.priceType = priceType;
    }

    /**
     * Setter Sale price type.
     *
     * @param salePriceType PriceType to be set.
     */
    public void setSalePriceType(String salePriceType) {
        this.salePriceType = salePriceType;
    }

    /**
     * Setter of the setFilter.
     *
     * @param setFilter FFFilterValue that has to be set.
     */
    public void setSetFilter(FFFilterValue setFilter) {
        this.setFilter = setFilter;
    }
}
