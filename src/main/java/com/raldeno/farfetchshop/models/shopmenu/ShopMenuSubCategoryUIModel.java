package com.raldeno.farfetchshop.models.shopmenu;

import com.raldeno.sdk.models.search.FilterConstantsDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The id is final and can only be set through a constructor.
 */
public class ShopMenuSubCategoryUIModel implements Serializable {

    /**
     * This JSON key is lower-case, unlike "Label" and "Type".
     */
    @SerializedName("id")
    private final          int                         mId;
    @SerializedName("Label")
    private                String                      mLabel;
    @SerializedName("Type")
    private                FilterConstantsDTO.DestinationType mType      = null;
    /**
     * Name of the image of this element
     */
    @SerializedName("image")
    private                String                      mImageName = null;

    /**
     * @param id    identifier of this element
     * @param label text that will be displayed
     * @param type  destination type of this element
     */
    public ShopMenuSubCategoryUIModel(final int id, final String label, final FilterConstantsDTO.DestinationType type) {
        mId = id;
        mLabel = label;
        mType = type;
    }

    /**
     * The destination type stays null, so getDestinationType returns null for items built this
     * way.
     */
    public ShopMenuSubCategoryUIModel(final int id, final String label) {
        mId = id;
        mLabel = label;
    }

    /**
     * Returns the destination type that defines the action that needs to be performed
     *
     * @return {@link FilterConstantsDTO.DestinationType} of this element
     */
    public FilterConstantsDTO.DestinationType getDestinationType() {
        return mType;
    }

    public int getId() {
        return mId;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
