/*
 * One row of a sectioned list: either a header holding a section title or a content row holding an
 * item, told apart by isSection. Both factory methods store the letter StringUtils.getHeaderLetter
 * derives from their text, so header rows and content rows carry the same kind of letter.
 */
package com.raldeno.farfetchshop.models;

import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.utils.StringUtils;

import java.io.Serializable;

public class SectionRecyclerModel<T> implements Serializable
{

    @Nullable
    private T content;
    private char sectionFirstLetter;
    @Nullable
    private String section;
    private boolean sectionFlag;

    private SectionRecyclerModel(){

    }

    /**
     * Leaves section null; contentStr is used only to derive the letter and is not stored.
     */
    public static <T>SectionRecyclerModel<T> createContent(T content, String contentStr)
    {
        SectionRecyclerModel<T> innerContent = new SectionRecyclerModel<>();
        innerContent.content = content;
        innerContent.sectionFlag = false;
        innerContent.sectionFirstLetter = StringUtils.getHeaderLetter(contentStr);
        return innerContent;
    }

    /**
     * Leaves content null.
     */
    public static <T>SectionRecyclerModel<T> createSection(String section)
    {
        SectionRecyclerModel<T> innerContent = new SectionRecyclerModel<>();
        innerContent.section = section;
        innerContent.sectionFlag = true;
        innerContent.sectionFirstLetter = StringUtils.getHeaderLetter(section);
        return innerContent;
    }

    @Nullable
    public T getContent() {
        return content;
    }

    @Nullable
    public String getSection() {
        return section;
    }

    public char getSectionFirstLetter() {
        return sectionFirstLetter;
    }

    public boolean isSection() {
        return sectionFlag;
    }

    /**
     * Sets every field as given, with no check that sectionFlag agrees with which of content and
     * section is set.
     */
    public SectionRecyclerModel(@Nullable T content, char sectionFirstLetter, @Nullable String section, boolean sectionFlag) {
        this.content = content;
        this.sectionFirstLetter = sectionFirstLetter;
        this.section = section;
        this.sectionFlag = sectionFlag;
    }
}
