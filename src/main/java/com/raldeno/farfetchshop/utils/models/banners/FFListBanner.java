package com.raldeno.farfetchshop.utils.models.banners;

import java.io.Serializable;

/** Base of the banners placed in a product list: id, text, image and the list position it goes to. */
public abstract class FFListBanner implements Serializable {

    protected int position;
    private final int id;
    private final String text;
    private final String imageUrl;

    public FFListBanner(int id, String text, String imageUrl) {
        this.id = id;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }
}
