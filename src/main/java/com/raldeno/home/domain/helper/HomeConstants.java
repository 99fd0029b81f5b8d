/*
 * Named constants for the home module: three product counts and two groups of string keys, one
 * prefixed CUSTOM_TYPE_ and one prefixed SEARCH_.
 */
package com.raldeno.home.domain.helper;

public class HomeConstants {

    /**
     * As static final compile-time constants, these values are inlined into every class that reads
     * them, so changing one requires recompiling those classes.
     */
    public static final int MAX_UNIT_PRODUCTS = 16;
    public static final int MIN_UNIT_PRODUCTS = 3;
    public static final int FEATURE_UNIT_PRODUCTS = 1;

    /**
     * Each key is a case-sensitive literal, and every value in this group is distinct, so no two
     * constants can be confused.
     */
    public static final String CUSTOM_TYPE_HERO_UNIT = "heroUnitAndroid";
    public static final String CUSTOM_TYPE_PRODUCT_UNIT = "productUnit";
    public static final String CUSTOM_TYPE_STORE_TELLING = "featureStorytellingUnit";
    public static final String CUSTOM_TYPE_PRODUCT_SET_UNIT = "productSetUnit";
    public static final String CUSTOM_TYPE_ORDER_TRACKER = "orderTrackerUnit";
    public static final String CUSTOM_TYPE_CHANGE_GENDER_UNIT = "changeGenderUnit";
    public static final String CUSTOM_TYPE_LOGIN_UNIT = "loginUnit";
    public static final String CUSTOM_TYPE_FEATURE_UNIT = "featureUnit";
    public static final String CUSTOM_TYPE_ACCESS_UNIT = "accessUnit";


    public static final String CUSTOM_TYPE_POS_WIDGET = "posWidget";

    /**
     * The SEARCH_ keys form a separate set, and none of them repeats a CUSTOM_TYPE_ value.
     */
    public static final String SEARCH_TYPE_CATEGORIES_FOR_YOU = "categoriesForYou";
    public static final String SEARCH_TYPE_FAVOURITE_DESIGNERS = "favouriteDesigners";
    public static final String SEARCH_TYPE_BRAND_RECOMMENDATION = "brandRecommendation";
    public static final String SEARCH_IN_YOUR_WISHLIST = "inYourWishlist";
    public static final String SEARCH_TYPE_NEW_IN = "newIn";
    public static final String SEARCH_TYPE_EXCLUSIVE_DESIGNERS = "multiExclusiveDesigners";
    public static final String SEARCH_TYPE_CERTONA_RECOMMENDATION = "certonaRecommendation";



}
