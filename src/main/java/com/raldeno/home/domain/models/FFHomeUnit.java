/*
 * Base model for every home-screen unit: identity, custom type, search context, navigation target
 * and title text. Subclasses add their own content and build their equals and hashCode on these.
 * Equality requires the same runtime class. equalsSummaryContent defaults to this.equals, which
 * dispatches to the runtime class's full equality.
 */
package com.raldeno.home.domain.models;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.models.FFModel;

import java.util.Objects;

/**
 * Informative: Model used to store properties of a home unit
 * */
public class FFHomeUnit extends FFModel {

    public static int INVALID_SEARCH_ID = -1;

    private String customType;
    private int searchId;
    private String subtitle;
    private String navigationTarget;
    private int relativeId;
    private String title;
    private String titleSubtitleColor;
    /**
     * Holds the display-option string the mapper copies in, for example multiExclusiveDesigners
     * for a promoted storytelling unit.
     */
    private String searchType;
    /**
     * Not compared in equals or hashed, so units that differ only in their query compare equal.
     */
    private SearchQuery searchQuery;

    protected int mId;

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Comparing getClass means units of different subclasses are never equal, even when all
        // shared fields match.
        if(o == null || getClass() != o.getClass()) return false;
        FFHomeUnit that = (FFHomeUnit) o;
        return mId == that.mId &&
                searchId == that.searchId &&
                relativeId == that.relativeId &&
                Objects.equals(customType, that.customType) &&
                Objects.equals(title, that.title) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(titleSubtitleColor, that.titleSubtitleColor) &&
                Objects.equals(searchType, that.searchType) &&
                Objects.equals(navigationTarget, that.navigationTarget);
    }

    public boolean equalsSummaryContent(Object o) {
        return this.equals(o);
    }

    public String getCustomType() {
        return customType;
    }

    public int getId() {
        return mId;
    }

    public String getNavigationTarget() {
        return navigationTarget;
    }

    public int getRelativeId() {
        return relativeId;
    }

    public int getSearchId() {
        return this.searchId;
    }

    public SearchQuery getSearchQuery() {
        return searchQuery;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSubtitleColor() {
        return titleSubtitleColor;
    }

    @Override
    public int hashCode() {
        // Leaves out relativeId, which equals does compare; this stays consistent, since equal
        // units share every hashed field.
        return Objects.hash(mId, customType, title, subtitle, titleSubtitleColor, searchType, navigationTarget, searchId);
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setNavigationTarget(String navigationTarget) {
        // Stores the target trimmed; a null argument keeps the previous value instead of clearing
        // it.
        if (navigationTarget != null) this.navigationTarget = navigationTarget.trim();
    }

    public void setRelativeId(int relativeId) {
        this.relativeId = relativeId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtitleColor(String titleSubtitleColor) {
        this.titleSubtitleColor = titleSubtitleColor;
    }

    @Override
    public String toString() {
        return super.toString() + " - " + customType + " - " +  searchId + " - " + title + "\n";
    }

}
