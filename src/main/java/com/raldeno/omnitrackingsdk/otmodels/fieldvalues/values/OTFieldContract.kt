/*
 * Defines the fixed vocabulary of labels that tracking fields carry, each exposed as a display
 * string through one shared interface. Page groups and event kinds are flat enums. Page types are
 * small subclasses that each pin a fixed type string and accept only the matching sub-type enum as
 * their optional detail. A caller picks a ViewType subclass and may pass one constant from the
 * paired ViewSubType enum; Gson then writes the pair under the keys viewType and viewSubType.
 * Nothing is shared between instances, and every label is fixed in code except the reassignable
 * sub-type on a ViewType instance.
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own and serves only as the enclosing scope, so every type here is reached
 * through it, for example OTFieldContract.ViewType.Product.
 */
open class OTFieldContract {

    /**
     * Common contract for every enum in this file, so code that builds a tracking payload can read
     * the outgoing text from any of them without knowing which enum supplied it;
     * ViewType.viewSubType is typed to this interface for the same reason.
     */
    interface OTFieldInterface {
        /**
         * Use only a string
         */
        val value: String
    }

    /**
     * Each page-group label starts with a two-digit numeric prefix, so sorting the strings also
     * sorts them by that number: "08. Onboarding" comes before "30. Navigation", and "99. Others"
     * comes last. A three-digit or unpadded prefix would break this, since "100. X" sorts before
     * "30. Navigation".
     */
    enum class ViewGroup(override val value: String) : OTFieldInterface {
        Inspiration("01. Inspiration"), Listing("02. Listing"), Product("03. Product"), ShoppingList("04. Shopping List"), Checkout("05. Checkout"),
        PostPurchase("06. Post-Purchase"), Account("07. Account"), OnBoarding("08. Onboarding"),
        /**
         * The numbering is sparse: after 08 it jumps to 30, 80 and 99. A value such as 09 or 31
         * can therefore slot in between existing entries without changing their strings or the
         * sort order.
         */
        Navigation("30. Navigation"), System("80. System"), Others("99. Others")
    }

    /**
     * Every string in this enum is identical to its constant name, so name and value give the same
     * text, unlike many sub-type constants below.
     */
    enum class EventType(override val value: String) : OTFieldInterface {
        GenericPageVisited("GenericPageVisited"), ProductPageVisited("ProductPageVisited"),
        ListingPageVisited("ListingPageVisited"), CheckoutPageVisited("CheckoutPageVisited"),
        BottomSheetPageVisited("BottomSheetPageVisited"),
        PageAction("PageAction"), SystemAction("SystemAction")
    }

    /**
     * Plain class used only as a namespace, with one enum per family of page details; nothing in
     * this file instantiates it, and its enums are referenced as ViewSubType.SomeSubType.
     */
    class ViewSubType {
        /**
         * In these enums the emitted value is human-readable text that often differs from the
         * constant name, for example TermsAndConditions becomes "Terms & Conditions". Match
         * tracking data against the value, not the name.
         */
        enum class AboutRaldenoSubType(override val value: String) : OTFieldInterface {
            Partners("Partners"), TermsAndConditions("Terms & Conditions"), Careers("Careers")
        }

        enum class AccessSubType(override val value: String) : OTFieldInterface {
            CompareRewards("Compare Rewards"), Dashboard("Dashboard"), RewardsAnniversaryGift("Rewards Anniversary Gift"),
            RewardsAppUpgrade("Rewards App Upgrade"), RewardsEarlySale("Rewards Early Sale"),
            RewardsExclusiveDiscounts("Rewards Exclusive Discounts"), RewardsExtendedReturns("Rewards Extended Returns"),
            RewardsFashionConcierge("Rewards Fashion Concierge"), RewardsFreeShipping("Rewards Free Shipping"),
            RewardsPersonalStyling("Rewards Personal Styling"), RewardsPriorityCustomerCare("Rewards Priority Customer Care"),
            RewardsVipSale("Rewards VIP Sale"), RewardsWelcomeGift("Rewards Welcome Gift"), StorageOfBenefits("Storage of Benefits"), TierDiscovery("Tier Discovery"),
            RewardsGeneric("Rewards Generic"), LandingPage("Landing Page")
        }

        enum class AccessWelcomeSubType(override val value: String) : OTFieldInterface {
            AccessWelcome("Access Welcome"), TierRetained("Tier Retained"),
            TierUnlocked("Tier Unlocked")
        }

        enum class AccountAddressSubType(override val value: String) : OTFieldInterface {
            AccountAddAddress("Account Add Address"), AccountAddressList("Account Address List"),
            AccountEditAddress("Account Edit Address")
        }

        enum class AccountLinkingSubType(override val value: String) : OTFieldInterface {
            AccountLinking("Account Linking")
        }

        enum class AccountLoginSubType(override val value: String) : OTFieldInterface {
            AccountLogin("Account Login"), AccountLoginTouchId("Account Login Touch ID"),
            /**
             * The last constant's text does not follow its name: AccountAutoSignInVerification
             * emits "Account Login Biometric", so searching tracking data for the name finds
             * nothing.
             */
            AccountLoginVerification("Account Login Verification"), AccountAutoSignInVerification("Account Login Biometric")
        }

        enum class AccountSelectCountrySubType(override val value: String) : OTFieldInterface {
            AccountSelectCountry("Account Select Country")
        }

        enum class AccountSubType(override val value: String) : OTFieldInterface {
            Account("Account"), AccountDetails("Account Details"),
            AccountDetailsEdit("Account Details Edit"),
            AccountSelectLanguage("Account Select Language"), AccountSelectRegion("Account Select Region")
        }

        enum class AllReviewsSubType(override val value: String) : OTFieldInterface {
            AllReviews("All Reviews")
        }

        enum class CheckoutErrorSubType(override val value: String) : OTFieldInterface {
            CheckoutError("Checkout Error")
        }

        enum class CheckoutSummarySubType(override val value: String) : OTFieldInterface {
            CheckoutSummary("Checkout Summary")
        }

        enum class ConfirmationSubType(override val value: String) : OTFieldInterface {
            Confirmation("Confirmation")
        }

        enum class ContentPagesSubType(override val value: String) : OTFieldInterface {
            Home("Home"), HomePrivateSale("Home Private Sale"), HomeVipPrivateSale("Home VIP Private Sale")
        }

        enum class CreateAccountSubType(override val value: String) : OTFieldInterface {
            CreateAccount("Create Account"), CreateAccountName("Create Account Name"),
            CreateAccountPassword("Create Account Password"),
            CreateAccountSuccess("Create Account Success"),
            CreateAccountVerification("Create Account Verification")
        }

        enum class CuratedListingSubType(override val value: String) : OTFieldInterface {
            NewIn("New In"), Sets("Sets")
        }

        enum class GeneralNavigationSubType(override val value: String) : OTFieldInterface {
            ChangeCountry("Change Country")
        }

        enum class ListingSubType(override val value: String) : OTFieldInterface {
            /**
             * CategoriesPlusDesigners emits "Categories + Designers" with a literal plus sign, so
             * this text cannot be rebuilt from the name by adding spaces.
             */
            Categories("Categories"), CategoriesPlusDesigners("Categories + Designers"),
            Designers("Designers"), FavouriteDesigners("Favourite Designers"),
            Boutiques("Boutiques"), LookListing("Look Listing"),
            Recommendations("Recommendations"), Listing("Listing"),
            MultipleDesigners("Multiple Designers"), MultipleCategory("Multiple Category"),
            ProductIds("Product Ids"), Labels("Labels"), Promotion("Promotion")
        }

        enum class MyNotificationsSubType(override val value: String) : OTFieldInterface {
            AccountNotificationsAndEmail("Account Notifications & Email"),
            MyNotificationsList("My Notifications List"), NotificationDetail("Notification Detail")
        }

        enum class OrderInformationSubType(override val value: String) : OTFieldInterface {
            OrdersDetails("Orders Details"), OrdersList("Orders List"),
            OrdersTracker("Orders Tracker"), ActiveOrders("Active Orders"),
            HistoricalOrders("Historical Orders")
        }

        enum class OthersAccountSubType(override val value: String) : OTFieldInterface {
            /**
             * Casing is not uniform here. These constants emit mostly lowercase text such as "How
             * to use rewards" and the hyphenated "Refer-a-Friend", so exact string comparisons
             * must use this casing.
             */
            HowToUseRewards("How to use rewards"), ReferAFriend("Refer-a-Friend"),
            DoNotSellMyInfo("Do not sell my info")
        }

        enum class PaymentSubType(override val value: String) : OTFieldInterface {
            Payment("Payment"), PaymentAddNewCard("Payment Add New Card"),
            PaymentConfirmCvv("Payment Confirm CVV"),
            PaymentEditAddress("Payment Edit Address"),
            PaymentEditCard("Payment Edit Card"), PaymentError("Payment Error"),
            PaymentExternalPayment("Payment External Payment"),
            PaymentOptions("Payment Options"), PaymentScanCard("Payment Scan Card")
        }

        enum class ProductActionsSubType(override val value: String) : OTFieldInterface {
            NotifyMe("Notify Me"),
            SocialShareActionSheetProduct("Social Share Action Sheet Product")
        }

        enum class ProductSubType(override val value: String) : OTFieldInterface {
            Product("Product"), ProductSizeGuide("Product Size Guide"),
            /**
             * ProductLearnMoreSizeRecommendations drops the Product prefix in its text and emits
             * "Learn More Size Recommendations".
             */
            ProductLearnMoreSizeRecommendations("Learn More Size Recommendations")
        }

        enum class PromotionDetailsSubType(override val value: String) : OTFieldInterface {
            PromotionDetails("Promotion Details")
        }

        enum class RefineSubType(override val value: String) : OTFieldInterface {
            DesignerDirectoryRefine("Designer Directory Refine"), ListingRefine("Listing Refine")
        }

        enum class ReturnsSubType(override val value: String) : OTFieldInterface {
            Returns("Returns"), ReturnsAddAddress("Returns Add Address"),
            ReturnsAddressList("Returns Address List"),
            ReturnsConfirmation("Returns Confirmation"),
            ReturnsCourier("Returns Courier"), ReturnsCourierDetails("Returns Courier Details"),
            ReturnsDropoff("Returns Dropoff"), ReturnsEditAddress("Returns Edit Address"),
            ReturnsItemSelection("Returns Item Selection")
        }

        enum class SearchListingSubType(override val value: String) : OTFieldInterface {
            SearchCategory("Search Category"), SearchDesigner("Search Designer"),
            SearchResults("Search Results")
        }

        enum class SearchNavigationSubType(override val value: String) : OTFieldInterface {
            Search("Search")
        }

        enum class ShippingOptionsSubType(override val value: String) : OTFieldInterface {
            ShippingOptions("Shipping Options")
        }

        enum class ShippingSubType(override val value: String) : OTFieldInterface {
            Shipping("Shipping"), ShippingAddAddress("Shipping Add Address"),
            ShippingAddressList("Shipping Address List"), ShippingEditAddress("Shipping Edit Address")
        }

        enum class ShopMenuDynamicSubType(override val value: String) : OTFieldInterface {
            DesignerHub("Designer Hub"), DesignerLanding("Designer Landing")
        }

        enum class ShopMenuSubType(override val value: String) : OTFieldInterface {
            /**
             * Default emits the literal text "Default". It is an ordinary constant, not a fallback
             * applied when no sub-type is given, because an omitted sub-type leaves
             * ViewType.viewSubType null.
             */
            Default("Default"), BoutiqueDirectory("Boutique Directory"),
            CategoryDirectory("Category Directory"), CategorySubDirectory("Category Sub Directory"),
            DesignerDirectory("Designer Directory"), ExclusiveBrands("Exclusive Brands"),
            FavoriteDesignersIndex("Favorite Designers Index"), GroupDesigner("Group Designer"),
            PrimaryShop("Primary Shop"), Sale("Sale")
        }

        enum class ShoppingBagErrorSubType(override val value: String) : OTFieldInterface {
            ShoppingBagError("Shopping Bag Error")
        }

        enum class ShoppingBagSubType(override val value: String) : OTFieldInterface {
            ShoppingBag("Shopping Bag"), UnavailableItems("Unavailable Items")
        }

        enum class SplashScreenSubType(override val value: String) : OTFieldInterface {
            SplashScreen("Splash Screen")
        }

        enum class WelcomeSubType(override val value: String) : OTFieldInterface {
            Welcome("Welcome"), Curation("Curation"), Explanation("Explanation"),
            Gender("Gender"), NativePush("Native Push"),
            SelectLanguage("Select Language"), Service("Service"),
            Push("Push"), ValueProposition("Value Proposition"), Join("Join")
        }

        enum class WishlistSubType(override val value: String) : OTFieldInterface {
            Wishlist("Wishlist")
        }
    }

    /**
     * The constructor is private, so only classes declared inside ViewType can extend it, and the
     * set of page types is closed to the list below. value is fixed per subclass. viewSubType
     * defaults to null and is a var typed to OTFieldInterface, so a later assignment accepts any
     * enum from this file even though each subclass constructor admits only its own sub-type enum.
     * The SerializedName annotations set the JSON keys Gson uses for these two properties.
     */
    abstract class ViewType private constructor(@SerializedName("viewType") val value: String, @SerializedName("viewSubType") var viewSubType: OTFieldInterface? = null) {
        /**
         * Each subclass passes its own fixed type string up to ViewType. For example,
         * Product(ViewSubType.ProductSubType.ProductSizeGuide) yields value "Product" and a
         * sub-type whose value is "Product Size Guide", while Product() leaves the sub-type null.
         */
        class AboutRaldeno(viewSubType: ViewSubType.AboutRaldenoSubType? = null) : ViewType("About Raldeno", viewSubType)
        /**
         * The type string here is "FF Access", which differs from the class name, so outgoing type
         * text cannot be derived from class names.
         */
        class Access(viewSubType: ViewSubType.AccessSubType? = null) : ViewType("FF Access", viewSubType)
        class AccessWelcome(viewSubType: ViewSubType.AccessWelcomeSubType? = null) : ViewType("Access Welcome", viewSubType)
        class Account(viewSubType: ViewSubType.AccountSubType? = null) : ViewType("Account", viewSubType)
        class AccountAddress(viewSubType: ViewSubType.AccountAddressSubType? = null) : ViewType("Account Address", viewSubType)
        /**
         * AccountAutoSignIn and AccountLogin both send the type string "Account Login" and accept
         * the same AccountLoginSubType enum. In serialized data they can be told apart only by the
         * sub-type, and only when one is set.
         */
        class AccountAutoSignIn(viewSubType: ViewSubType.AccountLoginSubType? = null) : ViewType("Account Login", viewSubType)
        class AccountLinking(viewSubType: ViewSubType.AccountLinkingSubType? = null) : ViewType("Account Linking", viewSubType)
        class AccountLogin(viewSubType: ViewSubType.AccountLoginSubType? = null) : ViewType("Account Login", viewSubType)
        class AccountSelectCountry(viewSubType: ViewSubType.AccountSelectCountrySubType? = null) : ViewType("Account Select Country", viewSubType)
        class AllReviews(viewSubType: ViewSubType.AllReviewsSubType? = null) : ViewType("All Reviews", viewSubType)
        class CheckoutError(viewSubType: ViewSubType.CheckoutErrorSubType? = null) : ViewType("Checkout Error", viewSubType)
        class CheckoutSummary(viewSubType: ViewSubType.CheckoutSummarySubType? = null) : ViewType("Checkout Summary", viewSubType)
        class Confirmation(viewSubType: ViewSubType.ConfirmationSubType? = null) : ViewType("Confirmation", viewSubType)
        class ContentPages(viewSubType: ViewSubType.ContentPagesSubType? = null) : ViewType("Content Pages", viewSubType)
        class CreateAccount(viewSubType: ViewSubType.CreateAccountSubType? = null) : ViewType("Create Account", viewSubType)
        class CuratedListing(viewSubType: ViewSubType.CuratedListingSubType? = null) : ViewType("Curated Listing", viewSubType)
        class GeneralNavigation(viewSubType: ViewSubType.GeneralNavigationSubType? = null) : ViewType("General Navigation", viewSubType)
        /**
         * Only this subclass carries JvmOverloads, which makes Kotlin emit Java overloads for its
         * defaulted sub-type parameter.
         */
        class Listing @JvmOverloads constructor(viewSubType: ViewSubType.ListingSubType? = null) : ViewType("Listing", viewSubType)
        class MyNotifications(viewSubType: ViewSubType.MyNotificationsSubType? = null) : ViewType("My Notifications", viewSubType)
        /**
         * The class is named OrderInformation, but its type string is the plural "Orders
         * Information".
         */
        class OrderInformation(viewSubType: ViewSubType.OrderInformationSubType? = null) : ViewType("Orders Information", viewSubType)
        class OthersAccount(viewSubType: ViewSubType.OthersAccountSubType? = null) : ViewType("Others Account", viewSubType)
        class Payment(viewSubType: ViewSubType.PaymentSubType? = null) : ViewType("Payment", viewSubType)
        class Product(viewSubType: ViewSubType.ProductSubType? = null) : ViewType("Product", viewSubType)
        class ProductActions(viewSubType: ViewSubType.ProductActionsSubType? = null) : ViewType("Product Actions", viewSubType)
        class PromotionDetails(viewSubType: ViewSubType.PromotionDetailsSubType? = null) : ViewType("Promotion Details", viewSubType)
        class Refine(viewSubType: ViewSubType.RefineSubType? = null) : ViewType("Refine", viewSubType)
        class Returns(viewSubType: ViewSubType.ReturnsSubType? = null) : ViewType("Returns", viewSubType)
        /**
         * Search and SearchNavigation take the same SearchNavigationSubType but send different
         * type strings, "Search" and "Search Navigation", so the same sub-type constant can appear
         * under either.
         */
        class Search(viewSubType: ViewSubType.SearchNavigationSubType? = null) : ViewType("Search", viewSubType)
        class SearchListing(viewSubType: ViewSubType.SearchListingSubType? = null) : ViewType("Search Listing", viewSubType)
        class SearchNavigation(viewSubType: ViewSubType.SearchNavigationSubType? = null) : ViewType("Search Navigation", viewSubType)
        class Shipping(viewSubType: ViewSubType.ShippingSubType? = null) : ViewType("Shipping", viewSubType)
        class ShippingOptions(viewSubType: ViewSubType.ShippingOptionsSubType? = null) : ViewType("Shipping Options", viewSubType)
        class ShopMenu(viewSubType: ViewSubType.ShopMenuSubType? = null) : ViewType("Shop Menu", viewSubType)
        class ShopMenuDynamic(viewSubType: ViewSubType.ShopMenuDynamicSubType? = null) : ViewType("Shop Menu Dynamic", viewSubType)
        class ShoppingBag(viewSubType: ViewSubType.ShoppingBagSubType? = null) : ViewType("Shopping Bag", viewSubType)
        class ShoppingBagError(viewSubType: ViewSubType.ShoppingBagErrorSubType? = null) : ViewType("Shopping Bag Error", viewSubType)
        class SplashScreen(viewSubType: ViewSubType.SplashScreenSubType? = null) : ViewType("Splash Screen", viewSubType)
        class Welcome(viewSubType: ViewSubType.WelcomeSubType? = null) : ViewType("Welcome", viewSubType)
        /**
         * A new page type needs its own subclass here with its type string and, if it has details,
         * a matching enum in ViewSubType, because the private constructor prevents subclassing
         * from anywhere else.
         */
        class Wishlist(viewSubType: ViewSubType.WishlistSubType? = null) : ViewType("Wishlist", viewSubType)
    }
}
