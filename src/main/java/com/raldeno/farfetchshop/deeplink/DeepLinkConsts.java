/*
 * Holds the string keys shared by deep-link handling: a log tag, channel names, URL query
 * parameter names and campaign values, plus an enum of push actions. It contains only constants
 * and no behaviour.
 */
package com.raldeno.farfetchshop.deeplink;

public class DeepLinkConsts {

    /**
     * Tag used for deep-link log output.
     */
    public static final String LOG_TAG = "DEEP_LINK";

    //DEEP LINK
    public static final String DEEP_LINK = "deep_link";
    public static final String CALLER_SOURCE_TAG = "";

    //CHANNEL PARAMETERS
    public static final String CAMPAIGN = "campaign";
    public static final String POS = "pos_banner";
    public static final String VIP_PRIVATE_SALE = "vip_private_sale";
    public static final String PRIVATE_SALE = "private_sale";
    public static final String SALE = "sale";
    public static final String BAG = "shopping_bag";
    public static final String PDP = "product_detail";
    public static final String PLP_ACTIVATION = "plp_activation";

    /**
     * Push actions: adding to the wishlist or viewing the bag.
     */
    public enum PUSH_ACTION {ADD_TO_WISHLIST, VIEW_BAG}

    //URL PARAMETERS
    public static final String TYPE_GENDER = "gender";

    public static final String TYPE_DEPARTMENT = "department";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_DESIGNER = "designer";
    public static final String TYPE_BOUTIQUE = "boutique";

    /**
     * The search parameter uses the short key "q".
     */
    public static final String TYPE_SEARCH = "q";

    public static final String TYPE_SIZE = "size";
    public static final String TYPE_ATTRIBUTES = "attributes";
    public static final String TYPE_LABEL = "label";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_SET = "set";
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_EXCLUSIVES = "exclusive";

    //CAMPAIGN PARAMETERS
    public static final String CAMPAIGN_PRIVATE_SALES = "private-sale";
    public static final String CAMPAIGN_VIP_PRIVATE_SALES = "vip-private-sale";
    public static final String CAMPAIGN_SALES = "sale";


}
