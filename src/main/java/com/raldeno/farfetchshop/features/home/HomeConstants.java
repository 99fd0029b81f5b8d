/*
 * Holds only public static final constants for the home feature: string identifiers with
 * CUSTOM_TYPE_ and SEARCH_TYPE_ prefixes, one wishlist search key and two integer bounds.
 */
package com.raldeno.farfetchshop.features.home;

public class HomeConstants {

    /**
     * The constant names do not always mirror their values, for example CUSTOM_TYPE_ORDER_TRACKER
     * is "orderTrackerUnit" and CUSTOM_TYPE_STORY_TELLING is "featureStorytellingUnit".
     */
    public static final String CUSTOM_TYPE_HERO_UNIT = "heroUnit";
    public static final String CUSTOM_TYPE_PRODUCT_SET_UNIT = "productSetUnit";
    public static final String CUSTOM_TYPE_PRODUCT_UNIT = "productUnit";
    public static final String CUSTOM_TYPE_ORDER_TRACKER = "orderTrackerUnit";
    public static final String CUSTOM_TYPE_ACCESS_UNIT = "accessUnit";
    public static final String CUSTOM_TYPE_LOGIN_UNIT = "loginUnit";
    public static final String CUSTOM_TYPE_CHANGE_GENDER_UNIT = "changeGenderUnit";
    public static final String CUSTOM_TYPE_FEATURE_UNIT = "featureUnit";
    public static final String CUSTOM_TYPE_STORY_TELLING = "featureStorytellingUnit";

    public static final String SEARCH_TYPE_CATEGORY = "category";
    public static final String SEARCH_TYPE_SET = "set";
    public static final String SEARCH_TYPE_DESIGNER = "designer";
    public static final String SEARCH_TYPE_EXCLUSIVE_DESIGNERS = "multiExclusiveDesigners";
    public static final String SEARCH_TYPE_BRAND_RECOMMENDATION =
        "brandRecommendation";
    public static final String SEARCH_TYPE_CERTONA_RECOMMENDATION =
        "certonaRecommendation";
    public static final String SEARCH_TYPE_NEW_IN = "newIn";
    public static final String SEARCH_TYPE_FAVOURITE_DESIGNERS = "favouriteDesigners";
    public static final String SEARCH_TYPE_CATEGORIES_FOR_YOU = "categoriesForYou";
    /**
     * Named without the TYPE part of the other search keys, yet grouped with them, with the value
     * "inYourWishlist".
     */
    public static final String SEARCH_IN_YOUR_WISHLIST = "inYourWishlist";

    /**
     * MIN_UNIT_PRODUCTS (3) is below MAX_UNIT_PRODUCTS (16), so a range check built from both
     * accepts counts from 3 through 16.
     */
    public static final int MIN_UNIT_PRODUCTS = 3;
    public static final int MAX_UNIT_PRODUCTS = 16;
}
