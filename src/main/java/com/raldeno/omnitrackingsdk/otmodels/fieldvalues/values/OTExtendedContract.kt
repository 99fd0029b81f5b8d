/*
 * Groups the fixed string values of tracking fields as nested enums, where each constant carries
 * its string through the value property it overrides from OTFieldInterface. Callers pick a
 * constant and read its value. Nothing here holds state or depends on call order. The enums sit
 * inside OTExtendedContract, a subclass of OTFieldContract, so they are reached as
 * OTExtendedContract.SearchType and so on. Several strings repeat across enums, so the enum type,
 * not the string alone, tells which field a value belongs to.
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values

class OTExtendedContract : OTFieldContract() {

    enum class ContentType(override val value: String) : OTFieldInterface {
        Curated("curated"),
        Dynamic("dynamic"),
        Service("service"),
        UserSearchHistory("userSearchHistory")
    }

    /**
     * Mixes casing inside one enum: Cta is the upper-case "CTA" while the rest are lower case, and
     * ImageCard's value contains a space. Compare values exactly, not by case-folding or by
     * constant name.
     */
    enum class InteractionType(override val value: String) : OTFieldInterface {
        Click("click"),
        Slider("slider"),
        Dropdown("dropdown"),
        Module("module"),
        Title("title"),
        Cta("CTA"),

        Product("product"),
        Card("card"),
        ImageCard("image card"),

        /**
         * AddFilter and RemoveFilter give "add" and "remove", the same strings as
         * WishListInteraction.Add and Remove, so a stored value alone cannot tell a filter change
         * from a wish-list change.
         */
        AddFilter("add"),
        RemoveFilter("remove")
    }

    enum class WishListInteraction(override val value: String) : OTFieldInterface {
        Add("add"),
        Remove("remove")
    }

    enum class ModuleState(override val value: String) : OTFieldInterface {
        Load("load"),
        Error("error"),
        Unload("unload"),
        Idle("idle"),
        Seen("seen"),
        LoadedAndReloadable("loadedAndReloadable"),
        Placeholder("placeholder")
    }

    enum class ModuleType(override val value: String) : OTFieldInterface {
        RecentSearches("recentSearches"),
        PopularSearches("popularSearches"),
        TrendingBrands("trendingBrands")
    }

    enum class RecommendationsType(override val value: String) : OTFieldInterface {
        Inspire("inspire"),
        /**
         * Local's value is "local engine", longer than its constant name, so lower-casing the name
         * does not give the value.
         */
        Local("local engine"),
        Certona("certona")
    }

    /**
     * Values here are title case with spaces. DidYouMean gives the same "Did You Mean" as
     * SearchAssistant.DidYouMean, and VisualSearch the same "Visual Search" as
     * SearchMode.VisualSearch.
     */
    enum class SearchType(override val value: String) : OTFieldInterface {
        StopWords("Stop Words"),
        FreeText("Free Text"),
        Percolators("Percolators"),
        VisualSearch("Visual Search"),
        StopWordsProduct("Stop Words Product"),
        DidYouMean("Did You Mean")
    }

    enum class SearchMode(override val value: String) : OTFieldInterface {
        Suggestions("Suggestions"),
        SearchAssistant("Search Assistant"),
        VisualSearch("Visual Search"),
        Written("Written")
    }

    enum class SearchAssistant(override val value: String) : OTFieldInterface {
        DidYouMean("Did You Mean"),
        Spellchecker("Spellchecker")
    }

    /**
     * Uses capitalised forms of words that other enums here spell in lower case, e.g. Close is
     * "Close" here but "close" in PromotionDetailsInteraction and PreOrderActionArea.
     */
    enum class CreditsAndRewardsBottomSheetInteractionType(override val value: String) : OTFieldInterface {
        Cta("CTA"),
        Close("Close"),
        Link("Link"),
        Confirmation("Confirmation"),
        Review("Review")
    }

    enum class PromotionDetailsInteraction(override val value: String) : OTFieldInterface {
        Close("close"),
        TermsAndConditions("terms and conditions"),
        CopyPromoCode("copy promo code")
    }

    enum class PreOrderActionArea(override val value: String) : OTFieldInterface {
        Close("close"),
        GotIt("gotit")
    }

    enum class PLPInteractionType(override val value: String) : OTFieldInterface {
        FilterApplied("filterApplied"),
        FilterRemoved("filterRemoved"),
        ExitPage("exitPage")
    }

    enum class PLPActionArea(override val value: String) : OTFieldInterface {
        QuickFilter("quickFilter"),
        RefineFilter("refineFilter"),
        ProductClick("productClick"),
        BannerClick("bannerClick")
    }

    enum class FilterType(override val value: String) : OTFieldInterface {
        Category("category"),
        Designer("designer")
    }

    /**
     * No value equals its constant's name, e.g. CCTokenExpired gives "creditCardTokenExpired", so
     * looking a constant up by name() and by value give different results.
     */
    enum class QCUnavailableReason(override val value: String) : OTFieldInterface {
        ForceCVV("forceCVV"),
        InvalidShipping("invalidShippingAddress"),
        InvalidBilling("invalidBillingAddress"),
        CCTokenExpired("creditCardTokenExpired"),
        NoCCToken("noCreditCardToken"),
        BillingShippingMismatch("billingAndShippingCountryMismatch"),
        MaxAmountThreshold("orderAmountMaxThreshold"),
        MinAmountThreshold("orderAmountMinThreshold"),
        AppNotInstalled("providerAppNotInstalled"),
        NoPaymentToken("noPaymentToken")
    }

    enum class SortOption(override val value: String) : OTFieldInterface {
        OurPicks("Our Picks"),
        NewestFirst("Newest First"),
        PriceHL("Price: high to low"),
        PriceLH("Price: low to high"),
        DiscountHL("Discount: high to low"),
        UploadedDate("Uploaded date"),
        Ranking("Ranking"),
        LuxRanking("Lux Ranking"),
        LabRanking("Lab Ranking"),
        CultRanking("Cult Ranking"),
        StockHL("Stock: high to low"),
        StockLH("Stock: low to high"),
        BrandLH("Brand: low to high"),
        BrandHL("Brand: high to low"),
        RequestedProductOrder("Requested Product Order")
    }

    enum class SuggestionType(override val value: String) : OTFieldInterface {
        RecentSearches("Recent Searches"),
        DesignerSuggestion("Designer Suggestion"),
        CategorySuggestion("Category Suggestion"),
        ContextualSuggestion("Contextual Suggestion"),
        PopularSearches("Popular Searches"),
        TrendingBrands("Trending Brands"),
        InputSuggestion("Input Suggestion")
    }

    enum class ShippingTypeFee(override val value: String) : OTFieldInterface {
        OneShippingFee("oneShippingFee"),
        FreeShipping("freeShipping"),
        FlatRate("flatRate")
    }

    enum class SizePickerInteractionType(override val value: String) : OTFieldInterface {
        Open("open"),
        Close("close")
    }

    enum class ClientGender(override val value: String) : OTFieldInterface {
        Male("Male"),
        Female("Female"),
        NotDefined("NotDefined")
    }

    enum class PushStatus(override val value: String) : OTFieldInterface {
        Enabled("Enabled"),
        Disabled("Disabled"),
        NotDefined("NotDefined")
    }

    enum class Department(override val value: String) : OTFieldInterface {
        Women("Women"),
        Men("Men"),
        Kids("Kids"),
        Beauty("Beauty"),
        Undefined("Undefined")
    }

    enum class ViewGender(override val value: String) : OTFieldInterface {
        Women("Women"),
        Men("Men"),
        Kids("Kids"),
        Undefined("Undefined")
    }

    /**
     * Two constants carry values unlike their names: AlipayWao gives "alipaywap" and
     * PaymentExternalError gives "Cancellation". Mapping a received string back to a constant must
     * therefore search by value.
     */
    enum class CheckoutStep(override val value: String) : OTFieldInterface {
        Login("Login"),
        Payment("Payment"),
        ShippingAddress("Shipping Address"),
        CheckoutSummary("Checkout Summary"),
        DeliveryMethod("Delivery Method"),
        Confirmation("Confirmation"),
        Review("Review"),
        AlipayWao("alipaywap"),
        PaymentExternalError("Cancellation")
    }

    /**
     * Has three of the five price types in OTFieldValues.PriceType and no private-sale value.
     */
    enum class PriceType(override val value: String) : OTFieldInterface {
        MixMode("Mix Mode"),
        FullPrice("Full Price"),
        Sale("Sale")
    }

    /**
     * FallbackException is the only value here with a space, "Fallback Exception"; the others are
     * single camel-case words.
     */
    enum class UserCheckoutType(override val value: String) : OTFieldInterface {
        QuickCheckout("QuickCheckout"),
        MultiStep("MultiStep"),
        GuestCheckout("GuestCheckout"),
        MultiStepNoPayment("MultiStepNoPayment"),
        Undefined("Undefined"),
        NewUserCheckout("NewUserCheckout"),
        FallbackException("Fallback Exception")
    }

    /**
     * Recommendation's value is "recsPLP", not a form of its name, while Brand, Category and
     * Product use their names in lower case.
     */
    enum class TargetType(override val value: String) : OTFieldInterface {
        Brand("brand"),
        Category("category"),
        Recommendation("recsPLP"),
        Product("product")
    }
}
