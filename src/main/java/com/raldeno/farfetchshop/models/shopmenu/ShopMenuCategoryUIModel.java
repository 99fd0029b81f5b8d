package com.raldeno.farfetchshop.models.shopmenu;

import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue;
import com.raldeno.farfetchshop.usecases.comparators.ShopSubCategoriesComparator;
import com.raldeno.sdk.models.search.FilterConstantsDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SerializedName values are the JSON keys used by Gson.
 */
public class ShopMenuCategoryUIModel implements Serializable {

    /**
     * Color of the label
     */
    @SerializedName("LabelColor")
    private              int    mLabelColor      = -1;
    /**
     * Destination type of this menu item
     */
    @SerializedName("DestinationType")
    private              FilterConstantsDTO.DestinationType mDestinationType = null;
    /**
     * The position is used to sort the categories
     */
    @SerializedName("Position")
    private              int    mPosition        = 0;
    @SerializedName("Label")
    private              String mLabel;
    @SerializedName("Id")
    private              String mId;
    /**
     * Title of the category
     */
    @SerializedName("Title")
    private              String mTitle;
    /**
     * Section type of the category
     */
    @SerializedName("Type")
    private              FilterConstantsDTO.SectionType    mType            = null;

    /**
     * Includes the list of subcategories associated to the main category
     */
    @SerializedName("SubCategories")
    private              List<ShopMenuSubCategoryUIModel> mSubCategories;

    /**
     * Title and type stay null here, and the label color stays -1.
     */
    public ShopMenuCategoryUIModel(String id, final String label) {
        mLabel = label;
        mId = id;
    }

    public ShopMenuCategoryUIModel(String id, final String label, final String title) {
        mLabel = label;
        mId = id;
        mTitle = title;
    }

    public ShopMenuCategoryUIModel(String id, final String label, final int labelColor) {
        this(id, label);
        mLabelColor = labelColor;
    }

    public ShopMenuCategoryUIModel(String id, final String label, final int labelColor, FilterConstantsDTO.SectionType type) {
        this(id, label, labelColor);
        mType = type;
    }

    /**
     * Gson uses this no-arg constructor, so for keys missing from the JSON the field defaults
     * still apply: label color -1, position 0.
     */
    public ShopMenuCategoryUIModel() {

    }

    /**
     * Add the sub categories using the Facet data
     *
     * @param facets the list of facets
     */
    public void addSubCategoriesUsingFacets(final List<Facet> facets) {
        // mId must be a numeric string, or parseInt throws NumberFormatException.
        List<Integer> validSubCategories = new ArrayList<>();

        //Add the actual category because will not have subcategories if this
        //one is a subcategory
        validSubCategories.add(Integer.parseInt(mId));

        //Look for the parent childs
        for (Facet facet : facets) {

            // First pass: collect the depth-1 values whose parent is this category.
            if (facet.getDeep() == 1) {

                for (FacetValue value : facet.getValues()) {

                    if (value.getParentId() == Integer.parseInt(mId)) {
                        validSubCategories.add(value.getValue());
                    }
                }
            }
        }

        //Look for the sub category child
        for (Facet facet : facets) {

            // Second pass, over all facets: a child of any collected id becomes a sub category
            // unless it was collected itself. For category 10 with depth-1 value 20 (parent 10),
            // value 30 (parent 20) is added and 20 is not. A value present in several facets is
            // added once per occurrence.
            for (FacetValue value : facet.getValues()) {

                if (validSubCategories.contains(value.getParentId()) && !validSubCategories.contains(value.getValue())) {
                    addSubCategory(-1, new ShopMenuSubCategoryUIModel(value.getValue(), value.getDescription()));
                }
            }
        }

        // Sorts any sub categories already in the list together with the new ones.
        if (mSubCategories != null) {
            Collections.sort(mSubCategories, new ShopSubCategoriesComparator());
        }
    }

    /**
     * Add a sub category model
     *
     * @param position    Position to be added or a negative value to be added in the last position
     * @param subCategory Sub category model
     */
    public void addSubCategory(final int position, ShopMenuSubCategoryUIModel subCategory) {
        //Create the list if it's null
        if (mSubCategories == null) {
            // The list is created only on first add, so getSubCategories returns null until then.
            mSubCategories = new ArrayList<>();
        }

        //Add sub category in the position or in the last
        if (position >= 0) {
            // A non-negative position must not exceed the current size, or add throws
            // IndexOutOfBoundsException.
            mSubCategories.add(position, subCategory);
        } else {
            mSubCategories.add(subCategory);
        }
    }

    /**
     * Returns the destination type that defines the action that needs to be performed
     *
     * @return the destination type
     */
    public FilterConstantsDTO.DestinationType getDestinationType() {
        return mDestinationType;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLabelColor() {
        return mLabelColor;
    }

    public List<ShopMenuSubCategoryUIModel> getSubCategories() {
        return mSubCategories;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the type of menu
     *
     * @return known value defined as a FilterConstantsDTO type
     */
    public FilterConstantsDTO.SectionType getType() {
        return mType;
    }

    /**
     * Check if the model has sub categories
     *
     * @return true if it has sub categories
     */
    public boolean hasSubCategories() {
        // Treats both a null list and an empty list as having no sub categories.
        return mSubCategories != null && mSubCategories.size() > 0;
    }

    /**
     * Checks if it is the private client exclusive category
     *
     * @return true in the case that the category is for private client exclusives
     */
    public boolean isPrivateClientExclusive() {
        // The unboxed value is compared, not the reference. A non-numeric id throws
        // NumberFormatException.
        return mId != null && Integer.valueOf(mId) == 1015;
    }

    /**
     * Checks if it is the private sale promotion category
     *
     * @return true in case that is the private sale promotion category
     */
    public boolean isPrivateSale() {
        return mId != null && Integer.valueOf(mId) == 1012;
    }

    /**
     * Checks if it is the VIP private sale promotion category
     *
     * @return true in case that is the VIP private sale promotion category
     */
    public boolean isVIPPrivateSale() {
        return mId != null && Integer.valueOf(mId) == 1014;
    }

    /**
     * Set a new destination type.
     *
     * @param destinationType new destination type to be set
     */
    public void setDestinationType(final FilterConstantsDTO.DestinationType destinationType) {
        mDestinationType = destinationType;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setSubCategories(List<ShopMenuSubCategoryUIModel> subCategories) {
        mSubCategories = subCategories;
    }

    public void setType(FilterConstantsDTO.SectionType type) {
        mType = type;
    }
}
