package com.raldeno.contentapi.models.homepage.homeunits.storytelling;

/** The products a story-telling card points at: a name, a numeric id value and a display type. */
public class ProductContext {

    private String mName;
    private int mValue;
    private String mType;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
