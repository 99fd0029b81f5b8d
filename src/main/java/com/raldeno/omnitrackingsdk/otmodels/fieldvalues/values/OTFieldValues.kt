/*
 * Holds the older set of tracking field values, marked deprecated in favour of OTFieldContract.
 * Each enum implements RawValue, so rawValue() returns the constant's string. Every constant also
 * carries a Gson @SerializedName with the same text, so Gson writes and reads the enum as that
 * string rather than its Kotlin name. ViewSubType hard-codes the string in each constant's
 * rawValue override, while the other enums store it in a value property. ViewEventName instead
 * ties each page-view event class to a fixed event name.
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values

import com.google.gson.annotations.SerializedName

@Deprecated("Used OTFieldContract instead.")
class OTFieldValues {
    /**
     * Each constant overrides rawValue() in its own body instead of passing a constructor string,
     * so the annotation and the override are two copies of one string that must be changed
     * together; if they differ, Gson output and rawValue() disagree.
     */
    enum class ViewSubType : RawValue {
        @SerializedName("Category")
        CATEGORY {
            override fun rawValue(): String = "Category"
        },
        @SerializedName("Designer")
        DESIGNER {
            override fun rawValue(): String = "Designer"
        },
        @SerializedName("Sets")
        SETS {
            override fun rawValue(): String = "Sets"
        },
        @SerializedName("New In")
        NEW_IN {
            override fun rawValue(): String = "New In"
        },
        @SerializedName("Sale")
        SALE {
            override fun rawValue(): String = "Sale"
        },
        @SerializedName("Private Sale")
        PRIVATE_SALE {
            override fun rawValue(): String = "Private Sale"
        },
        @SerializedName("Vip Private Sale")
        VIP_PRIVATE_SALE {
            override fun rawValue(): String = "Vip Private Sale"
        },
        @SerializedName("Recommendations")
        RECOMMENDATIONS {
            override fun rawValue(): String = "Recommendations"
        },
        @SerializedName("Favourite Designers")
        FAVOURITE_DESIGNERS {
            override fun rawValue(): String = "Favourite Designers"
        },
        @SerializedName("Main")
        MAIN {
            override fun rawValue(): String = "Main"
        },
        @SerializedName("Address Book")
        ADDRESS_BOOK {
            override fun rawValue(): String = "Address Book"
        },
        @SerializedName("Boutique")
        BOUTIQUE {
            override fun rawValue(): String = "Boutique"
        },
        @SerializedName("Designer Category")
        DESIGNER_CATEGORY {
            override fun rawValue(): String = "Designer Category"
        },
        @SerializedName("Do Not Sell My Info")
        DO_NOT_SELL_MY_INFO {
            override fun rawValue(): String = "Do Not Sell My Info"
        },
        @SerializedName("Edit Address")
        EDIT_ADDRESS {
            override fun rawValue(): String = "Edit Address"
        },
        @SerializedName("Edit Card")
        EDIT_CARD {
            override fun rawValue(): String = "Edit Card"
        },
        @SerializedName("Gender")
        GENDER {
            override fun rawValue(): String = "Gender"
        },
        /**
         * NOT_DEFINED gives "Not Defined" with a space, unlike the "NotDefined" of
         * OTExtendedContract.ClientGender and PushStatus.
         */
        @SerializedName("Not Defined")
        NOT_DEFINED {
            override fun rawValue(): String = "Not Defined"
        },
        @SerializedName("Search Results")
        SEARCH_RESULTS {
            override fun rawValue(): String = "Search Results"
        }
    }

    /**
     * Type of the viewed page.
     */
    enum class ViewType(val value: String) : RawValue {
        @SerializedName("Account")
        ACCOUNT("Account"),
        @SerializedName("Shipping Options")
        CHECKOUT_DELIVERY_METHOD("Shipping Options"),
        @SerializedName("Payment")
        CHECKOUT_PAYMENT("Payment"),
        @SerializedName("Shipping")
        CHECKOUT_SHIPPING("Shipping"),
        @SerializedName("Home")
        HOME("Home"),
        @SerializedName("Listing")
        LISTING("Listing"),
        @SerializedName("Account Login")
        LOGIN("Account Login"),
        @SerializedName("Welcome")
        ON_BOARDING("Welcome"),
        @SerializedName("Orders List")
        ORDERS_LIST("Orders List"),
        @SerializedName("Orders Details")
        ORDER_DETAILS("Orders Details"),
        @SerializedName("Others Account")
        OTHERS_ACCOUNT("Others Account"),
        @SerializedName("Partners")
        PARTNERS("Partners"),
        @SerializedName("Product")
        PRODUCT("Product"),
        @SerializedName("Search")
        SEARCH("Search"),
        @SerializedName("Shopping Bag")
        SHOPPING_BAG("Shopping Bag"),
        @SerializedName("Splash Screen")
        SPLASH_SCREEN("Splash Screen");

        override fun rawValue(): String = value
    }

    /**
     * Gender of the department the page shows.
     */
    enum class ViewGender(val value: String) : RawValue {
        /**
         * Only three constants, with no Undefined as OTExtendedContract.ViewGender has.
         */
        @SerializedName("Women")
        WOMEN("Women"),
        @SerializedName("Men")
        MEN("Men"),
        @SerializedName("Kids")
        KIDS("Kids");

        override fun rawValue(): String = value
    }

    /**
     * Price type of the listed items.
     */
    enum class PriceType(val value: String) : RawValue {
        /**
         * SALE, PRIVATE_SALE and VIP_PRIVATE_SALE reuse the strings of the ViewSubType constants
         * of the same names, so the same text can appear both as a sub-type and as a price type.
         */
        @SerializedName("Full Price")
        FULL_PRICE("Full Price"),
        @SerializedName("Sale")
        SALE("Sale"),
        @SerializedName("Mix Mode")
        MIX_MODE("Mix Mode"),
        @SerializedName("Private Sale")
        PRIVATE_SALE("Private Sale"),
        @SerializedName("Vip Private Sale")
        VIP_PRIVATE_SALE("Vip Private Sale");

        override fun rawValue(): String = value
    }

    /**
     * Sort order of a listing.
     */
    enum class SortOptions(val value: String) : RawValue {
        /**
         * Covers four of the strings in OTExtendedContract.SortOption under different names, e.g.
         * NEW_ITEMS here and NewestFirst there both give "Newest First".
         */
        @SerializedName("Ranking")
        RANKING("Ranking"),
        @SerializedName("Newest First")
        NEW_ITEMS("Newest First"),
        @SerializedName("Price: high to low")
        PRICE_DESC("Price: high to low"),
        @SerializedName("Price: low to high")
        PRICE_ASC("Price: low to high");

        override fun rawValue(): String = value
    }

    /**
     * How the page was left.
     */
    enum class InteractionType(val value: String) : RawValue {
        @SerializedName("click")
        CLICK("click"),
        @SerializedName("CTA")
        CTA("CTA");

        override fun rawValue(): String = value
    }

    /**
     * Page view event of each page type; the name is the event sent.
     */
    sealed class ViewEventName(val name: String) {
        /**
         * The subclasses hold no state of their own and override nothing, so every instance of one
         * subclass has the same name. Because these are plain classes, two such instances are
         * still different objects under ==.
         */
        class GenericPageView : ViewEventName("GenericPageVisited")
        class ListingPageView : ViewEventName("ListingPageVisited")
        class ProductPageView : ViewEventName("ProductPageVisited")
        class CheckoutPageView : ViewEventName("CheckoutPageVisited")
    }
}
