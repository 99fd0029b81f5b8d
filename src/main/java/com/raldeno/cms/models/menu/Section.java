/*
 * Gson model of a menu node and the recursive part of the menu tree. A section can hold child
 * sections under "Sections" and menu content under "Content", along with a gender number, a name,
 * a click action and a type. The leaf entries are reached through Menu, then Section, Content,
 * MenuGroup and MenuItem.
 */
package com.raldeno.cms.models.menu;

import com.raldeno.cms.models.OnClick;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {

    public enum Type {

        @SerializedName("SectionGroup")
        SECTION_GROUP,
        @SerializedName("General")
        GENERAL,
        @SerializedName("DynamicSection")
        DYNAMIC_SECTION,
        @SerializedName("Sale")
        SALE,
        @SerializedName("PrivateSale")
        PRIVATE_SALE
    }

    /**
     * Reads as 0 when the key is absent, because the field is a primitive int.
     */
    @SerializedName("Gender")
    private int mGender;

    @SerializedName("Name")
    private String mName;

    @SerializedName("OnClick")
    private OnClick mOnClick;

    /**
     * A type string outside the five listed names parses to null.
     */
    @SerializedName("SectionType")
    private Type mSectionType;

    @SerializedName("Sections")
    private List<Section> mSectionsLeaf;

    @SerializedName("Content")
    private List<Content> mContent;

    public List<Content> getContent() {
        return mContent;
    }

    public int getGender() {
        return mGender;
    }

    public String getName() {
        return mName;
    }

    public OnClick getOnClick() {
        return mOnClick;
    }

    public Type getSectionType() {
        return mSectionType;
    }

    public List<Section> getSectionsLeaf() {
        return mSectionsLeaf;
    }
}
