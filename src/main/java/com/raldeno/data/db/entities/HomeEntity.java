/*
 * Room entity for the homeUnit table, holding one unit per row, keyed by unit_id, with text, ids,
 * ordering values, a map of image lists and a list of product ids. Both constructors start the map
 * and the list empty, so they are non-null until a setter replaces them. Getters and setters pass
 * these collections by reference, without copying. Equality compares every field except the two
 * timestamps, and the hash uses only the unit id.
 */
package com.raldeno.data.db.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.raldeno.data.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * unit_id is both the primary key and a unique index, so a second row with the same unit id
 * conflicts with the first.
 */
@Entity(tableName = "homeUnit",
        indices = { @Index(value = "unit_id", unique = true)})

public class HomeEntity {
    @ColumnInfo(name = "unit_id")
    @PrimaryKey
    private int mUnitId;

    @ColumnInfo(name = "benefit_id")
    @NonNull
    private String mBenefitId;

    @ColumnInfo(name = "gender_id")
    private int mGenderId;

    @ColumnInfo(name = "country_name")
    private String mCountryName;

    @ColumnInfo(name = "language_id")
    @NonNull
    private String mLanguageId;

    @ColumnInfo(name = "custom_type")
    private String mCustomType;

    @ColumnInfo(name = "title_value")
    private String mTitle;

    @ColumnInfo(name = "overlay_title_value")
    private String mOverlayTitle;

    @ColumnInfo(name = "overlay_subtitle_value")
    private String mOverlaySubtitle;

    @ColumnInfo(name = "subtitle_value")
    private String mSubtitle;

    @ColumnInfo(name = "cta_main_text_value")
    private String mCtaMainText;

    @ColumnInfo(name = "cta_slider_text_value")
    private String mCtaSliderText;

    @ColumnInfo(name = "products_context_id_value")
    private int mProductsContextId;

    @ColumnInfo(name = "products_context_id_display_options_value")
    private String mProductsContextIdDisplayOptions;

    @ColumnInfo(name = "navigation_target")
    private String mNavigationTarget;

    @ColumnInfo(name = "position")
    private int mPosition;

    // The map is stored in one column. The LinkedHashMap from the constructors keeps keys in
    // insertion order, but map equality ignores order.
    @ColumnInfo(name = "unit_images")
    private Map<String, List<Image>> mImages;

    @ColumnInfo(name = "content_zone")
    private int mContentZone;

    @ColumnInfo(name = "title_subtitle_color")
    private String mTextColor;

    @ColumnInfo(name = "relativeId")
    private int mRelativeId;

    // updated_at and created_at are left out of equals, so an entity that differs from the stored
    // one only in these values still compares equal.
    @ColumnInfo(name = "updated_at")
    private long mUpdatedAt;

    @ColumnInfo(name = "created_at")
    private long mCreatedAt;

    // Order counts for equality here: [1, 2] and [2, 1] compare unequal.
    @ColumnInfo(name = "story_cards_context_products_ids")
    private List<Integer> mStoryCardsContextProductsIds;

    // Room ignores this constructor and uses the five-argument one plus setters. Here every scalar
    // keeps its default, including null benefit and language ids.
    @Ignore
    public HomeEntity() {
        mImages = new LinkedHashMap<>();
        mStoryCardsContextProductsIds = new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {

        if (this == other)
            return true;

        if (other == null || HomeEntity.class != other.getClass())
            return false;

        HomeEntity that = (HomeEntity) other;

        // mContentZone is an int, so Objects.equals boxes both sides and compares their values.
        return mUnitId == that.mUnitId &&
                mGenderId == that.mGenderId &&
                mProductsContextId == that.mProductsContextId &&
                mPosition == that.mPosition &&
                mRelativeId == that.mRelativeId &&
                Objects.equals(mCountryName, that.mCountryName) &&
                Objects.equals(mBenefitId, that.mBenefitId) &&
                Objects.equals(mLanguageId, that.mLanguageId) &&
                Objects.equals(mCustomType, that.mCustomType) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mOverlayTitle, that.mOverlayTitle) &&
                Objects.equals(mOverlaySubtitle, that.mOverlaySubtitle) &&
                Objects.equals(mSubtitle, that.mSubtitle) &&
                Objects.equals(mCtaMainText, that.mCtaMainText) &&
                Objects.equals(mCtaSliderText, that.mCtaSliderText) &&
                Objects.equals(mNavigationTarget, that.mNavigationTarget) &&
                Objects.equals(mProductsContextIdDisplayOptions, that.mProductsContextIdDisplayOptions) &&
                Objects.equals(mImages, that.mImages) &&
                Objects.equals(mContentZone, that.mContentZone) &&
                Objects.equals(mTextColor, that.mTextColor) &&
                Objects.equals(mStoryCardsContextProductsIds, that.mStoryCardsContextProductsIds);
    }

    @Override
    public int hashCode() {

        // This stays consistent with equals because equal entities share mUnitId. Units with the
        // same id but different content land in the same hash bucket, and equals then tells them
        // apart.
        return mUnitId;
    }

    // Sets the five identifying columns. All others stay 0 or null until set, and both collections
    // start empty.
    public HomeEntity(int unitId, @NonNull String benefitId, int genderId, String countryName,
                      @NonNull String languageId) {

        mUnitId = unitId;
        mBenefitId = benefitId;
        mGenderId = genderId;
        mCountryName = countryName;
        mLanguageId = languageId;
        mImages = new LinkedHashMap<>();
        mStoryCardsContextProductsIds = new ArrayList<>();
    }

    @NonNull
    public String getBenefitId() {

        return mBenefitId;
    }

    public int getContentZone() {

        return mContentZone;
    }

    public String getCountryName() {

        return mCountryName;
    }

    public long getCreatedAt() {

        return mCreatedAt;
    }

    public String getCtaMainText() {

        return mCtaMainText;
    }

    public String getCtaSliderText() {

        return mCtaSliderText;
    }

    public String getCustomType() {

        return mCustomType;
    }

    public int getGenderId() {

        return mGenderId;
    }

    // Returns the live map, so changes made through it alter this entity and its equality.
    public Map<String, List<Image>> getImages() {

        return mImages;
    }

    @NonNull
    public String getLanguageId() {

        return mLanguageId;
    }

    public String getNavigationTarget() {

        return mNavigationTarget;
    }

    public String getOverlaySubtitle() {

        return mOverlaySubtitle;
    }

    public String getOverlayTitle() {

        return mOverlayTitle;
    }

    public int getPosition() {

        return mPosition;
    }

    public int getProductsContextId() {

        return mProductsContextId;
    }

    public String getProductsContextIdDisplayOptions() {

        return mProductsContextIdDisplayOptions;
    }

    public int getRelativeId() {

        return mRelativeId;
    }

    public List<Integer> getStoryCardsContextProductsIds() {

        return mStoryCardsContextProductsIds;
    }

    public String getSubtitle() {

        return mSubtitle;
    }

    public String getTitle() {

        return mTitle;
    }

    public String getTitleSubtitleColor() {

        return mTextColor;
    }

    public int getUnitId() {

        return mUnitId;
    }

    public long getUpdatedAt() {

        return mUpdatedAt;
    }

    public void setBenefitId(@NonNull String benefitId) {

        mBenefitId = benefitId;
    }

    public void setContentZone(int contentZone) {

        mContentZone = contentZone;
    }

    public void setCountryName(String countryName) {

        mCountryName = countryName;
    }

    public void setCreatedAt(long createdAt) {

        mCreatedAt = createdAt;
    }

    public void setCtaMainText(String ctaMainText) {

        mCtaMainText = ctaMainText;
    }

    public void setCtaSliderText(String ctaSliderText) {

        mCtaSliderText = ctaSliderText;
    }

    public void setCustomType(String customType) {

        mCustomType = customType;
    }

    public void setGenderId(int genderId) {

        mGenderId = genderId;
    }

    // Stores the caller's map by reference and accepts null, after which getImages returns null.
    public void setImages(Map<String, List<Image>> images) {

        mImages = images;
    }

    public void setLanguageId(@NonNull String languageId) {

        mLanguageId = languageId;
    }

    public void setNavigationTarget(String navigationTarget) {

        mNavigationTarget = navigationTarget;
    }

    public void setOverlaySubtitle(String overlaySubtitle) {

        mOverlaySubtitle = overlaySubtitle;
    }

    public void setOverlayTitle(String overlayTitle) {

        mOverlayTitle = overlayTitle;
    }

    public void setPosition(int position) {

        mPosition = position;
    }

    public void setProductsContextId(int productsContextId) {

        mProductsContextId = productsContextId;
    }

    public void setProductsContextIdDisplayOptions(String productsContextIdDisplayOptions) {

        mProductsContextIdDisplayOptions = productsContextIdDisplayOptions;
    }

    public void setRelativeId(int relativeId) {

        mRelativeId = relativeId;
    }

    // Stores the caller's list by reference, so later changes the caller makes to it show up in
    // this entity.
    public void setStoryCardsContextProductsIds(List<Integer> storyCardsContextProductsIds) {

        mStoryCardsContextProductsIds = storyCardsContextProductsIds;
    }

    public void setSubtitle(String subtitle) {

        mSubtitle = subtitle;
    }

    public void setTitle(String title) {

        mTitle = title;
    }

    public void setTitleSubtitleColor(String textColor) {

        mTextColor = textColor;
    }

    // Changing the unit id changes hashCode, so an entity must not be changed while it is held in
    // a HashSet or used as a HashMap key.
    public void setUnitId(int unitId) {

        mUnitId = unitId;
    }

    public void setUpdatedAt(long updatedAt) {

        mUpdatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Prints every field, timestamps included. Some string fields are quoted and others are
        // not, and a null value prints as null.
        return "HomeEntity{" +
                "mUnitId=" + mUnitId +
                ", mBenefitId='" + mBenefitId + '\'' +
                ", mGenderId=" + mGenderId +
                ", mCountryName=" + mCountryName +
                ", mLanguageId='" + mLanguageId + '\'' +
                ", mCustomType='" + mCustomType + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mOverlayTitle='" + mOverlayTitle + '\'' +
                ", mOverlaySubtitle='" + mOverlaySubtitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mCtaMainText='" + mCtaMainText + '\'' +
                ", mCtaSliderText='" + mCtaSliderText + '\'' +
                ", mProductsContextId=" + mProductsContextId +
                ", mProductsContextIdDisplayOptions='" + mProductsContextIdDisplayOptions + '\'' +
                ", mNavigationTarget=" + mNavigationTarget +
                ", mPosition=" + mPosition +
                ", mImages=" + mImages +
                ", mContentZone=" + mContentZone +
                ", mTextColor=" + mTextColor +
                ", mRelativeId=" + mRelativeId +
                ", mUpdatedAt=" + mUpdatedAt +
                ", mCreatedAt=" + mCreatedAt +
                ", mStoryCardsContextProductsIds=" + mStoryCardsContextProductsIds +
                '}';
    }
}
