/*
 * Support for tracking code. It reads values tagged with TrackField or TrackParam, either from an
 * AspectJ join point's object or from a method's argument and parameter-annotation arrays. It also
 * looks up currency conversions in exchange results, flags attribute keys that carry prices, and
 * maps screen tags to readable names. The methods keep no state, and the extra public names
 * delegate to getTrackedParam or getTrackedField so that each lookup has one implementation.
 */
package com.raldeno.farfetchshop.tracker

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.sdk.models.exchage.ExchangeDTO
import org.aspectj.lang.JoinPoint
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object TrackerHelper {

    /** The argument whose TrackParam annotation has [paramValue], see core's getMethodParamValue. */
    @JvmStatic
    fun getParameterValue(annotations: Array<Array<Annotation>>?, args: Array<Any?>?, paramValue: String): Any? =
        com.raldeno.core.tracking.TrackerHelper.getMethodParamValue(annotations, args, paramValue)

    /**
     * Given an exchanged data list, return the desired currency value comparing the original value.
     * @param result The exchange data result
     * @param valueToLookFor The value to be compared with for look up
     * @param currencyToLookFor The currency flag
     * @return The exchange value, or -1.0 when none is found
     */
    @JvmStatic
    fun getExchangedValue(result: List<ExchangeDTO>, valueToLookFor: Double, currencyToLookFor: String?): Double {
        // Entries are picked by exact Double equality, so 10.0 matches only 10.0 and not a value
        // that differs by rounding.
        val exchangedValue = result.filterTo(mutableListOf<ExchangeDTO>()) {
            it.value == valueToLookFor
        }

        // -1.0 means not found: it is returned for an empty list, for no matching value, or when
        // no matching entry has the requested currency.
        var desiredCurrencyValue = -1.0
        // The value is reset on every miss, so the result comes from the first matching entry that
        // has the currency; e.g. entries [10.0 with EUR 9.0, 10.0 with USD 11.0] searched for USD
        // give -1.0 after the first entry and 11.0 after the second, then the loop stops.
        for (exchangedCurrency in exchangedValue) {
            val desiredExchange = exchangedCurrency.exchanges.find { it.currency==currencyToLookFor }
            desiredCurrencyValue = desiredExchange?.value ?: -1.0
            if (desiredExchange != null) {
                break
            }
        }
        return desiredCurrencyValue
    }

    /**
     * Exact, case-sensitive match against seven keys; any other key returns false.
     */
    @JvmStatic
    fun isPriceAttr(key: String): Boolean {
        return key == "retailPrice" ||
            key == "bagTotal" ||
            key == "shoppingBagTotal" ||
            key == "shippingTotalValue" ||
            key == "orderTotal" ||
            key == "purchaseTotal" ||
            key == "price"
    }

    /**
     * Unknown tags come back unchanged and null returns null. The two size-guide tags map to the
     * same name.
     */
    @JvmStatic
    fun tagToScreen(tag: String?): String? {
        return when (tag) {
            "ExploreNavFragment" -> "Explore View"
            "ExploreSearchFragment" -> "Search View"
            "ExploreSubCategoriesGenderFragment" -> "Search Sub Categories View"
            "ProductsListFragment" -> "Product Listing"
            "ProductFragment" -> "Product Detail"
            "BagFragment" -> "Shopping Bag"
            "HomeNavFragment" -> "Home View"
            "SplashFragment" -> "Onboarding"
            "WishlistNavFragment" -> "Wishlist View"
            "AddressList" -> "Checkout Address Book"
            "ShippingOptions" -> "Checkout Delivery Method"
            "AddEditAddressFragment" -> "Checkout Add/Edit Address"
            "PaymentsFragment" -> "Checkout Payment"
            "AddEditCreditCardFragment" -> "Checkout Add/Edit Credit Card"
            "CheckoutSummaryFragment" -> "Checkout Summary"
            "PAYMENT_CONFIRM_WEB_VIEW" -> "Confirm Details Webview"
            "PaymentsConfirmationFragment" -> "CVV Confirmation"
            "CheckoutConfirmationFragment" -> "Checkout Order Confirmation"
            "MeNavFragment" -> "Me View"
            "AccessDashboardFragmentV2" -> "Access Dashboard"
            "ExploreExclusiveFragment" -> "Exclusive Designers and Categories"
            "OrdersListFragment" -> "Orders Listing"
            "OrderDetailsFragment" -> "Order Detail"
            "SignInPasswordFragment" -> "Sign In View"
            "CreateAccountFragment" -> "Create Account View"
            "RefineCategoryFragment" -> "Refine by Category"
            "RefineColorsFragment" -> "Refine by Color"
            "RefineSizesFragment" -> "Refine by Size"
            "RefinePriceFragment" -> "Refine by Price"
            "RefineBrandsFragment" -> "Refine by Designer"
            "RefineAttributeFragment" -> "Refine by Attribute"
            "RefineMainFragment" -> "Refine"
            "ProductSizeGuideFragment", "ProductListSizeGuideFragment" -> "Size Guide"
            else -> tag
        }
    }

    /** The value of the field marked [TrackField] with this name on the join point's object, or null. */
    @JvmStatic
    fun getTrackedField(name: String, joinPoint: JoinPoint): Any? {
        // getThis is null when the join point has no executing object, as in a static method, so
        // there is no field to read.
        val target = joinPoint.getThis() ?: return null
        var type: Class<*>? = target.javaClass
        // The search walks from the runtime class up through its superclasses, so a matching field
        // in a subclass wins over a parent field with the same TrackField name.
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.getAnnotation(TrackField::class.java)?.name == name }
            if (field != null) {
                // Without this, private fields could not be read.
                field.isAccessible = true
                return field.get(target)
            }
            type = type.superclass
        }
        return null
    }

    /** The argument whose parameter is marked [TrackParam] with this name, or null. */
    @JvmStatic
    fun getTrackedParam(annotations: Array<Array<Annotation>>, args: Array<Any?>, name: String): Any? {
        // The index check stops at args.size, so a longer annotations array cannot index past the
        // arguments, and the first matching parameter wins. E.g. annotations [[], [TrackParam id]]
        // with args ["a", 5] and the name id give position 1, which returns 5.
        val position = annotations.indices.firstOrNull { index ->
            index < args.size && annotations[index].any { (it as? TrackParam)?.name == name }
        }
        // A null argument at the matched position also returns null, just as no match does.
        return position?.let { args[it] }
    }

    /** Names the woven code uses for [getTrackedParam] and [getTrackedField]. */
    @JvmStatic
    fun getParamValue(annotations: Array<Array<Annotation>>, args: Array<Any?>, name: String): Any? = getTrackedParam(annotations, args, name)

    @JvmStatic
    fun getTrackParam(annotations: Array<Array<Annotation>>, args: Array<Any?>, name: String): Any? = getTrackedParam(annotations, args, name)

    @JvmStatic
    fun getAnnotatedArgument(annotations: Array<Array<Annotation>>, args: Array<Any?>, name: String): Any? = getTrackedParam(annotations, args, name)

    @JvmStatic
    fun findAnnotatedArgument(annotations: Array<Array<Annotation>>, args: Array<Any?>, name: String): Any? = getTrackedParam(annotations, args, name)

    @JvmStatic
    fun getTrackedValue(name: String, joinPoint: JoinPoint): Any? = getTrackedField(name, joinPoint)
}
