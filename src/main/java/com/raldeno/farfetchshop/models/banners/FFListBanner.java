package com.raldeno.farfetchshop.models.banners;

import com.raldeno.farfetchshop.R;

import java.io.Serializable;

/**
 * Base for banners placed in a product list. The constructor does not set the frequency, so it
 * stays 40 unless a subclass assigns mFrequency.
 */
public abstract class FFListBanner implements Serializable {
    /**
     * Frequency (every how many items) this banner will appear at the list of products.
     */
    protected int mFrequency = 40;
    /**
     * Always the shop-all string resource. There is no setter, so every banner shows the same
     * button text.
     */
    private int buttonTextId = R.string.list_banner_shop_all;
    private String title;
    private String subText;
    private int imageId;


    /**
     * Constructor for FFListBanner.
     *
     * @param imageId ID branded in the res.drawable folder.
     * @param title Title of the {@link FFListBanner}.
     * @param subText Subtitle of the {@link FFListBanner}.
     */
    public FFListBanner(int imageId, String title, String subText) {
        this.imageId = imageId;
        this.title = title;
        this.subText = subText;
    }

    /**
     * Getter of the ButtonTextId.
     *
     * @return Returns the id of button text.
     */
    public int getButtonTextId() {
        return buttonTextId;
    }

    /**
     * Getter for frequency of the {@link FFListBanner}.
     *
     * @return Returns the frequency of {@link FFListBanner}.
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * Getter of the id drawable.
     *
     * @return Returns the ID drawable.
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * Getter of the SubText.
     *
     * @return Returns the text under the title.
     */
    public String getSubText() {
        return subText;
    }

    /**
     * Getter of the Title.
     *
     * @return Returns the title of the banner.
     */
    public String getTitle() {
        return title;
    }

}
