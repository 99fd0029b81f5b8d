/*
 * Models one entry under a ShopMenuCategory: a numeric id, a label, and an optional image name and
 * destination type, read by Gson from the id, Label, image and Type keys. The id is final with no
 * setter; label and image name can change later, and image name and destination type stay null
 * unless supplied.
 */
package com.raldeno.farfetchshop.models.shopmenu;

import com.raldeno.cms.models.menu.Destination;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopMenuSubCategory implements Serializable {
    @SerializedName("id")
    private final int id;

    @SerializedName("Label")
    private String label;

    @SerializedName("image")
    private String imageName = null;

    @SerializedName("Type")
    private Destination.Type destinationType = null;

    public ShopMenuSubCategory(int id, String label){
        this.id = id;
        this.label = label;
    }

    public ShopMenuSubCategory(int id, String label, Destination.Type destinationType) {
        this.id = id;
        this.label = label;
        this.destinationType = destinationType;
    }


    public int getId() {
        return id;
    }

    public Destination.Type getDestinationType() {
        return destinationType;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLabel() {
        return label;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
