/*
 * Leaf entry of the shop menu with an integer id and a label, plus an optional destination type
 * and image that stay null unless set. The two constructors differ only in whether the type is
 * given. The JSON key for the id is lowercase "id", unlike the capitalised "Label" and "Type".
 */
package com.raldeno.farfetchshop.utils.models.shopmenu;

import com.raldeno.cms.models.menu.Destination;
import com.google.gson.annotations.SerializedName;

public class ShopMenuSubCategory {

    @SerializedName(value = "Type")
    private Destination.Type type = null;

    @SerializedName(value = "image")
    private String image = null;

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "Label")
    private String label;

    public ShopMenuSubCategory(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public ShopMenuSubCategory(int id, String label, Destination.Type type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Destination.Type getType() {
        return type;
    }
}
