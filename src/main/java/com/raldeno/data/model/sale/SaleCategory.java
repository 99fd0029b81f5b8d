/*
 * Gson-mapped node of a sale category tree: each category knows its parent id and may hold child
 * categories of the same type, so a whole hierarchy nests in one object.
 */
package com.raldeno.data.model.sale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaleCategory implements Serializable {

    /**
     * Together with mId, set only through the constructor or by Gson, since neither has a setter.
     */
    @SerializedName("parentID")
    private int mParentID;

    @Expose
    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mNameId = null;

    @SerializedName("imageName")
    private String mImageName = null;

    @Expose
    @SerializedName("categories")
    private List<SaleCategory> mCategories = null;

    public SaleCategory(int mParentID, int mId) {
        this.mParentID = mParentID;
        this.mId = mId;
    }

    public List<SaleCategory> getCategories() {
        return mCategories;
    }

    public int getId() {
        return mId;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getNameId() {
        return mNameId;
    }

    public int getParentID() {
        return mParentID;
    }

    public void setCategories(List<SaleCategory> categories) {
        this.mCategories = categories;
    }

    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    public void setNameId(String nameId) {
        this.mNameId = nameId;
    }
}
